/*
 * Robolectric tests check two things: the local store that holds each order and its images, and
 * the connection check that decides whether a network counts as fast. The store test saves two
 * orders, checks each query, then changes image status and deletes an order, checking the queries
 * again after each step.
 */
package com.galdevia.beautiful_photos.upload_order;

import com.galdevia.beautiful_photos.Database.StoreImageToDB;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest {

    /**
     * Builds one three-byte image per argument, with that argument as byte 0, so images can be
     * told apart; images(20, 30) gives {20,1,2} and {30,1,2}.
     */
    private static ArrayList<byte[]> images(int... firstBytes) {
        ArrayList<byte[]> list = new ArrayList<>();
        for (int b : firstBytes) list.add(new byte[]{(byte) b, 1, 2});
        return list;
    }

    @Test
    public void imagesFollowTheNewestOrderAndTheirStatus() {
        // The Robolectric application context makes the store run against a database local to the
        // test.
        StoreImageToDB db = new StoreImageToDB(RuntimeEnvironment.getApplication()).open();
        db.insertData("order A", images(10));
        db.insertData("order B", images(20, 30));

        assertEquals(Arrays.asList("order A", "order B"), db.getall());
        assertEquals(2, db.getallIds());
        assertEquals(Arrays.asList(2, 2), db.getallImageIds());
        assertEquals(Arrays.asList(2, 3), db.getallRowImageIds());
        assertEquals(Arrays.asList(0, 0), db.getAllStatus());

        // Marking image row 2 (first byte 20) is expected to drop it from getallImagesList,
        // leaving only the image with byte 30, while getImagesToShare still returns two entries.
        db.updateStatus(2, 2, 0, null);
        assertEquals(1, db.getallImagesList().size());
        assertEquals(30, db.getallImagesList().get(0)[0]);
        assertEquals(2, db.getImagesToShare().size());

        // A failure update on the same ids is expected to keep both image rows, 2 and 3.
        db.updateStatusOnFailure(2, 2, 0, null);
        assertEquals(Arrays.asList(2, 3), db.getallRowImageIds());

        // Images go before their order; once order 2 is gone, order A's image {10,1,2} is the
        // first one listed.
        db.deleteImageIds(2);
        db.deleteOderIds(2);
        assertEquals(Arrays.asList("order A"), db.getall());
        assertArrayEquals(new byte[]{10, 1, 2}, db.getallImagesList().get(0));
        db.close();
    }

    @Test
    public void wifiAndFastMobileCountAsFast() {
        // Wi-Fi is fast whatever the subtype; for mobile the subtype decides (LTE fast, EDGE and
        // unknown not), and Ethernet is never fast.
        assertTrue(Connectivity.isConnectionFast(ConnectivityManager.TYPE_WIFI, 0));
        assertTrue(Connectivity.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertFalse(Connectivity.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
        assertFalse(Connectivity.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UNKNOWN));
        assertFalse(Connectivity.isConnectionFast(ConnectivityManager.TYPE_ETHERNET, 0));
    }
}
