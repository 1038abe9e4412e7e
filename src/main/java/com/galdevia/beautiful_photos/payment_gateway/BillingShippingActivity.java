/*
 * Gathers the order, billing and delivery details for payment and launches WebViewActivity with
 * them as intent extras. onCreate calls init first, which reads billing and delivery values from
 * the starting intent's extras, sets fixed merchant settings, currency, amount and endpoint URLs,
 * and copies the order number from CheckoutActivity's static field. onCreate then calls onClick
 * straight away, so the web view opens without any user action. Each value goes through
 * ServiceUtility.chkNull and toString before it is put into the intent. Pressing back clears the
 * static addresses held by AddressActivity.
 */
package com.galdevia.beautiful_photos.payment_gateway;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.galdevia.beautiful_photos.AddressActivity;
import com.galdevia.beautiful_photos.BaseUrl;
import com.galdevia.beautiful_photos.CheckoutActivity;
import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.utility.ServiceUtility;

public class BillingShippingActivity extends Activity {

    private ProgressDialog pDialog;
    /**
     * Card fields start as empty strings and this class never reassigns them, so onClick forwards
     * them as they are.
     */
    private String cardNumber = "", cardCvv = "", expiryMonth = "", expiryYear = "", issuingBank = "", vCardCVV = "";
    private String accessCode, merchantId, currency, amount, billingName, billingAddress, billingCity, billingState, billingZip, billingCountry, billingTel, billingEmail, deliveryName, deliveryAddress,
            deliveryCity, deliveryState, deliveryZip, deliveryCountry, deliveryTel;
    private String redirectUrl, cancelUrl, rsaKeyUrl, customerIdentifier;
    Intent initialScreen;
    /**
     * Public and static, so the last copied order number is shared across instances and readable
     * by other classes.
     */
    public static String orderNum;
    int counter;
    Integer randomNum;


    private void init() {
        // Requires the starting intent to carry extras; a billing or delivery key that is absent
        // leaves its field null until onClick passes it through chkNull.
        Bundle extras = getIntent().getExtras();
        accessCode = "YOUR_ACCESS_CODE";
        merchantId = "YOUR_MERCHANT_ID";
        // The random integer from ServiceUtility.randInt(0, 9999999) is kept as its decimal string
        // in customerIdentifier.
        randomNum = ServiceUtility.randInt(0, 9999999);
        customerIdentifier = randomNum.toString();
        currency = "INR";
        BaseUrl baseUrl = new BaseUrl();
        // A fresh BaseUrl instance supplies amount, turned into text with String.valueOf, so its
        // text form follows the field's type.
        amount = String.valueOf(baseUrl.amount);
        /* Billing Details */
        billingName = extras.getString("billingName");
        billingAddress = extras.getString("billingAddress");
        billingCountry = extras.getString("billingCountry");
        billingState = extras.getString("billingState");
        billingCity = extras.getString("billingCity");
        billingZip = extras.getString("billingZip");
        billingTel = extras.getString("billingTel");
        billingEmail = extras.getString("billingEmail");
        /* Delivery Details */
        deliveryName = extras.getString("deliveryName");
        deliveryAddress = extras.getString("deliveryAddress");
        deliveryCountry = extras.getString("deliveryCountry");
        deliveryState = extras.getString("deliveryState");
        deliveryCity = extras.getString("deliveryCity");
        deliveryZip = extras.getString("deliveryZip");
        deliveryTel = extras.getString("deliveryTel");
        /* Redirect URLs */
        redirectUrl = "http://www.printstore.example/merchant/ccavResponseHandler.php";
        cancelUrl = "http://www.printstore.example/merchant/ccavResponseHandler.php";
        rsaKeyUrl = "http://www.printstore.example/merchant/GetRSA.php";

        new CheckoutActivity();

        // The order number comes from CheckoutActivity's static field, not from the instance
        // created on the line before.
        orderNum = CheckoutActivity.orderNum;
        Log.e("ordernum in billing=", "" + orderNum);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_billing_shipping);

        init();

        initialScreen = getIntent();

        // Called directly from onCreate, so WebViewActivity opens as soon as this screen is
        // created; this activity is not finished and stays beneath it on the back stack.
        onClick();

    }

    /**
     * Passes the order, billing, delivery and card details to the
     * WebViewActivity and starts it.
     */
    public void onClick() {
        ServiceUtility.chkNull(orderNum).toString().trim();

        ServiceUtility.chkNull(rsaKeyUrl).toString().trim();
        Intent intent = new Intent(BillingShippingActivity.this,
                WebViewActivity.class);
        // Extra keys are literal strings, so any receiver must use exactly these spellings.
        intent.putExtra("order_id",
                ServiceUtility.chkNull(orderNum).toString().trim());
        // Access code, merchant id, billing name and billing address are passed without trim(), so
        // their surrounding whitespace is kept; the other values are trimmed.
        intent.putExtra("access_code",
                ServiceUtility.chkNull(accessCode).toString());
        intent.putExtra("merchant_id",
                ServiceUtility.chkNull(merchantId).toString());
        intent.putExtra("billing_name",
                ServiceUtility.chkNull(billingName).toString());
        intent.putExtra("billing_address",
                ServiceUtility.chkNull(billingAddress).toString());
        intent.putExtra("billing_country",
                ServiceUtility.chkNull(billingCountry).toString().trim());
        intent.putExtra("billing_state",
                ServiceUtility.chkNull(billingState).toString().trim());
        intent.putExtra("billing_city",
                ServiceUtility.chkNull(billingCity).toString().trim());
        intent.putExtra("billing_zip",
                ServiceUtility.chkNull(billingZip).toString().trim());
        intent.putExtra("billing_tel",
                ServiceUtility.chkNull(billingTel).toString().trim());
        intent.putExtra("billing_email",
                ServiceUtility.chkNull(billingEmail).toString().trim());
        intent.putExtra("delivery_name",
                ServiceUtility.chkNull(deliveryName).toString().trim());
        intent.putExtra("delivery_address",
                ServiceUtility.chkNull(deliveryAddress).toString().trim());
        intent.putExtra("delivery_country",
                ServiceUtility.chkNull(deliveryCountry).toString().trim());
        intent.putExtra("delivery_state",
                ServiceUtility.chkNull(deliveryState).toString().trim());
        intent.putExtra("delivery_city",
                ServiceUtility.chkNull(deliveryCity).toString().trim());
        intent.putExtra("delivery_zip",
                ServiceUtility.chkNull(deliveryZip).toString().trim());
        intent.putExtra("delivery_tel",
                ServiceUtility.chkNull(deliveryTel).toString().trim());
        intent.putExtra("cvv_number",
                ServiceUtility.chkNull(vCardCVV).toString().trim());
        intent.putExtra("redirect_url",
                ServiceUtility.chkNull(redirectUrl).toString().trim());
        intent.putExtra("cancel_url",
                ServiceUtility.chkNull(cancelUrl).toString().trim());
        intent.putExtra("rsa_key_url",
                ServiceUtility.chkNull(rsaKeyUrl).toString().trim());
        intent.putExtra("card_number",
                ServiceUtility.chkNull(cardNumber).toString().trim());
        intent.putExtra("expiry_year",
                ServiceUtility.chkNull(expiryYear).toString().trim());
        intent.putExtra("expiry_month",
                ServiceUtility.chkNull(expiryMonth).toString().trim());
        intent.putExtra("issuing_bank",
                ServiceUtility.chkNull(issuingBank).toString().trim());
        intent.putExtra("currency",
                ServiceUtility.chkNull(currency).toString().trim());
        intent.putExtra("amount",
                ServiceUtility.chkNull(amount).toString().trim());
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // Both static addresses are cleared before going back; StatusActivity.getData calls
        // toString on them, so it needs them set again before it runs.
        AddressActivity.billAddress = null;
        AddressActivity.shipAddress = null;
        super.onBackPressed();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

}
