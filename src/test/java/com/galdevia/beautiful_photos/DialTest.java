/*
 * Exercises MerchandiseActivity's rotating product dial. Tapping a product that is not on top
 * turns the dial to it and marks its circle; tapping the top product, pressing Next or touching
 * the title starts MainActivity with that product's merchandise name.
 */
package com.galdevia.beautiful_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import orderserver.OrderServer;

/** The product dial. */
@RunWith(RobolectricTestRunner.class)
public class DialTest {
    MerchandiseActivity dial;

    @Before
    public void startDial() {
        OrderServer.startAndPointApp();
        // SplashScreen starts the dial with a plain intent
        dial = Robolectric.buildActivity(MerchandiseActivity.class, new Intent()).setup().get();
    }

    /**
     * Clicks the product's image, then advances the main looper one second of simulated time so
     * posted work has run before anything is checked.
     */
    private void tap(int product) {
        dial.productImg[product].performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent next() {
        return shadowOf(dial).getNextStartedActivity();
    }

    /**
     * Reports which drawable resource the circle's background was created from, which tells the
     * selected circle from the plain ones.
     */
    private int circleArt(int i) {
        return shadowOf(dial.circle[i].getBackground()).getCreatedFromResId();
    }

    @Test
    public void choosingMugsTurnsTheDialThenTheTopProductOpensItsSizes() {
        assertEquals("Collage", dial.textViewProduct.getText().toString());
        tap(3);
        assertEquals("Mugs", dial.textViewProduct.getText().toString());
        assertEquals("Mugs", MerchandiseActivity.merchandise);
        assertEquals(R.drawable.selected_circle, circleArt(3));
        assertEquals(R.drawable.circle, circleArt(0));
        // Five products sit 72 degrees apart; product 3 is three slots one way or two the other,
        // and the dial takes the two-slot turn, +144 rather than -216.
        assertEquals(144f, dial.relativeLayout.getRotation(), 0.01f);
        assertNull(next());

        tap(3);
        Intent i = next();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("Mugs", i.getStringExtra("merchandise"));
    }

    @Test
    public void slotOrderAndAngleFollowTheShorterWayRound() {
        tap(1);
        assertEquals(Arrays.asList(1, 2, 3, 4, 0), dial.index);
        assertEquals(-72f, dial.relativeLayout.getRotation(), 0.01f);
        // From the order 1, 2, 3, 4, 0, product 3 is two slots on, so the angle moves a further
        // -144 to -216; the angle accumulates rather than staying within ±180.
        tap(3);
        assertEquals(Arrays.asList(3, 4, 0, 1, 2), dial.index);
        assertEquals(-216f, dial.relativeLayout.getRotation(), 0.01f);
        tap(1);
        assertEquals(Arrays.asList(1, 2, 3, 4, 0), dial.index);
        assertEquals(-72f, dial.relativeLayout.getRotation(), 0.01f);
        tap(0);
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), dial.index);
        assertEquals(0f, dial.relativeLayout.getRotation(), 0.01f);
        assertNull(next());
    }

    @Test
    public void nextAndTitleOpenTheChosenProduct() {
        tap(4);
        assertEquals("Prints", dial.textViewProduct.getText().toString());
        // Prints goes out as "Photos" in the merchandise extra, while for Mugs the label and extra
        // match.
        dial.nextBtn.performClick();
        assertEquals("Photos", next().getStringExtra("merchandise"));

        long t = SystemClock.uptimeMillis();
        // A bare ACTION_DOWN on the title is enough to start MainActivity; no up event or click is
        // sent.
        dial.textViewProduct.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Intent i = next();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("Photos", i.getStringExtra("merchandise"));
    }
}
