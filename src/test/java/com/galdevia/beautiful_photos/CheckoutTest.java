/*
 * Checks CheckoutActivity's pricing for a mug and its handling of print bitmaps. Its input arrives
 * through static fields on MainActivity, ImagePreviewActivity and Select_PhotoActivity plus the
 * "BeautifulPhotos" preferences, so each test writes those before building the activity. The mug
 * test walks the quantity and size arrows and reads both the shown amounts and CheckoutActivity's
 * static copies and total. The prints test checks that recreating the activity keeps one bitmap
 * per print.
 */
package com.galdevia.beautiful_photos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.galdevia.beautiful_photos.photo_picker.Select_PhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

/** Checkout of a white mug reached from ImagePreviewActivity's Proceed, and of prints. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Two fixed decimals, the form the screen shows amounts in, so expected strings match exactly.
     */
    private final DecimalFormat form = new DecimalFormat("0.00");

    private String text(CheckoutActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void mugTotalsFollowQuantityAndSizeArrows() {
        // What MainActivity, MugFragment (White tab, first row) and ImagePreviewActivity leave behind.
        Context c = RuntimeEnvironment.getApplication();
        Resources r = c.getResources();
        MainActivity.merchandise = "Mugs";
        MainActivity.tabPosition = 0;
        ImagePreviewActivity.finalBitmap = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        String rate = r.getStringArray(R.array.white_mug_rates)[0];
        String tax = r.getStringArray(R.array.white_mug_tax)[0];
        String ship = r.getStringArray(R.array.white_mug_shipping)[0];
        c.getSharedPreferences("BeautifulPhotos", Context.MODE_PRIVATE).edit()
                .putString("merchandise", "Mugs")
                .putString("grid_size", r.getStringArray(R.array.white_mug_sides)[0])
                .putString("grid_rate", rate).putString("grid_tax", tax)
                .putString("grid_shippingPrice", ship).putString("grid_type", "White").commit();
        // One mug costs rate plus tax plus shipping of the first white mug row, read from the same
        // arrays the screen uses, so the expectation follows any change to those resources.
        double one = Double.parseDouble(rate) + Double.parseDouble(tax) + Double.parseDouble(ship);

        CheckoutActivity a = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        assertEquals("White Mug", text(a, R.id.collagePoster));
        assertEquals("1", text(a, R.id.quantity));
        // The spacing after "Rs." differs by path (two spaces here, one after the minus clicks,
        // three for shipping), so these strings pin the formatting as well as the numbers.
        assertEquals("Rs.  " + form.format(one), text(a, R.id.total_amount));

        a.findViewById(R.id.add).performClick();
        a.findViewById(R.id.add).performClick();
        assertEquals("3", text(a, R.id.quantity));
        assertEquals(3, CheckoutActivity.copies);
        // a mug's shipping is charged per piece
        assertEquals("Rs.   " + form.format(3 * Double.parseDouble(ship)), text(a, R.id.shippingPrice));
        // The static total is compared after rounding through the same two-decimal format, so 3 ×
        // one is matched as shown, without raw floating-point error.
        assertEquals(Double.parseDouble(form.format(3 * one)), CheckoutActivity.total, 0.001);

        a.findViewById(R.id.minus).performClick();
        a.findViewById(R.id.minus).performClick();
        a.findViewById(R.id.minus).performClick();
        assertEquals("1", text(a, R.id.quantity));
        assertEquals("Rs. " + form.format(one), text(a, R.id.total_amount));

        // left arrow starts from the last mug colour, right arrow from the second; each prices
        // its size at quantity 1, and + and - then price that size
        a.findViewById(R.id.add).performClick();
        // Quantity is 2 just before this click, so the 1 checked below comes from the arrow.
        a.findViewById(R.id.sizeleft).performClick();
        assertEquals("Yellow", text(a, R.id.size));
        assertEquals("Color Mug", text(a, R.id.collagePoster));
        assertEquals("1", text(a, R.id.quantity));
        assertEquals(1, CheckoutActivity.copies);
        assertEquals("Rs.  485.00", text(a, R.id.total_amount));
        a.findViewById(R.id.add).performClick();
        // The second mug doubles the Yellow price: 2 × 485.00 = 970.00.
        assertEquals("Rs.  970.00", text(a, R.id.total_amount));
        a.findViewById(R.id.sizeright).performClick();
        assertEquals("1", text(a, R.id.quantity));
        assertEquals("Dark", text(a, R.id.size));
        assertEquals("Magic Mug", CheckoutActivity.productName);
        assertEquals("Rs.   504.24", text(a, R.id.sub_total));
        assertEquals("Rs.  645.00", text(a, R.id.total_amount));
        assertEquals(645.00, CheckoutActivity.total, 0.001);

        a.findViewById(R.id.checkout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), next.getComponent().getClassName());
        // Checkout starts AddressActivity and leaves the activity's random order number in the
        // static orderNum string.
        assertEquals(a.randomNum.toString(), CheckoutActivity.orderNum);
    }

    @Test
    public void recreatedPrintsCheckoutHoldsOneBitmapPerPrint() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        MainActivity.merchandise = "Photos";
        // The static count of picked prints, set to match the two files passed below.
        Select_PhotoActivity.printsImagesSize = 2;
        c.getSharedPreferences("BeautifulPhotos", Context.MODE_PRIVATE).edit()
                .putString("grid_size", "4 x 6").putString("grid_rate", "12.71").putString("grid_tax", "2.29")
                .putString("grid_shippingPrice", "50.00").putString("grid_type", "Matte").commit();
        ArrayList<String> prints = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = new File(c.getCacheDir(), "print" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            prints.add(f.getPath());
        }
        // finalBitmapArray is static and outlives an activity, so it is emptied first; after
        // recreate() a size of 2 rather than 4 shows the rebuilt activity does not add the prints
        // a second time.
        CheckoutActivity.finalBitmapArray.clear();
        Robolectric.buildActivity(CheckoutActivity.class, new Intent(c, CheckoutActivity.class)
                .putStringArrayListExtra("key", prints)).setup().recreate();
        assertEquals(2, CheckoutActivity.finalBitmapArray.size());
    }
}
