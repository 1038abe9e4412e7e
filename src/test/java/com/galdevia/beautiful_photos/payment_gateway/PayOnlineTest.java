/*
 * Runs a mug order through address choice, billing, the payment web view and the status screen,
 * with the payment gateway and order server running locally. The setup method leaves the static
 * order fields and one saved address as the earlier screens would. proceedToPay then walks the
 * address and billing screens. browse plays the browser's part: it posts the form, runs the page
 * callback and hands the page to the script interface. The tests then read the status message,
 * dialogs, toasts, the image database and the orders the server received.
 */
package com.galdevia.beautiful_photos.payment_gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.beautiful_photos.AddressActivity;
import com.galdevia.beautiful_photos.CheckoutActivity;
import com.galdevia.beautiful_photos.ImagePreviewActivity;
import com.galdevia.beautiful_photos.MerchandiseActivity;
import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.SharedPreference;
import com.galdevia.beautiful_photos.beanClasses.BeanAddressField;
import com.galdevia.beautiful_photos.Database.StoreImageToDB;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import orderserver.OrderServer;
import paymentgateway.PaymentGateway;

/** A mug order paid online from the address book, against the payment-gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class PayOnlineTest {

    /**
     * Port the gateway listens on, which browse posts to.
     */
    private int gatewayPort;

    @Before
    public void orderAtTheAddressBook() {
        // Starts the gateway before each test and keeps the port it returns.
        gatewayPort = PaymentGateway.startAndPointApp();
        // What MerchandiseActivity, ImagePreviewActivity and CheckoutActivity leave for a mug order.
        MerchandiseActivity.merchandise = "Mugs";
        CheckoutActivity.productName = "White Mug";
        CheckoutActivity.size = "11 oz";
        CheckoutActivity.orderNum = "7654321";
        CheckoutActivity.subtotal = 299;
        CheckoutActivity.shippingPrice = 50;
        CheckoutActivity.total = 349.0;
        ImagePreviewActivity.finalBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        AddressActivity.billAddress = null;
        AddressActivity.shipAddress = null;
        // One address is a list of label and value fields; its JSON is stored as the value of a
        // single bean, the form in which the address book saves it.
        String[] labels = {"Name", "Address", "City", "State", "Pincode", "Phone Number", "Email", "Country"};
        String[] values = {"Asha Rao", "12 MG Road", "Pune", "Maharashtra", "411001", "9876543210", "asha@example.com", "India"};
        ArrayList<BeanAddressField> fields = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            BeanAddressField f = new BeanAddressField();
            f.setLabel(labels[i]);
            f.setValue(values[i]);
            fields.add(f);
        }
        BeanAddressField address = new BeanAddressField();
        address.setValue(new Gson().toJson(fields));
        new SharedPreference().addAddress(RuntimeEnvironment.getApplication(), address);
    }

    /**
     * Read once when the class loads, with "9" used when the property is unset.
     */
    private static final String CLOSED_PROXY_PORT = System.getProperty("http.proxyPort", "9");

    @After
    public void resetProxy() {
        // Writes the saved port back after each test so a proxy port changed during one test does
        // not reach the next.
        System.setProperty("http.proxyPort", CLOSED_PROXY_PORT);
    }

    /**
     * Polls for up to 20 seconds: each pass runs pending main-looper work so posted callbacks can
     * change the state, checks the condition, then sleeps 20 ms; the test fails once time runs
     * out.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Picks the saved address for billing, ticks "use same address", taps Proceed to pay and opens the payment screen. */
    private WebViewActivity proceedToPay(boolean online) {
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The row's radio takes the row position as its id.
        ((ListView) a.findViewById(R.id.listView)).getChildAt(0).findViewById(0).performClick();
        // Ticking it uses the billing address for shipping too.
        a.findViewById(R.id.useSameAdd).performClick();
        a.findViewById(R.id.proceedToPay).performClick();
        // The billing screen, built from the intent the address screen started, starts the payment
        // screen at once, as the next lines check.
        Activity billing = Robolectric.buildActivity(BillingShippingActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        Intent pay = shadowOf(billing).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        // The network is taken away after billing but before the payment screen is created, so the
        // payment screen's own connectivity check sees no connection.
        if (!online) {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        return Robolectric.buildActivity(WebViewActivity.class, pay).setup().get();
    }

    /** The browser's part: posts the payment form to the gateway path, follows the redirect, and hands the page to the WebView's client and script. */
    private StatusActivity browse(WebViewActivity w, String gatewayPath) throws Exception {
        // The form text is filled in asynchronously, so wait until the payment screen has it.
        await(() -> w.vPostParams != null);
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + gatewayPort + gatewayPath).openConnection();
        conn.setDoOutput(true);
        try (OutputStream os = conn.getOutputStream()) {
            os.write(w.vPostParams.getBytes(StandardCharsets.UTF_8));
        }
        String html;
        // Reading the response follows the gateway's redirect, since HttpURLConnection follows
        // redirects by default, and conn.getURL() then gives the final address.
        try (InputStream in = conn.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        WebView view = w.findViewById(R.id.webview);
        // The page-finished callback must load a javascript: URL that passes the page to HTMLOUT;
        // the shadow WebView runs no script, so the test calls the interface itself with the page
        // text.
        shadowOf(view).getWebViewClient().onPageFinished(view, conn.getURL().toString());
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
        ((WebViewActivity.MyJavaScriptInterface) shadowOf(view).getJavascriptInterface("HTMLOUT")).processHTML(html);
        // Handling the page finishes the payment screen and starts the status screen, which is
        // built next from that intent.
        assertTrue(w.isFinishing());
        return Robolectric.buildActivity(StatusActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
    }

    private static String message(Activity a) {
        return ((TextView) a.findViewById(R.id.textView1)).getText().toString();
    }

    @Test
    public void unpaidOrderIsDeclinedWithRetryAndNothingUploaded() throws Exception {
        WebViewActivity w = proceedToPay(true);
        StatusActivity status = browse(w, new URL(WebViewActivity.TRANS_URL).getPath());

        // The gateway received the total, 349.0, although that number does not appear in the
        // posted form text.
        assertEquals("349.0", PaymentGateway.lastAmount);
        assertFalse(w.vPostParams.contains("349"));
        assertEquals("Transaction Declined!", message(status));
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Retry", shadowOf(retry).getTitle().toString());
        // No image is queued in the database for upload after a declined payment.
        StoreImageToDB db = new StoreImageToDB(status).open();
        assertTrue(db.getImagesToShare().isEmpty());
        db.close();
    }

    @Test
    public void paidOrderSucceedsAndStartsTheUpload() throws Exception {
        OrderServer server = OrderServer.startAndPointApp();
        // The order server may keep orders from an earlier test, so its list is emptied first.
        server.orders.clear();
        PaymentGateway.answerPaidForTest();
        StatusActivity status = browse(proceedToPay(true), new URL(WebViewActivity.TRANS_URL).getPath());

        assertEquals("Transaction Successfull.", message(status));
        Intent[] thanks = new Intent[1];
        // The upload runs in the background, so wait for the status screen to start its next
        // screen, which carries Status Success.
        await(() -> (thanks[0] = shadowOf(status).getNextStartedActivity()) != null);
        assertEquals("Success", thanks[0].getStringExtra("Status"));
        // Exactly one order reached the server.
        assertEquals(1, server.orders.size());
    }

    @Test
    public void cancelledPaymentShowsCancelled() throws Exception {
        // Posting to the cancel path instead of the transaction path yields the cancelled message.
        StatusActivity status = browse(proceedToPay(true), "/transaction/cancel");

        assertEquals("Transaction Cancelled.", message(status));
    }

    @Test
    public void noConnectionShowsTheMessageAndNoPaymentPage() throws Exception {
        WebViewActivity w = proceedToPay(false);
        shadowOf(Looper.getMainLooper()).idle();

        // The message is shown in a custom toast view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("Check your network connectivity.", toast.getText().toString());
        // Without a connection no form is built, no page client is set and the gateway receives no
        // amount.
        assertNull(w.vPostParams);
        assertNull(shadowOf((WebView) w.findViewById(R.id.webview)).getWebViewClient());
        assertNull(PaymentGateway.lastAmount);
    }
}
