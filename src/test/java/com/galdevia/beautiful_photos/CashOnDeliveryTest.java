/*
 * Drives the cash-on-delivery screen with a sub-total of 375.00 and a COD charge of 50.00. It
 * checks the three amounts shown, the total left in AddressActivity's static field, and what
 * Proceed does. Proceed needs the agreement ticked and a network; only then does it start
 * StatusActivity with a success status and finish.
 */
package com.galdevia.beautiful_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.galdevia.beautiful_photos.payment_gateway.StatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Cash on delivery as AddressActivity opens it: sub-total and COD charge as double extras. */
@RunWith(RobolectricTestRunner.class)
public class CashOnDeliveryTest {

    /**
     * Builds the activity through the full create, start and resume path, with both amounts as
     * double extras under the keys the screen reads.
     */
    private CashOnDelivery start() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CashOnDelivery.class);
        i.putExtra("subTotal", 375.00);
        i.putExtra("cod_charge", 50.0);
        return Robolectric.buildActivity(CashOnDelivery.class, i).setup().get();
    }

    private String text(CashOnDelivery a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The message is read from the R.id.text view inside the latest toast's custom view.
     */
    private String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void termsThenPlaceOrderOpensStatusSuccess() {
        CashOnDelivery a = start();
        assertEquals("Rs. 375.00", text(a, R.id.sub_total));
        assertEquals("Rs. 50.00", text(a, R.id.cod_price));
        assertEquals("Rs. 425.00", text(a, R.id.total_amount));
        // The summed total, 375.00 + 50.00 = 425.00, is also left in a static field of
        // AddressActivity.
        assertEquals(425.00, AddressActivity.productTotalAmount, 0.001);

        a.findViewById(R.id.proceed).performClick();
        assertEquals("Please accept the terms and conditions of COD", toast());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.agreement).performClick();
        a.findViewById(R.id.proceed).performClick();
        Intent status = shadowOf(a).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("Success", status.getStringExtra("transStatus"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineOrderIsHeldBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, which must hold the order back even
        // with the terms accepted.
        shadowOf(cm).setActiveNetworkInfo(null);
        CashOnDelivery a = start();
        a.findViewById(R.id.agreement).performClick();
        a.findViewById(R.id.proceed).performClick();
        assertEquals("Check your network connectivity before proceeding.", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
