/*
 * Follows an order from StatusActivity to the test OrderServer. setUp fills the static fields that
 * earlier screens leave behind: addresses, contact details, the cash-on-delivery flag, the order
 * number and the copies. Each test then sets the product, and placeOrder starts StatusActivity
 * with a transStatus and waits for the screen it opens. Images reach server.images under one name
 * per photo, and orders reach server.orders as JSON. StoreImageToDB holds what has not finished
 * uploading, and pendingImages counts it. The failure cases use the server's refuseUploads,
 * linksReply and refuseOrders switches.
 */
package com.galdevia.beautiful_photos.upload_order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.galdevia.beautiful_photos.AddressActivity;
import com.galdevia.beautiful_photos.CheckoutActivity;
import com.galdevia.beautiful_photos.Database.StoreImageToDB;
import com.galdevia.beautiful_photos.ImagePreviewActivity;
import com.galdevia.beautiful_photos.MerchandiseActivity;
import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.payment_gateway.StatusActivity;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import orderserver.OrderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderUploadTest {
    /**
     * Expected back as the order's "dimension", and with its space removed as "11oz" in the
     * uploaded image name.
     */
    static final String MUG_SIZE = "11 oz";
    OrderServer server;

    @Before
    public void setUp() {
        server = serverForTest();
        // As SplashScreen leaves it; the device has no Google ad-id service for the SDK to bind.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        // Declares the ad-id service action unbindable, so the SDK's attempt to bind it fails at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // What AddressActivity, CheckoutActivity and CashOnDelivery leave for a cash-on-delivery order.
        AddressActivity.billAddress = new StringBuilder("12 MG Road  Pune  Maharashtra  India  411001");
        AddressActivity.shipAddress = new StringBuilder("4 Park Street  Kolkata  West Bengal  India  700016");
        AddressActivity.nameUP = "Ann Lee";
        AddressActivity.emailForUplod = "ann@example.com";
        AddressActivity.phoneUP = "9876543210";
        AddressActivity.cod = "1";
        CheckoutActivity.orderNum = "1234567";
        CheckoutActivity.copies = 2;
    }

    static OrderServer serverForTest() {
        // Clears the recorded images, orders and devices and turns every failure switch off, so no
        // earlier test's records or settings carry over.
        OrderServer server = OrderServer.startAndPointApp();
        server.images.clear();
        server.orders.clear();
        server.devices.clear();
        server.refuseUploads = false;
        server.linksReply = null;
        server.refuseOrders = 0;
        return server;
    }

    static Bitmap bitmap(int color) {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Idles the main looper until the condition holds, while the AsyncTasks work in the background. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Idles before each check, then sleeps 20 ms, and fails after 20 s; unlike
        // PrintsTest.waitFor, it always runs the looper at least once.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the array keeps the one that made the
        // condition true.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void mugOrder() {
        MerchandiseActivity.merchandise = "Mugs";
        CheckoutActivity.productName = "White Mug";
        CheckoutActivity.size = MUG_SIZE;
        CheckoutActivity.subtotal = 598;
        // The total goes out with two decimals, so 668.5 is expected as "668.50" in the order
        // JSON.
        AddressActivity.productTotalAmount = 668.5;
        // commit writes synchronously, so the order code reads these values; the success test
        // expects OK to leave these preferences empty.
        prefs().edit().putString("grid_type", "White").putString("grid_size", MUG_SIZE).commit();
        ImagePreviewActivity.finalBitmap = bitmap(Color.RED);
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BeautifulPhotos", Context.MODE_PRIVATE);
    }

    private static Intent placeOrder(Intent intent) throws InterruptedException {
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
        return awaitStarted(status);
    }

    static int pendingImages() {
        StoreImageToDB db = new StoreImageToDB(RuntimeEnvironment.getApplication()).open();
        int n = db.getallImagesList().size();
        db.close();
        return n;
    }

    @Test
    public void cashOnDeliveryMugReachesServerAndOkClearsTheOrder() throws Exception {
        mugOrder();
        Intent result = placeOrder(new Intent().putExtra("transStatus", "Success"));

        assertEquals(Thankyou_Activity.class.getName(), result.getComponent().getClassName());
        assertEquals("Success", result.getStringExtra("Status"));
        // The expected name is built from the order number, the customer name lowercased with its
        // space removed, the merchandise lowercased, the size without spaces, and the photo's
        // 1-based index.
        assertEquals(Collections.singleton("1234567-annlee-mugs-11oz-1.jpg"), server.images.keySet());
        byte[] jpeg = server.images.values().iterator().next();
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        assertEquals(1, server.orders.size());
        JsonObject order = JsonParser.parseString(server.orders.get(0)).getAsJsonObject();
        assertEquals("White Mug", order.get("merchandise_type").getAsString());
        assertEquals(MUG_SIZE, order.get("dimension").getAsString());
        assertEquals("668.50", order.get("amount").getAsString());
        assertEquals("2", order.get("copy").getAsString());
        assertEquals("1", order.get("cod").getAsString());
        assertEquals("Ann Lee", order.get("name").getAsString());
        assertEquals("12 MG Road  Pune  Maharashtra  India  411001", order.get("address").getAsString());
        assertEquals("4 Park Street  Kolkata  West Bengal  India  700016", order.get("shipping_address").getAsString());
        StoreImageToDB stored = new StoreImageToDB(RuntimeEnvironment.getApplication()).open();
        // After upload the stored order record still exists and carries today's date as
        // dd/MM/yyyy; it is removed only by OK below.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                JsonParser.parseString((String) stored.getall().get(0)).getAsJsonObject().get("date").getAsString());
        stored.close();

        Thankyou_Activity thanks = Robolectric.buildActivity(Thankyou_Activity.class, result).setup().get();
        assertEquals("Thank you...", text(thanks, R.id.textView2));
        // OK is expected to empty the stored orders, the images to share and the preferences, then
        // return to MerchandiseActivity.
        thanks.findViewById(R.id.ok).performClick();

        StoreImageToDB db = new StoreImageToDB(thanks).open();
        assertTrue(db.getall().isEmpty());
        assertTrue(db.getImagesToShare().isEmpty());
        db.close();
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(MerchandiseActivity.class.getName(),
                shadowOf(thanks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void printsSendEachPhotoUnderItsOwnNameAndThankOnThePrintsScreen() throws Exception {
        MerchandiseActivity.merchandise = "Photos";
        CheckoutActivity.productName = "Glossy";
        CheckoutActivity.size = "4 X 6";
        AddressActivity.productTotalAmount = 150;
        prefs().edit().putString("grid_type", "Glossy").putString("grid_size", "4 X 6").commit();
        CheckoutActivity.finalBitmapArray.clear();
        // Two bitmaps give two uploads numbered 1 and 2; the TreeSet comparison ignores the order
        // in which they arrive.
        CheckoutActivity.finalBitmapArray.addAll(Arrays.asList(bitmap(Color.RED), bitmap(Color.BLUE)));

        Intent result = placeOrder(new Intent().putExtra("transStatus", "Success"));

        assertEquals(Prints_thankyou.class.getName(), result.getComponent().getClassName());
        assertEquals("Success", result.getStringExtra("Status"));
        assertEquals(new TreeSet<>(Arrays.asList("1234567-annlee-photos-4x6-1.jpg", "1234567-annlee-photos-4x6-2.jpg")),
                new TreeSet<>(server.images.keySet()));
        assertEquals(2, server.orders.size());
        // One order record is posted per photo, and the second one carries "count" "2".
        assertEquals("2", JsonParser.parseString(server.orders.get(1)).getAsJsonObject().get("count").getAsString());
        assertEquals(0, pendingImages());
    }

    @Test
    public void refusedUploadOffersTryAgainAndTheReUploadSucceeds() throws Exception {
        mugOrder();
        // With uploads refused, the result is Failure, the server records nothing, and the image
        // stays stored for a retry.
        server.refuseUploads = true;
        Intent result = placeOrder(new Intent().putExtra("transStatus", "Success"));

        assertEquals(Thankyou_Activity.class.getName(), result.getComponent().getClassName());
        assertEquals("Failure", result.getStringExtra("Status"));
        assertTrue(server.images.isEmpty());
        assertTrue(server.orders.isEmpty());
        assertEquals(1, pendingImages());

        Thankyou_Activity failed = Robolectric.buildActivity(Thankyou_Activity.class, result).setup().get();
        assertEquals("Upload Failed...", text(failed, R.id.textView2));
        assertEquals("Try Again", text(failed, R.id.ok));
        server.refuseUploads = false;
        failed.findViewById(R.id.ok).performClick();
        Intent reUpload = shadowOf(failed).getNextStartedActivity();
        assertEquals("reUpload", reUpload.getStringExtra("transStatus"));
        // The retry intent carries reUpload and a length of 1, matching the single pending image,
        // and feeding it back to StatusActivity completes the upload.
        assertEquals(1, reUpload.getIntExtra("length", 0));

        Intent second = placeOrder(reUpload);
        assertEquals("Success", second.getStringExtra("Status"));
        assertEquals(1, server.images.size());
        assertEquals(1, server.orders.size());
        assertEquals(0, pendingImages());
    }

    @Test
    public void unreadableLinkListEndsOnTheFailureScreen() throws Exception {
        mugOrder();
        // A links reply whose single entry has no fields must still end on the Failure status.
        server.linksReply = "[{}]";
        Intent result = placeOrder(new Intent().putExtra("transStatus", "Success"));
        assertEquals("Failure", result.getStringExtra("Status"));
    }

    @Test
    public void refusedOrderOfTheFirstPhotoIsNotHiddenByTheSecond() throws Exception {
        MerchandiseActivity.merchandise = "Photos";
        CheckoutActivity.productName = "Glossy";
        CheckoutActivity.size = "4 X 6";
        prefs().edit().putString("grid_type", "Glossy").putString("grid_size", "4 X 6").commit();
        CheckoutActivity.finalBitmapArray.clear();
        CheckoutActivity.finalBitmapArray.addAll(Arrays.asList(bitmap(Color.RED), bitmap(Color.BLUE)));
        // With refuseOrders set to 1, the result must be Failure even though the other photo's
        // order goes through, and one image stays pending.
        server.refuseOrders = 1;
        Intent result = placeOrder(new Intent().putExtra("transStatus", "Success"));
        assertEquals("Failure", result.getStringExtra("Status"));
        assertEquals(1, pendingImages());
    }
}
