/*
 * Checks that the splash screen opens MerchandiseActivity once about six seconds have passed, and
 * finishes itself.
 */
package com.galdevia.beautiful_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void opensTheProductDialAfterSixSecondsAndNotBefore() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        // 5.9 seconds on the paused main looper is just short of the delay, so nothing has started
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadow.getNextStartedActivity());

        // 0.2 seconds more brings the clock to 6.1 seconds, past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MerchandiseActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
