/*
 * Covers orders left unfinished in StoreImageToDB. storePendingOrder stores one as a
 * Gson-serialised DataForUpload with one red image. Launching MerchandiseActivity then asks
 * whether to continue, and accepting opens StatusActivity in reUpload mode, or the prints failure
 * screen when there is no network. The last test checks that OK in Thankyou_Activity after a
 * success asks first while orders are still stored.
 */
package com.galdevia.beautiful_photos.upload_order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.galdevia.beautiful_photos.Database.DataForUpload;
import com.galdevia.beautiful_photos.Database.StoreImageToDB;
import com.galdevia.beautiful_photos.Database.Utils;
import com.galdevia.beautiful_photos.MerchandiseActivity;
import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.payment_gateway.StatusActivity;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReUploadTest {

    @Before
    public void setUp() {
        OrderUploadTest.serverForTest();
    }

    /** An order whose upload did not finish, as StatusActivity stores it. */
    private static void storePendingOrder(String merchandise) {
        // The merchandise argument is the only value that changes between tests; "Photos" sends
        // the offline retry to Prints_thankyou instead of StatusActivity.
        DataForUpload order = new DataForUpload("12 MG Road  Pune  Maharashtra  India  411001", 1, 1,
                "ann@example.com", true, merchandise, "White Mug", "Ann Lee", "1234567", "9876543210",
                "12 MG Road  Pune  Maharashtra  India  411001", "11 oz", 598, 668.5, "09/09/2016", "1", "White");
        StoreImageToDB db = new StoreImageToDB(RuntimeEnvironment.getApplication()).open();
        // The order goes in as JSON with a list of image byte arrays, here holding one
        // JPEG-encoded bitmap.
        db.insertData(new Gson().toJson(order),
                new ArrayList<>(Collections.singletonList(Utils.getImageBytes(OrderUploadTest.bitmap(Color.RED)))));
        db.close();
    }

    /** Launches the dial, answers OK to the pending-upload question and returns the screen it opens. */
    private static Intent launchAndAcceptReUpload() {
        MerchandiseActivity dial = Robolectric.buildActivity(MerchandiseActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Images are yet to be uploaded continue....", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that whatever the positive button posts runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(dial).getNextStartedActivity();
    }

    @Test
    public void pendingImagesAtLaunchAreOfferedForReUpload() {
        storePendingOrder("Mugs");
        Intent next = launchAndAcceptReUpload();
        assertEquals(StatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("reUpload", next.getStringExtra("transStatus"));
        // A length of 1 matches the single image stored for the one pending order.
        assertEquals(1, next.getIntExtra("length", 0));
    }

    @Test
    public void offlineReUploadOfPrintsShowsThePrintsFailureScreen() {
        storePendingOrder("Photos");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the retry ends at once on the prints failure screen rather than
        // reaching StatusActivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent next = launchAndAcceptReUpload();
        assertEquals(Prints_thankyou.class.getName(), next.getComponent().getClassName());
        assertEquals("Failure", next.getStringExtra("Status"));
        // the dial's own selection is not the stored order's
        assertEquals("Collage", MerchandiseActivity.merchandise);
    }

    @Test
    public void okOnASuccessWithAnOrderStillStoredAsksFirst() {
        storePendingOrder("Mugs");
        storePendingOrder("Mugs");
        // The same SDK setup as in OrderUploadTest.setUp, needed before Thankyou_Activity is
        // built.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Thankyou_Activity thanks = Robolectric.buildActivity(Thankyou_Activity.class,
                new Intent().putExtra("Status", "Success").putExtra("orderIdList", 2)).setup().get();
        thanks.findViewById(R.id.ok).performClick();
        assertFalse(thanks.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the question starts a reUpload rather than returning to the start screen.
        assertEquals("reUpload", shadowOf(thanks).getNextStartedActivity().getStringExtra("transStatus"));
    }
}
