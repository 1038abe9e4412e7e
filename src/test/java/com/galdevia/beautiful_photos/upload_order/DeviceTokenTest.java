/*
 * Checks that MerchandiseActivity sends the Firebase token to the test OrderServer once. The
 * "firstRun" flag in the "DEVICE-TOKEN" preferences reads true until registration succeeds and
 * false afterwards, and a second launch then sends nothing. A launch with no active network leaves
 * the flag true, so the next resume with a network registers. serverForTest gives each test an
 * empty server.
 */
package com.galdevia.beautiful_photos.upload_order;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.galdevia.beautiful_photos.MerchandiseActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import orderserver.OrderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceTokenTest {
    OrderServer server;

    @Before
    public void setUp() {
        server = OrderUploadTest.serverForTest();
    }

    private static boolean firstRun() {
        // Reads true when the flag was never written, which is the state before any successful
        // registration.
        return RuntimeEnvironment.getApplication().getSharedPreferences("DEVICE-TOKEN", Context.MODE_PRIVATE)
                .getBoolean("firstRun", true);
    }

    @Test
    public void deviceTokenIsRegisteredOnce() throws Exception {
        Robolectric.buildActivity(MerchandiseActivity.class).setup();
        // Registration finishes in the background, so await polls until the server has recorded
        // one device.
        OrderUploadTest.await(() -> server.devices.size() == 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotNull(token);
        assertEquals(token, server.devices.get(0));
        assertFalse(firstRun());

        Robolectric.buildActivity(MerchandiseActivity.class).setup();
        // Sleeps and idles so that a second registration, if one were sent, would reach the server
        // before the count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.devices.size());
    }

    @Test
    public void registrationBroadcastWhileTheDialShowsIsReceived() {
        Robolectric.buildActivity(MerchandiseActivity.class).setup();
        // Sends the "registrationComplete" local broadcast while the activity is showing; the test
        // passes if handling it throws nothing.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("registrationComplete"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineLaunchRegistersOnTheNextResumeOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before being cleared, so the same network info can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<MerchandiseActivity> dial = Robolectric.buildActivity(MerchandiseActivity.class).setup();
        assertTrue(firstRun());
        assertTrue(server.devices.isEmpty());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Pausing and resuming reruns the resume path, now with a network available, which is
        // expected to register and clear the flag.
        dial.pause().resume();
        OrderUploadTest.await(() -> server.devices.size() == 1);
        assertFalse(firstRun());
    }
}
