package com.galdevia.beautiful_photos.upload_order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevia.beautiful_photos.AddressActivity;
import com.galdevia.beautiful_photos.BaseUrl;
import com.galdevia.beautiful_photos.CheckoutActivity;
import com.galdevia.beautiful_photos.Database.StoreImageToDB;
import com.galdevia.beautiful_photos.MainActivity;
import com.galdevia.beautiful_photos.MerchandiseActivity;
import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.payment_gateway.StatusActivity;
import com.galdevia.beautiful_photos.photo_picker.PickerActivity;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsRemarketingReporter;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Result screen after an upload. The "Status" extra picks the button's action: "Success" finishes
 * the order and "Failure" offers a re-upload. With any other value no click listener is set, so
 * the button does nothing.
 */
public class Prints_thankyou extends Activity {
    TextView textView;
    String status;
    int numberOfimages;
    ArrayList<Integer> imageIdList = new ArrayList<>();
    int orderId = 0; // order id of the order
    Bundle bundle; // extras
    StoreImageToDB storeImageToDB;
    int dbLength;
    public static boolean flag = false; // set when images are still left in the db
    MainActivity mainActivity = new MainActivity();
    private FirebaseAnalytics mFirebaseAnalytics;

    Button btnOk;

    @Override
    public void onCreate(Bundle onSavedInstancesState) {
        super.onCreate(onSavedInstancesState);
        setContentView(R.layout.activity_prints_thankyou);
        btnOk = (Button) findViewById(R.id.ok);
        textView = (TextView) findViewById(R.id.textView2);
        // marketing conversion events for prints, once for a successful upload
        if (onSavedInstancesState == null && "Success".equals(getIntent().getStringExtra("Status")))
            AddMarketingCodes();
        // get extras
        bundle = getIntent().getExtras();
        // A missing "Status" extra gives null here, and equals below then throws. The assert only
        // stops this when assertions are enabled.
        status = bundle.getString("Status");
        assert status != null;
        if (status.equals("Success")) {
            btnOk.setText("Ok");
            textView.setText("Thank you...");
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // deleting the images from db id
                    deleteUploadedImages();
                    // clearing the preferences
                    mainActivity.sharedPreferences = getSharedPreferences(mainActivity.BEAUTIFUL_PHOTOS_PREFS, Context.MODE_PRIVATE);
                    mainActivity.sEdit = mainActivity.sharedPreferences.edit();
                    mainActivity.sEdit.clear();
                    // commit writes synchronously. clear removes every key in this preferences
                    // file.
                    mainActivity.sEdit.commit();
                    // clearData below also calls deleteUploadedImages and checkDB when the status
                    // is Success.
                    // clearing global id,bitmap etc
                    clearData();
                }
            });
        }

        if (status.equals("Failure")) {
            btnOk.setText("Try Again");
            textView.setText("Upload Failed...");
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    storeImageToDB = new StoreImageToDB(Prints_thankyou.this);
                    storeImageToDB.open();
                    final ArrayList imgList = storeImageToDB.getallImagesList(); // getting the list of images from db.

                    // With no stored images, the Failure button does nothing and shows no message.
                    dbLength = imgList.size();
                    storeImageToDB.close();
                    Log.e("dbLength", "" + dbLength);
                    Log.e("imgList", "" + imgList);

                    if (dbLength != 0) {

                        // When offline, only a toast is shown and this screen stays open.
                        if (Connectivity.isConnected(Prints_thankyou.this)) {
                            Intent uploadFormService = new Intent(Prints_thankyou.this, StatusActivity.class);
                            uploadFormService.putExtra("transStatus", "reUpload"); // to differentiate re-uploads from regular
                            // Tells StatusActivity how many images are pending re-upload.
                            uploadFormService.putExtra("length", dbLength);
                            startActivity(uploadFormService);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        }
                        else {
                            String toasterMsg = "Check your network connectivity.";
                            createCustomToaster(toasterMsg);
                        }
                    }
                }

            });
        }
    }


    /**
     * Deletes the image rows and the order row, both keyed by the "orderIdList" extra. If that
     * extra is missing, getInt returns 0.
     */
    private void deleteUploadedImages()
    {   // getting the list of image ids
        numberOfimages = bundle.getInt("numberOfImages");
        imageIdList = bundle.getIntegerArrayList("imageIdlist"); // images
        orderId = bundle.getInt("orderIdList"); // order id of the order
        storeImageToDB = new StoreImageToDB(this);
        storeImageToDB.open();
        storeImageToDB.deleteImageIds(orderId);
        Log.e("deleted imageid=", "" + orderId);
        storeImageToDB.deleteOderIds(orderId);
        Log.e("deleted orderID=", "" + orderId);
        storeImageToDB.close();
    }

    /**
     * Called from onCreate for the Success status only, and not again when the activity is
     * recreated. They read the checkout globals before clearData resets them.
     */
    private void AddMarketingCodes() {
        // Adwords conversion event for prints
        AdwordsRemarketingDetails();

        // facebook conversion event for prints
        facebookAppLogEvents();

        // firebase conversion event for prints
        FireBaseLogEvents();
    }


    // custom toaster for this activity
    private void createCustomToaster(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        // set for text
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT); // toast time
        toast.setView(layout);
        toast.show();
    }

    /**
     * Counts the images still in the db. If any remain, sets flag and asks whether to re-upload
     * them; the screen stays open under the question, and Cancel goes on to MerchandiseActivity.
     */
    private void checkDB() {
        storeImageToDB = new StoreImageToDB(this);
        storeImageToDB.open();
        final ArrayList imgList = storeImageToDB.getallImagesList(); // getting the list of images from db.

        dbLength = imgList.size();
        storeImageToDB.close();
        Log.e("dbLength", "" + dbLength);
        Log.e("imgList", "" + imgList);

        if (dbLength != 0) {

            flag = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(Prints_thankyou.this);
            builder.setTitle("Title");
            builder.setMessage("Images are yet to be uploaded continue....");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The dialog is closed before StatusActivity starts, so it does not
                            // stay over the next screen.
                            dialog.cancel();
                            if (Connectivity.isConnected(Prints_thankyou.this)) {
                                Intent uploadFormService = new Intent(Prints_thankyou.this, StatusActivity.class);
                                uploadFormService.putExtra("transStatus", "reUpload"); // to differentiate re-uploads from regular
                                uploadFormService.putExtra("length", dbLength);
                                startActivity(uploadFormService);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }
                            else {
                                String toasterMsg = "Check your network connectivity.";
                                createCustomToaster(toasterMsg);
                            }

                        }
                    });

            builder.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Prints_thankyou.this, MerchandiseActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }


    }

    // handles the back key on devices above API level 5
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back (repeat count 0) is routed to onBackPressed. Held-key
        // repeats and other keys fall through to the default handling.
        if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Log.d("tag", "onKeyDown Called");
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // custom back functionality
    public void onBackPressed() {
        Log.d("tag", "onBackPressed Called");

        // clearData starts MerchandiseActivity and calls finish, or leaves the re-upload
        // question open.
        clearData();
    }

    /**
     * The global order state is reset only when the status is Success. Both statuses then open
     * MerchandiseActivity as a new task, unless checkDB asks about images still stored: then its
     * buttons go on. CLEAR_TASK empties the back stack, so back cannot return to this screen.
     */
    public void clearData() {
        if (status.equals("Success")) {
            Log.e("clearing data ", "");
            deleteUploadedImages();
            checkDB();
            CheckoutActivity.finalBitmapArray.clear();
            PickerActivity.sCheckedImages.clear();
            // Resets to 1, the starting quantity, not 0.
            CheckoutActivity.copies = 1;
            GetSignedUrl.countOfImages = 0;
            // Drops EventBus sticky events so the next order does not receive this one's.
            EventBus.getDefault().removeAllStickyEvents();
            AddressActivity.billAddress = null;
            AddressActivity.shipAddress = null;
            MainActivity.tabPosition = 0;
            BaseUrl baseUrl = new BaseUrl();
            baseUrl.amount=null;
            CheckoutActivity.orderNum="";
            MerchandiseActivity.merchandise = "";
            CheckoutActivity.productName = "";
            if (dbLength != 0)
                return;
        }

        Intent intent = new Intent(this, MerchandiseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    // Facebook conversion event
    private void facebookAppLogEvents()
    {   // facebook app log
        CheckoutActivity checkoutActivity = new CheckoutActivity();
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR");
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, checkoutActivity.productName);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, CheckoutActivity.orderNum);
        // The number of copies is passed as the event's value to sum, with the currency fixed as
        // INR.
        logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, CheckoutActivity.copies, parameters);

    }


    // Adwords Conversion Details
    private void AdwordsRemarketingDetails() {
        BaseUrl baseUrl = new BaseUrl();
        CheckoutActivity checkoutActivity = new CheckoutActivity();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("action_type", "purchase");
        params.put("product_category", checkoutActivity.productName);
        params.put("value", baseUrl.amount);
        params.put("product_id", checkoutActivity.orderNum);

        // adwords conversion id
        AdWordsRemarketingReporter.reportWithConversionId(getApplicationContext(),
                "YOUR_ADWORDS_CONVERSION_ID", params
        );

    }

    // FireBase Events
    private void FireBaseLogEvents() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        BaseUrl baseUrl = new BaseUrl();
        CheckoutActivity checkoutActivity = new CheckoutActivity();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, checkoutActivity.orderNum);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, checkoutActivity.productName);
        bundle.putString(FirebaseAnalytics.Param.PRICE, baseUrl.amount);
        // Logged as SELECT_CONTENT, with the order number as the item id and the amount as the
        // price.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }


}
