/*
 * Drives MainActivity, the product-options screen, under Robolectric. Each test opens it with a
 * merchandise extra and reads the tab titles and size lists it builds. It then clicks rows, tabs,
 * Next or the toolbar's navigation button and checks what lands in the "BeautifulPhotos"
 * preferences and which activity starts next. The activity also keeps its choice in static fields
 * such as tabPosition and merchandise, so tests set or reset those before opening it. After each
 * step that posts work to the main thread, the main looper is idled so the assertions see the
 * finished state.
 */
package com.galdevia.beautiful_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.beautiful_photos.photo_picker.Select_PhotoActivity;
import com.galdevia.beautiful_photos.tabs.SelectGrid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Product options: sizes with prices per product, the saved choice, Next. */
@RunWith(RobolectricTestRunner.class)
public class ProductOptionsTest {
    /**
     * Activity under test, replaced by each call to open.
     */
    MainActivity main;

    @Before
    public void grantStorage() {
        // tabPosition is static and outlives an activity, so a tab chosen in an earlier test would
        // otherwise decide which tab this test opens on.
        MainActivity.tabPosition = 0;
        // Granted up front so that Next can move on to the next screen; the tests about missing
        // permissions deny them again in their own body.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void open(String merchandise) {
        // what the dial's top product, title or Next sends
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("merchandise", merchandise);
        // setup() runs create, start and resume, so the tabs, pages and default choice are in
        // place; idling then runs what the activity posted.
        main = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences prefs() {
        return main.getSharedPreferences("BeautifulPhotos", Context.MODE_PRIVATE);
    }

    private String[] array(int id) {
        return main.getResources().getStringArray(id);
    }

    /**
     * Reads the size list of the page now shown by asking the pager adapter for the page at the
     * current position; that page's view must already exist, so this is only called after the page
     * was displayed and the looper idled.
     */
    private ListView sizes() {
        ViewPager pager = main.findViewById(R.id.view_pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView().findViewById(R.id.sizeList);
    }

    private String tabs() {
        TabLayout t = main.findViewById(R.id.tab_layout);
        StringBuilder s = new StringBuilder();
        // Each title is followed by '|', so three tabs give "A|B|C|" and a screen with no tabs
        // gives the empty string.
        for (int i = 0; i < t.getTabCount(); i++) s.append(t.getTabAt(i).getText()).append('|');
        return s.toString();
    }

    private void pick(ListView list, int row) {
        // The row view comes from the adapter rather than the screen and is passed with the row as
        // both position and id, which is what the list's click listener receives.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mugSizeIsSavedAndNextOpensTheGridChooser() {
        open("Mugs");
        // Before any click, opening alone stores the first tab's type and its first size as the
        // default choice.
        assertEquals("White Mug|Magic Mug|Color Mug|", tabs());
        assertEquals("White", prefs().getString("grid_type", null));
        assertEquals(array(R.array.white_mug_sides)[0], prefs().getString("grid_size", null));

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = sizes();
        // Row 2 of the third tab: every stored value below is entry 2 of the matching color_mug
        // array, so size, rate, tax and shipping all come from the same row.
        pick(list, 2);
        assertEquals("Mugs", prefs().getString("merchandise", null));
        assertEquals("Color", prefs().getString("grid_type", null));
        assertEquals(array(R.array.color_mug_sides)[2], prefs().getString("grid_size", null));
        assertEquals(array(R.array.color_mug_rates)[2], prefs().getString("grid_rate", null));
        assertEquals(array(R.array.color_mug_tax)[2], prefs().getString("grid_tax", null));
        assertEquals(array(R.array.color_mug_shipping)[2], prefs().getString("grid_shippingPrice", null));
        // Only the clicked row is shown activated; row 0, the default, loses the mark.
        assertTrue(list.getChildAt(2).isActivated());
        assertFalse(list.getChildAt(0).isActivated());
        // The price label is the rate string with "Rs. " in front.
        assertEquals("Rs. " + array(R.array.color_mug_rates)[2],
                ((TextView) list.getChildAt(2).findViewById(R.id.priceText)).getText().toString());

        // With permissions granted, Next opens the grid chooser and passes the product on as an
        // extra.
        main.findViewById(R.id.nextButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectGrid.class.getName(), next.getComponent().getClassName());
        assertEquals("Mugs", next.getStringExtra("merchandise"));
    }

    @Test
    public void collageTabsSaveTheShapeOfTheShownTab() {
        open("Collage");
        // Collage uses shape names as tab titles, and opening it stores SQUARE with the first
        // square size and rate.
        assertEquals("SQUARE|PORTRAIT|LANDSCAPE|", tabs());
        assertEquals("SQUARE", prefs().getString("grid_type", null));
        assertEquals(array(R.array.collage_square_sizes)[0], prefs().getString("grid_size", null));
        assertEquals(array(R.array.collage_square_rates)[0], prefs().getString("grid_rate", null));

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Only the page changes here and no row is clicked: the swipe alone stores the new shape
        // with the first size and rate of that shape's own arrays and updates the static tab
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MainActivity.tabPosition);
        assertEquals("PORTRAIT", prefs().getString("grid_type", null));
        assertEquals(array(R.array.college_potrait_sizes)[0], prefs().getString("grid_size", null));
        assertEquals(array(R.array.college_rates)[0], prefs().getString("grid_rate", null));
        assertEquals("Collage", prefs().getString("merchandise", null));
    }

    @Test
    public void canvasLandscapeReadsTheCanvasPriceList() {
        open("Canvas");
        // Canvas shows the same three shape tabs as Collage but, as the lines below check, reads
        // its own canvas arrays.
        assertEquals("SQUARE|PORTRAIT|LANDSCAPE|", tabs());
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = sizes();
        // The list has exactly one row per entry of the size array.
        assertEquals(array(R.array.canvas_lanscape_sizes).length, list.getCount());
        // Picking the last row tests the highest index: with N sizes it is N - 1, and the tax read
        // back must be entry N - 1 of canvas_tax.
        int last = list.getCount() - 1;
        pick(list, last);
        assertEquals("LANDSCAPE", prefs().getString("grid_type", null));
        assertEquals(array(R.array.canvas_lanscape_sizes)[last], prefs().getString("grid_size", null));
        assertEquals(array(R.array.canvas_tax)[last], prefs().getString("grid_tax", null));
        assertEquals("Canvas", prefs().getString("merchandise", null));
    }

    @Test
    public void photosHaveMatteAndGlossyAndGoToThePhotoList() {
        MainActivity.tabPosition = 2; // left by a LANDSCAPE tab and the system Back key
        // Photos has only two tabs, so position 2 is past the end; the assertions expect the
        // screen to open on the first tab, Matte.
        open("Photos");
        assertEquals("Matte|Glossy|", tabs());
        assertEquals("Matte", prefs().getString("grid_type", null));
        // Photos also store a minimum order, here the first entry of the Matte list.
        assertEquals(array(R.array.photo_matte_minphotos)[0], prefs().getString("min_order", null));
        // For photos, Next goes to the photo picker rather than the grid chooser.
        main.findViewById(R.id.nextButton).performClick();
        assertEquals(Select_PhotoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mountedHasOneListAndNoTabs() {
        open("Mounted");
        // There are no tab titles at all, yet a LANDSCAPE type and the first mounted size are
        // still stored.
        assertEquals("", tabs());
        assertEquals("LANDSCAPE", prefs().getString("grid_type", null));
        assertEquals(array(R.array.mountedCollage_sizes)[0], prefs().getString("grid_size", null));
        // With no pager pages, the size list lives in the fragment placed in the coordinate
        // container.
        ListView list = main.getSupportFragmentManager().findFragmentById(R.id.coordinate)
                .getView().findViewById(R.id.sizeList);
        assertEquals(array(R.array.mountedCollage_sizes).length, list.getCount());
        main.findViewById(R.id.nextButton).performClick();
        assertEquals("Mounted", shadowOf(main).getNextStartedActivity().getStringExtra("merchandise"));
    }

    @Test
    public void backClearsTheChoiceAndWithoutStorageNextOpensNothing() {
        // All three permissions are taken back for this test only, undoing the grant in the setup
        // method.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        open("Mugs");
        // Each call removes one recorded intent, so this drains whatever opening started and
        // leaves only what Next starts below.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        main.findViewById(R.id.nextButton).performClick();
        // Without the permissions Next may ask for them, but every intent it starts must be a
        // permission request, so no other screen is opened.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, i.getAction());
        }

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Color", prefs().getString("grid_type", null));
        Toolbar bar = main.findViewById(R.id.toolbar);
        // The toolbar's navigation arrow is found as an ImageButton child and clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        // Going back resets the static tab position, empties the whole preferences file rather
        // than only the choice, and finishes the activity.
        assertEquals(0, MainActivity.tabPosition);
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aPageBuiltAgainListsEachSizeOnce() {
        // Each product is paired by index with the size array of its first page.
        String[] products = {"Photos", "Mugs", "Canvas", "Mounted"};
        int[] sizes = {R.array.photo_matte_sizes, R.array.white_mug_sides, R.array.canvas_square_sizes,
                R.array.mountedCollage_sizes};
        for (int p = 0; p < products.length; p++) {
            open(products[p]);
            android.support.v4.app.FragmentManager fm = main.getSupportFragmentManager();
            // The first fragment the manager holds is taken as the shown page.
            Fragment page = fm.getFragments().get(0);
            // Detaching and attaching again destroys and rebuilds the page's view, and commitNow
            // runs each step at once; the count is then read from the rebuilt view, where a list
            // filled a second time would show twice the entries.
            fm.beginTransaction().detach(page).commitNow();
            fm.beginTransaction().attach(page).commitNow();
            assertEquals(array(sizes[p]).length, ((ListView) page.getView().findViewById(R.id.sizeList)).getCount());
        }
    }

    @Test
    public void withoutAProductNextOpensTheGridChooser() {
        // The product is also kept in a static field; clearing it and passing no extra opens the
        // screen with no product at all.
        MainActivity.merchandise = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nextButton).performClick();
        // With no product, Next still goes to the grid chooser.
        assertEquals(SelectGrid.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextWaitsForEveryPermission() {
        // Only read storage is denied; write storage and camera stay granted from the setup
        // method.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        open("Mugs");
        main.findViewById(R.id.nextButton).performClick();
        // a granted camera does not stand for the storage permission
        main.onRequestPermissionsResult(197, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The result above granted only the camera, so read storage is still missing and this
        // second Next must again do nothing but request permissions.
        main.findViewById(R.id.nextButton).performClick();
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, i.getAction());
        }
    }
}
