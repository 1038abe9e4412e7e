/*
 * Opens ImagePreviewActivity as the processing screen leaves it, with a product and size in the
 * "BeautifulPhotos" preferences and a picture in Canvas_ProcessFragment.saveBitmap. It then checks
 * the pages the pager builds, the strips cut from the picture, the mounted side view's tint, the
 * page dots and the info panel. Pages are built again through the pager adapter into a spare
 * parent and their bitmaps read back. Drawables are compared by painting each into a small bitmap.
 * The fixed mdpi screen qualifier keeps pixel sizes the same on every run.
 */
package com.galdevia.beautiful_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdevia.beautiful_photos.custom_adapter.CustomGridsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Product preview: mug mock-ups with the picture's strips, mounted side view, page dots. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h600dp-mdpi")
public class ProductPreviewTest {
    /**
     * Robolectric's application context, used for preferences and drawables.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** As processing's Next leaves things: the product, its size and the captured picture. */
    private ImagePreviewActivity start(String merchandise, String size) {
        // commit() writes at once, so the activity reads the product and size when it is created.
        context.getSharedPreferences("BeautifulPhotos", Context.MODE_PRIVATE).edit()
                .putString("merchandise", merchandise).putString("grid_size", size).commit();
        MainActivity.merchandise = merchandise;
        // An 800 x 400 picture whose left half, x below 400, is red and whose right half is blue,
        // so each preview page shows by its colour which part of the picture it came from.
        Bitmap picture = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 400; x < 800; x++)
            for (int y = 0; y < 400; y++)
                picture.setPixel(x, y, Color.BLUE);
        // The preview reads its picture from this static field, not from the intent.
        Canvas_ProcessFragment.saveBitmap = picture;
        ImagePreviewActivity a = Robolectric.buildActivity(ImagePreviewActivity.class,
                new Intent(context, ImagePreviewActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static ImageView page(ImagePreviewActivity a, int position) {
        PagerAdapter adapter = ((ViewPager) a.findViewById(R.id.pager_introduction)).getAdapter();
        // instantiateItem builds a fresh page into a throwaway parent, so its image can be read
        // without scrolling the pager to it.
        View page = (View) adapter.instantiateItem(new FrameLayout(a), position);
        return (ImageView) page.findViewById(R.id.pageImage);
    }

    private static Bitmap bitmap(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * Paints a drawable into a 20 x 20 bitmap so two drawables can be compared pixel by pixel with
     * sameAs, whether or not they are the same object.
     */
    private static Bitmap render(Drawable d) {
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 20, 20);
        d.draw(new Canvas(b));
        return b;
    }

    private boolean shows(View dot, int drawable) {
        return render(((ImageView) dot).getDrawable()).sameAs(render(context.getDrawable(drawable)));
    }

    @Test
    public void processingNextShowsMugPagesAndProceedOpensCheckout() {
        ImagePreviewActivity a = start("Mugs", "White");

        ViewPager pager = (ViewPager) a.findViewById(R.id.pager_introduction);
        // A mug has four pages with one dot each; page 0 is the wrap area.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((LinearLayout) a.findViewById(R.id.viewPagerCountDots)).getChildCount());
        // The wrap area of a mug, 8.5 x 3.5 inches at 150 dpi, halved for the screen.
        Bitmap first = bitmap(page(a, 0));
        // 8.5 x 150 = 1275 and 3.5 x 150 = 525 pixels, halved and truncated, give 637 by 262.
        assertEquals(637, first.getWidth());
        assertEquals(262, first.getHeight());
        // The picture is handed on by reference as finalBitmap, not copied.
        assertSame(Canvas_ProcessFragment.saveBitmap, ImagePreviewActivity.finalBitmap);

        a.findViewById(R.id.proceed).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void stripsOverlapAndStayInsideThePicture() {
        ImagePreviewActivity a = start("Mugs", "White");
        // Each pixel's colour encodes its column: red holds x & 0xFF and green holds x >> 8, so
        // red + green * 256 gives x back for every x up to 999.
        Bitmap picture = Bitmap.createBitmap(1000, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 1000; x++)
            for (int y = 0; y < 4; y++)
                picture.setPixel(x, y, Color.rgb(x & 0xFF, x >> 8, 0));

        Bitmap[] strips = a.splitBitmap(picture);
        // Start column and width for strips 1 to 3 cover columns 0 to 399, 285 to 718 and 625 to
        // 981, so neighbouring strips overlap by 115 and 94 columns.
        int[][] expected = {{0, 400}, {285, 434}, {625, 357}};
        for (int i = 1; i <= 3; i++) {
            Bitmap s = strips[i];
            assertEquals(expected[i - 1][1], s.getWidth());
            assertEquals(4, s.getHeight());
            int left = s.getPixel(0, 0);
            assertEquals(expected[i - 1][0], Color.red(left) + (Color.green(left) << 8));
        }
        // The last column of strip 3 is 625 + 356 = 981, still inside the 1000-pixel picture.
        int end = strips[3].getPixel(356, 0);
        assertEquals(981, Color.red(end) + (Color.green(end) << 8));
    }

    @Test
    public void mugPagesCarryTheirStripOnTheMugArt() {
        ImagePreviewActivity a = start("Mugs", "White");
        Bitmap art = BitmapFactory.decodeResource(context.getResources(), R.drawable.mug_preview_left);

        // Page 1 is the left mug art with its strip drawn on: it has the same width, keeps the
        // art's own pixel at (1, 1), and takes its middle from the red left half.
        Bitmap left = bitmap(page(a, 1));
        assertEquals(art.getWidth(), left.getWidth());
        assertEquals(art.getPixel(1, 1), left.getPixel(1, 1));
        assertEquals(Color.RED, left.getPixel(left.getWidth() / 2, left.getHeight() / 2));
        // Page 3 is blue in the middle, so it carries a strip from the right half.
        Bitmap right = bitmap(page(a, 3));
        assertEquals(Color.BLUE, right.getPixel(right.getWidth() / 2, right.getHeight() / 2));
    }

    @Test
    public void mountedSideViewTakesBorderColourAndDotsFollowThePage() {
        // The border colour is a static "r,g,b" string; the side view turns it into a multiply
        // filter with that colour.
        CanvasFragment.rgbColor = "200,30,30";
        ImagePreviewActivity a = start("Mounted", "12 x 8");

        ViewPager pager = (ViewPager) a.findViewById(R.id.pager_introduction);
        // A mounted print has two pages, the print and its side view.
        assertEquals(2, pager.getAdapter().getCount());
        // The print page is 900 pixels wide for the 12 x 8 size.
        assertEquals(900, bitmap(page(a, 0)).getWidth());
        ImageView side = page(a, 1);
        assertEquals(new PorterDuffColorFilter(Color.rgb(200, 30, 30), PorterDuff.Mode.MULTIPLY), side.getColorFilter());

        LinearLayout dots = (LinearLayout) a.findViewById(R.id.viewPagerCountDots);
        assertEquals(2, dots.getChildCount());
        // The selected-dot drawable follows the current page, and the page left behind goes back
        // to the plain dot.
        assertTrue(shows(dots.getChildAt(0), R.drawable.selecteditem_dot));
        pager.setCurrentItem(1);
        assertTrue(shows(dots.getChildAt(1), R.drawable.selecteditem_dot));
        assertTrue(shows(dots.getChildAt(0), R.drawable.nonselecteditem_dot));
        pager.setCurrentItem(0);
        assertTrue(shows(dots.getChildAt(0), R.drawable.selecteditem_dot));
        assertFalse(shows(dots.getChildAt(1), R.drawable.selecteditem_dot));
    }

    @Test
    public void opensWithoutASavedPicture() {
        // These statics are set beforehand, as other screens would leave them.
        CanvasFragment.rgbColor = "200,30,30";
        CustomGridsAdapter.type = "SQUARE";
        CustomGridsAdapter.id = R.array.square_1;
        String[][] products = {{"Mounted", "12 x 8"}, {"Mugs", "White"}, {"Canvas", "12 x 8"}};
        for (String[] p : products) {
            start(p[0], p[1]);
            // start() already opened one preview with a picture; the picture is then removed and a
            // second preview is built, which must still get a pager adapter.
            Canvas_ProcessFragment.saveBitmap = null;
            ImagePreviewActivity a = Robolectric.buildActivity(ImagePreviewActivity.class,
                    new Intent(context, ImagePreviewActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(((ViewPager) a.findViewById(R.id.pager_introduction)).getAdapter());
        }
    }

    @Test
    public void infoWithoutAProductShowsTheCollageInfo() {
        // Clearing the preferences leaves no product stored, and the info panel then shows the
        // collage picture.
        context.getSharedPreferences("BeautifulPhotos", Context.MODE_PRIVATE).edit().clear().commit();
        ImagePreviewActivity a = Robolectric.buildActivity(ImagePreviewActivity.class,
                new Intent(context, ImagePreviewActivity.class)).setup().get();
        a.findViewById(R.id.infobutton).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.infolayout).getVisibility());
        // getCreatedFromResId tells which drawable resource the image was loaded from.
        assertEquals(R.drawable.collage_info,
                shadowOf(((ImageView) a.findViewById(R.id.infoimage)).getDrawable()).getCreatedFromResId());
    }
}
