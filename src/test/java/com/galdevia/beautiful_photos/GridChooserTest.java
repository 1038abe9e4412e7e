/*
 * Drives SelectGrid under Robolectric. open saves the merchandise and grid type in the
 * "BeautifulPhotos" preferences, sets the static tab position, starts the activity with the
 * merchandise extra and returns its GridView. Tests then click cells or Next, and check the static
 * CustomGridsAdapter.type and id, each cell's image resource, and which activity started.
 */
package com.galdevia.beautiful_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageButton;

import com.galdevia.beautiful_photos.custom_adapter.CustomGridsAdapter;
import com.galdevia.beautiful_photos.tabs.ImageEditingActivity;
import com.galdevia.beautiful_photos.tabs.SelectGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The grid chooser: a tap highlights a grid, a second tap or Next opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class GridChooserTest {
    /**
     * Set by each open and by the last test; thumb and started always act on the activity held
     * here, so in the mug test they follow the second activity once it opens.
     */
    SelectGrid chooser;

    private GridView open(String merchandise, int tab, String gridType) {
        // what MainActivity and its size fragment leave behind
        MainActivity.tabPosition = tab;
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("BeautifulPhotos", Context.MODE_PRIVATE).edit()
                .putString("merchandise", merchandise).putString("grid_type", gridType).commit();
        Intent i = new Intent(c, SelectGrid.class).putExtra("merchandise", merchandise);
        chooser = Robolectric.buildActivity(SelectGrid.class, i).setup().get();
        // Runs work posted to the main looper during setup before the grid is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return chooser.findViewById(R.id.gridView);
    }

    private ImageButton cell(GridView grid, int position) {
        // GridView children cover only the visible rows, indexed from the first visible position;
        // subtracting it maps an adapter position to a child, e.g. position 2 with first visible 0
        // is child 2.
        return (ImageButton) grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.imageView1);
    }

    private int art(ImageButton b) {
        // Robolectric records which resource a drawable was created from; thumb gives the value it
        // is compared with.
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    private int thumb(int typedArray, int i) {
        TypedArray a = chooser.getResources().obtainTypedArray(typedArray);
        // -1 when index i holds no resource; recycle frees the TypedArray once the id is read.
        int id = a.getResourceId(i, -1);
        a.recycle();
        return id;
    }

    private Intent started() {
        // Removes and returns the next started intent, or null, so each start is seen once.
        return shadowOf(chooser).getNextStartedActivity();
    }

    @Test
    public void collageSquareGridTappedTwiceOpensTheEditor() {
        GridView grid = open("Collage", 0, "SQUARE");
        // Collage, tab 0 and SQUARE give five cells in three columns, with the first cell red and
        // square_0 already chosen before any tap.
        assertEquals(5, grid.getCount());
        assertEquals(3, grid.getNumColumns());
        assertEquals("SQUARE", CustomGridsAdapter.type);
        assertEquals(thumb(R.array.square_red, 0), art(cell(grid, 0)));
        assertEquals(R.array.square_0, CustomGridsAdapter.id);

        // A first tap only moves the highlight: nothing starts, id becomes square_2, cell 2 turns
        // red and cell 0 returns to white.
        cell(grid, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());
        assertEquals(R.array.square_2, CustomGridsAdapter.id);
        assertEquals(thumb(R.array.square_red, 2), art(cell(grid, 2)));
        assertEquals(thumb(R.array.square_white, 0), art(cell(grid, 0)));

        cell(grid, 2).performClick();
        assertEquals(ImageEditingActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void nextOpensTheEditorWithTheFirstGridPreselected() {
        GridView grid = open("Canvas", 1, "PORTRAIT");
        assertEquals(6, grid.getCount());
        assertEquals(2, grid.getNumColumns());
        assertEquals(R.array.portrait_0, CustomGridsAdapter.id);
        chooser.findViewById(R.id.nextButton).performClick();
        assertEquals(ImageEditingActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void mugsAndMountedHaveTheirOwnGrids() {
        // The saved grid_type is "White", yet the adapter's type comes out LANDSCAPE.
        GridView mugs = open("Mugs", 0, "White");
        assertEquals(7, mugs.getCount());
        assertEquals("LANDSCAPE", CustomGridsAdapter.type);
        cell(mugs, 1).performClick();
        assertEquals(R.array.mug_1, CustomGridsAdapter.id);

        GridView mounted = open("Mounted", 0, "LANDSCAPE");
        assertEquals(6, mounted.getCount());
        cell(mounted, 2).performClick();
        assertEquals(R.array.mounted_2, CustomGridsAdapter.id);
    }

    @Test
    public void withoutASavedSizeNoGridIsShown() {
        MainActivity.tabPosition = 0;
        RuntimeEnvironment.getApplication().getSharedPreferences("BeautifulPhotos", Context.MODE_PRIVATE)
                .edit().clear().commit();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectGrid.class).putExtra("merchandise", "Collage");
        chooser = Robolectric.buildActivity(SelectGrid.class, i).setup().get();
        assertNull(chooser.findViewById(R.id.gridView));
    }
}
