/*
 * Starts a payment in a WebView and reports how it ended. onCreate checks connectivity and runs
 * RenderView. Its background step fetches the RSA public key from the rsa_key_url extra, encrypts
 * the amount and currency with it, and builds a URL-encoded form from the intent extras. Its
 * main-thread step posts that form to TRANS_URL. When a page under the redirect or cancel URL
 * finishes loading, injected JavaScript passes the page's HTML to processHTML, which picks a
 * status by keyword and opens StatusActivity with it.
 */
package com.galdevia.beautiful_photos.payment_gateway;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.upload_order.Connectivity;
import com.galdevia.beautiful_photos.utility.ServiceUtility;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** Posts the order, with amount and currency encrypted by the gateway's key, to the payment gateway and opens StatusActivity with the result page's status. */
public class WebViewActivity extends Activity {

    static final String TRANS_URL = "https://secure.payment-gateway.example/transaction/initTrans";
    /**
     * Each name is both the intent extra that is read and the form key that is sent, in this
     * order.
     */
    private static final String[] FORM_FIELDS = {"order_id", "access_code", "merchant_id", "redirect_url", "cancel_url",
            "billing_name", "billing_address", "billing_country", "billing_state", "billing_city", "billing_zip", "billing_tel", "billing_email",
            "delivery_name", "delivery_address", "delivery_country", "delivery_state", "delivery_city", "delivery_zip", "delivery_tel"};

    Intent mainIntent;
    WebView webView;
    String vPostParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mainIntent = getIntent();
        webView = (WebView) findViewById(R.id.webview);

        if (Connectivity.isConnected(this)) {
            new RenderView().execute();
        } else {
            // Without a network the activity stays open showing only this message, and nothing is
            // loaded.
            createCustomToaster("Check your network connectivity.");
        }
    }

    private class RenderView extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Runs in doInBackground because it does network I/O, which Android forbids on the
                // main thread.
                String key = getRsaKey();
                // Only the amount and currency are encrypted; every other field goes into the form
                // as plain URL-encoded text.
                String plain = "amount=" + ServiceUtility.chkNull(mainIntent.getStringExtra("amount"))
                        + "&currency=" + ServiceUtility.chkNull(mainIntent.getStringExtra("currency"));
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                // With PKCS#1 padding the plaintext may be at most the key size in bytes minus 11,
                // e.g. 245 bytes for a 2048-bit key; NO_WRAP keeps the Base64 on one line.
                String encVal = Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);

                StringBuilder postParams = new StringBuilder();
                for (String field : FORM_FIELDS) {
                    postParams.append(field).append("=").append(URLEncoder.encode(ServiceUtility.chkNull(mainIntent.getStringExtra(field)).toString(), "UTF-8")).append("&");
                }
                // enc_val comes last, after the trailing & left by the loop, so the body has no
                // dangling separator.
                postParams.append("enc_val=").append(URLEncoder.encode(encVal, "UTF-8"));
                return postParams.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String postParams) {
            if (postParams == null) {
                createCustomToaster("Check your network connectivity.");
                return;
            }
            vPostParams = postParams;
            // Both extras must be present, because startsWith with a null prefix throws inside
            // onPageFinished.
            final String redirectUrl = mainIntent.getStringExtra("redirect_url");
            final String cancelUrl = mainIntent.getStringExtra("cancel_url");
            webView.getSettings().setJavaScriptEnabled(true);
            // The name HTMLOUT must match the object that the injected script calls below.
            webView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // A prefix test, so a result URL with an added query string still matches.
                    if (url.startsWith(redirectUrl) || url.startsWith(cancelUrl)) {
                        view.loadUrl("javascript:window.HTMLOUT.processHTML(document.documentElement.outerHTML);");
                    }
                }
            });
            // The body is pure ASCII after URLEncoder, so the default charset used by getBytes
            // gives the same bytes.
            webView.postUrl(TRANS_URL, vPostParams.getBytes());
        }
    }

    private String getRsaKey() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(mainIntent.getStringExtra("rsa_key_url")).openConnection();
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        OutputStream os = conn.getOutputStream();
        // The order_id and access_code extras must be present, because URLEncoder.encode throws on
        // null.
        os.write(("order_id=" + URLEncoder.encode(mainIntent.getStringExtra("order_id"), "UTF-8")
                + "&access_code=" + URLEncoder.encode(mainIntent.getStringExtra("access_code"), "UTF-8")).getBytes("UTF-8"));
        os.close();
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        // Lines are joined with no separator and the ends trimmed, leaving only the bare key text
        // for Base64 decoding.
        return sb.toString().trim();
    }

    class MyJavaScriptInterface {
        @JavascriptInterface
        public void processHTML(String html) {
            String status;
            // Plain case-sensitive substring tests in this order, so a page that contains both
            // Failure and Success counts as Failure.
            if (html.contains("Failure")) {
                status = "Failure";
            } else if (html.contains("Success")) {
                status = "Success";
            } else if (html.contains("Aborted")) {
                status = "Aborted";
            } else {
                status = "Status Not Known!";
            }
            Intent intent = new Intent(WebViewActivity.this, StatusActivity.class);
            intent.putExtra("transStatus", status);
            startActivity(intent);
            // Finishing removes the payment page, so Back from StatusActivity does not return to
            // it.
            finish();
        }
    }

    private void createCustomToaster(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
