/*
 * Covers the collage editor, ImageEditingActivity with its CanvasFragment and PreviewFragment,
 * from the grid chooser to ImageProcessingActivity, plus the sizing helpers it uses. The editor
 * takes its grid from CustomGridsAdapter's static type and id, and its product from MainActivity
 * statics and the "BeautifulPhotos" preferences. Photos reach cells through onPickedSuccessfully,
 * which the tests call directly in place of the picker, and edits refresh the static
 * capturedBitmap. Because that capture, the picker's ticked list, the border colour and EventBus
 * sticky events are shared statics, reset() clears them before each test.
 */
package com.galdevia.beautiful_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdevia.beautiful_photos.custom_adapter.CustomGridsAdapter;
import com.galdevia.beautiful_photos.photo_picker.Events;
import com.galdevia.beautiful_photos.photo_picker.ImageEntry;
import com.galdevia.beautiful_photos.photo_picker.PickerActivity;
import com.galdevia.beautiful_photos.tabs.ImageEditingActivity;
import com.galdevia.beautiful_photos.tabs.ImageProcessingActivity;
import com.galdevia.beautiful_photos.tabs.SelectGrid;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import de.greenrobot.event.EventBus;

/** The collage editor and the helpers it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h600dp-mdpi")
public class EditorTest {
    /**
     * Picture files are written here and removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        ImageEditingActivity.capturedBitmap = null;
        ImageEditingActivity.checkIfimageisSelected = false;
        // White is the starting border colour; a test that picks from the colour list would
        // otherwise change it for later tests.
        CanvasFragment.choosenColor = Color.rgb(255, 255, 255);
        PickerActivity.sCheckedImages.clear();
        // Sticky pick-option events would otherwise carry one test's limit into the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Runs the work already due on the main looper without advancing the clock, letting layout
     * passes and posted tasks finish.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture file: left half one colour, right half another. */
    private String picture(String name, int w, int h, int left, int right) throws Exception {
        // The two halves let tests see flips, rotations and which half of the capture a photo
        // landed in: a horizontal flip swaps the colours at x = 0 and x = w - 1.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(left);
        for (int x = w / 2; x < w; x++)
            for (int y = 0; y < h; y++)
                b.setPixel(x, y, right);
        File f = tmp.newFile(name + ".png");
        // The PNG is encoded in memory and written in one call; tmp.newFile has already created
        // the empty file.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        Files.write(f.toPath(), out.toByteArray());
        return f.getPath();
    }

    private static ArrayList<ImageEntry> entries(String... paths) {
        ArrayList<ImageEntry> list = new ArrayList<>();
        for (String p : paths) list.add(new ImageEntry(p));
        return list;
    }

    /** What CollageSquareFragment and MainActivity leave for a collage of the given shape. */
    private void collagePreferences(String type, int tab) {
        // The calls below pair tab 0, 1 and 2 with SQUARE, PORTRAIT and LANDSCAPE.
        MainActivity.merchandise = "Collage";
        MainActivity.tabPosition = tab;
        context.getSharedPreferences("BeautifulPhotos", Context.MODE_PRIVATE).edit()
                .putString("merchandise", "Collage").putString("grid_size", "12 x 12")
                .putString("grid_rate", "507.63").putString("grid_tax", "91.37")
                .putString("grid_shippingPrice", "50.00").putString("grid_type", type).commit();
    }

    private ImageEditingActivity editor(Intent intent) {
        // The idle() after setup() lets the fragments lay out and run their posted work before a
        // test looks at cells.
        ImageEditingActivity a = Robolectric.buildActivity(ImageEditingActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /** The editor as the grid chooser opens it, after CustomGridsAdapter published the grid. */
    private CanvasFragment canvasFor(String type, int gridId, int tab) {
        // The preferences and both statics are set before the activity is built, because the test
        // reads the cells right after setup.
        collagePreferences(type, tab);
        CustomGridsAdapter.type = type;
        CustomGridsAdapter.id = gridId;
        return canvas(editor(new Intent(context, ImageEditingActivity.class)));
    }

    private static CanvasFragment canvas(ImageEditingActivity a) {
        // Returns the first CanvasFragment among the activity's fragments; the list also holds
        // other tabs, such as PreviewFragment.
        for (Object f : a.getSupportFragmentManager().getFragments())
            if (f instanceof CanvasFragment) return (CanvasFragment) f;
        throw new AssertionError("no canvas tab");
    }

    private static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    @Test
    public void collageFromGridChooserToProcessing() throws Exception {
        collagePreferences("SQUARE", 0);
        SelectGrid grid = Robolectric.buildActivity(SelectGrid.class,
                new Intent(context, SelectGrid.class).putExtra("merchandise", "Collage")).setup().get();
        idle();
        GridView grids = (GridView) grid.findViewById(R.id.gridView);
        // The second grid in the list, index 1, gives a two-cell collage, as the IMGS size below
        // confirms.
        grids.getChildAt(1).findViewById(R.id.imageView1).performClick();
        grid.findViewById(R.id.nextButton).performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), next.getComponent().getClassName());

        ImageEditingActivity a = editor(next);
        CanvasFragment canvas = canvas(a);
        assertEquals(2, canvas.IMGS.size());
        // A capture exists as soon as the editor opens, with both cells still empty.
        assertNotNull(ImageEditingActivity.capturedBitmap);

        // Next with empty cells stays and tells the customer
        a.findViewById(R.id.nextButton).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("Please add a photo to every cell", ((TextView) toast.findViewById(R.id.text)).getText().toString());

        // the first cell's plus opens the picker for every cell at once
        canvas.buttonArrayList.get(0).performClick();
        assertEquals(PickerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The limit equals the number of cells, 2, so one pick can fill the whole collage.
        assertEquals(2, EventBus.getDefault().getStickyEvent(Events.OnPublishPickOptionsEvent.class).options.limit);
        ArrayList<ImageEntry> ticked = entries(picture("red", 60, 40, Color.RED, Color.RED),
                picture("blue", 60, 40, Color.BLUE, Color.BLUE));
        // The ticked entries also go into the picker's static list so that leaving the editor can
        // be seen to empty it.
        PickerActivity.sCheckedImages.addAll(ticked);
        canvas.onPickedSuccessfully(ticked);
        idle();
        assertEquals(Color.RED, shown(canvas.IMGS.get(0)).getPixel(5, 5));
        assertEquals(Color.BLUE, shown(canvas.IMGS.get(1)).getPixel(5, 5));
        // A filled cell's plus button is hidden.
        assertEquals(View.GONE, canvas.buttonArrayList.get(1).getVisibility());

        // the capture is the square canvas drawn at twice its size, photos in their halves
        View root3 = canvas.canvasView.findViewById(R.id.root3);
        Bitmap shot = ImageEditingActivity.capturedBitmap;
        // Red at a quarter of the width and blue at three quarters lie in the centres of the left
        // and right cells.
        assertEquals(root3.getWidth() * 2, shot.getWidth());
        assertEquals(Color.RED, shot.getPixel(shot.getWidth() / 4, shot.getHeight() / 2));
        assertEquals(Color.BLUE, shot.getPixel(shot.getWidth() * 3 / 4, shot.getHeight() / 2));

        // the Preview tab shows that capture
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        ImageView preview = null;
        for (Object f : a.getSupportFragmentManager().getFragments())
            if (f instanceof PreviewFragment) preview = ((PreviewFragment) f).imagePreview;
        // The Preview tab shows the very bitmap object held in capturedBitmap, not a copy.
        assertSame(ImageEditingActivity.capturedBitmap, shown(preview));

        // Both cells now hold photos, so the flag is set and Next moves on instead of showing the
        // toast.
        assertTrue(ImageEditingActivity.checkIfimageisSelected);
        a.findViewById(R.id.nextButton).performClick();
        assertEquals(ImageProcessingActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // leaving the editor leaves no ticks or picker events for the next collage's picker
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertTrue(PickerActivity.sCheckedImages.isEmpty());
        assertNull(EventBus.getDefault().getStickyEvent(Events.OnPublishPickOptionsEvent.class));
    }

    @Test
    public void lowSystemMemoryIsWarnedOfWhenTheEditorOpens() {
        ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
        low.lowMemory = true;
        // Only the low-memory flag is set; the editor's warning is then read from the latest alert
        // dialog's title.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(low);
        canvasFor("SQUARE", R.array.square_0, 0);
        assertEquals("Insufficient Memory", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void cellsFollowTheChosenGrid() {
        Resources res = context.getResources();
        // Each pair is a grid resource and its tab position, one grid per shape.
        int[][] grids = {{R.array.square_0, 0}, {R.array.portrait_2, 1}, {R.array.landscape_3, 2}};
        String[] types = {"SQUARE", "PORTRAIT", "LANDSCAPE"};
        for (int g = 0; g < 3; g++) {
            CanvasFragment canvas = canvasFor(types[g], grids[g][0], grids[g][1]);
            String[] cells = resCells(res, grids[g][0]);
            assertEquals(cells.length, canvas.IMGS.size());
            for (int i = 0; i < cells.length; i++) {
                String[] v = cells[i].split(",");
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) canvas.IMGS.get(i).getLayoutParams();
                // Each cell value is a fraction of the canvas: left and top are fraction × size +
                // 5, width and height fraction × size - 5, truncated to int, leaving 5 px between
                // neighbours. With a 360 px canvas, a cell starting at 0.5 with width 0.5 lands at
                // 185 with width 175.
                assertEquals((int) (canvas.Screen_width * Float.parseFloat(v[0].trim()) + 5), p.leftMargin);
                assertEquals((int) (canvas.Screen_height * Float.parseFloat(v[1].trim()) + 5), p.topMargin);
                assertEquals((int) (canvas.Screen_width * Float.parseFloat(v[2].trim()) - 5), p.width);
                assertEquals((int) (canvas.Screen_height * Float.parseFloat(v[3].trim()) - 5), p.height);
            }
        }
        // portrait and landscape are larger than the page: their sliders reach the rest
        CanvasFragment portrait = canvasFor("PORTRAIT", R.array.portrait_0, 1);
        View root1 = portrait.canvasView.findViewById(R.id.root1);
        View box = portrait.canvasView.findViewById(R.id.relative1);
        assertEquals(View.VISIBLE, portrait.slideVertical.getVisibility());
        // The slider's range is how far root1 overflows its visible box, plus 4; a max above 4
        // shows the portrait canvas is taller than the box.
        assertEquals(root1.getHeight() - box.getHeight() + 4, portrait.slideVertical.getMax());
        assertTrue(portrait.slideVertical.getMax() > 4);
        portrait.slideVertical.setProgress(30);
        // Progress moves root1 up by the same number of pixels.
        assertEquals(-30f, root1.getTranslationY(), 0f);
    }

    private static String[] resCells(Resources res, int gridId) {
        // Each grid resource is a typed array of string-array resources, one per cell; joining
        // each inner array with commas gives "left,top,width,height" in the order the assertions
        // read.
        android.content.res.TypedArray ta = res.obtainTypedArray(gridId);
        String[] cells = new String[ta.length()];
        for (int i = 0; i < cells.length; i++)
            cells[i] = String.join(",", res.getStringArray(ta.getResourceId(i, 0)));
        ta.recycle();
        return cells;
    }

    @Test
    public void flipRotateReplaceSwapAndBorder() throws Exception {
        CanvasFragment canvas = canvasFor("SQUARE", R.array.square_1, 0);
        canvas.onPickedSuccessfully(entries(picture("rg", 4, 2, Color.RED, Color.GREEN),
                picture("blue", 4, 2, Color.BLUE, Color.BLUE)));
        idle();
        // Cell 0 holds the 4 × 2 red and green picture: red at x 0–1, green at x 2–3.
        TouchImageView cell = canvas.IMGS.get(0);

        // a finger moving over a photo pans it within the cell, is no tap, and the capture follows
        TouchImageView blue = canvas.IMGS.get(1);
        Bitmap shotBefore = ImageEditingActivity.capturedBitmap;
        long t = android.os.SystemClock.uptimeMillis();
        blue.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        blue.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 100, 0));
        float[] m = new float[9];
        blue.getImageMatrix().getValues(m);
        // centre-cropped 4 x 2 in 175 x 355: scale 177.5, left edge at -267 (rounded), then 40 px left
        assertEquals(-307f, m[Matrix.MTRANS_X], 0.01f);
        // A move to x 2000 would push the picture's left edge well inside the cell, so the
        // translation stops at 0, with the picture's left edge on the cell's left.
        blue.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 2000, 100, 0));
        blue.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 2000, 100, 0));
        blue.getImageMatrix().getValues(m);
        assertEquals(0f, m[Matrix.MTRANS_X], 0.01f);
        // The finger moved, so the up event selects no cell, and the capture is rebuilt as a new
        // bitmap.
        assertNull(canvas.selectedImageView);
        assertNotSame(shotBefore, ImageEditingActivity.capturedBitmap);

        // flip and rotate act on the tapped cell's picture
        cell.performClick();
        canvas.canvasView.findViewById(R.id.horizontalFlip).performClick();
        assertEquals(Color.GREEN, shown(cell).getPixel(0, 0));
        assertEquals(Color.RED, shown(cell).getPixel(3, 0));
        // Waiting 400 ms lets the previous tap lapse, so the next click counts as a fresh single
        // tap rather than the second of a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        cell.performClick();
        canvas.canvasView.findViewById(R.id.rotateButton).performClick();
        Bitmap turned = shown(cell);
        // A quarter turn swaps the 4 × 2 picture's sides to 2 × 4.
        assertEquals(Arrays.asList(2, 4), Arrays.asList(turned.getWidth(), turned.getHeight()));
        // a quarter turn clockwise brings the (flipped) left side, green, to the top
        assertEquals(Color.GREEN, turned.getPixel(0, 0));
        assertEquals(Color.RED, turned.getPixel(0, 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        cell.performClick();
        canvas.canvasView.findViewById(R.id.verticalButton).performClick();
        // With green on top of the 2 × 4 picture, a vertical flip puts red at (0, 0).
        assertEquals(Color.RED, shown(cell).getPixel(0, 0));
        // without a tap first, the buttons change nothing
        Bitmap before = shown(cell);
        canvas.canvasView.findViewById(R.id.rotateButton).performClick();
        // The same bitmap object stays in place; no new one is made.
        assertSame(before, shown(cell));

        // a double tap replaces only that cell's picture
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TouchImageView second = canvas.IMGS.get(1);
        second.performClick();
        second.performClick();
        // The pick options for a double tap carry a limit of one.
        assertEquals(1, EventBus.getDefault().getStickyEvent(Events.OnPublishPickOptionsEvent.class).options.limit);
        canvas.onPickedSuccessfully(entries(picture("yellow", 4, 2, Color.YELLOW, Color.YELLOW)));
        assertEquals(Color.YELLOW, shown(second).getPixel(0, 0));
        assertEquals(Color.RED, shown(cell).getPixel(0, 0));

        // dragging one picture onto the other swaps them
        cell.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setLocalState(second).build());
        assertEquals(Color.YELLOW, shown(cell).getPixel(0, 0));
        assertEquals(Color.RED, shown(second).getPixel(0, 0));

        // border width, then a border colour from the list
        ((android.widget.SeekBar) canvas.canvasView.findViewById(R.id.border)).setProgress(8);
        View root3 = canvas.canvasView.findViewById(R.id.root3);
        assertEquals(3, root3.getPaddingLeft());
        android.widget.ListView colours = (android.widget.ListView) canvas.canvasView.findViewById(R.id.colorlist);
        // The first colour in the list is rgb(244, 67, 54); choosing it sets the static colour and
        // its "r,g,b" string, the canvas background and the first frame's paint, then hides the
        // list.
        colours.performItemClick(null, 0, 0);
        assertEquals(Color.rgb(244, 67, 54), CanvasFragment.choosenColor);
        assertEquals("244,67,54", CanvasFragment.rgbColor);
        assertEquals(CanvasFragment.choosenColor, ((android.graphics.drawable.ColorDrawable) root3.getBackground()).getColor());
        assertEquals(CanvasFragment.choosenColor, ((ShapeDrawable) canvas.borderFrames.get(0).getBackground()).getPaint().getColor());
        assertEquals(View.GONE, colours.getVisibility());

        // the corner radius keeps that border width: a band of 9 px
        ((android.widget.SeekBar) canvas.canvasView.findViewById(R.id.cornerRadius)).setProgress(1);
        // The frame is drawn into a 40 × 40 bitmap and its middle row is sampled: x 7 lies in the
        // coloured band, x 12 is transparent.
        Bitmap band = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        android.graphics.drawable.Drawable frame = canvas.borderFrames.get(0).getBackground();
        frame.setBounds(0, 0, 40, 40);
        frame.draw(new android.graphics.Canvas(band));
        assertEquals(CanvasFragment.choosenColor, band.getPixel(7, 20));
        assertEquals(0, band.getPixel(12, 20));
    }

    @Test
    public void printSizesAndCanvasSizes() throws Exception {
        ImageOperationClass photo = new ImageOperationClass("Photos", context);
        // Photos and Canvas scale each side of the "W x H" string, by 300 for Photos (8 × 300 =
        // 2400) and 150 for Canvas (18 × 150 = 2700); a mug size is a colour name with its own
        // fixed 1275 × 525.
        photo.getNewDimension("8 x 10");
        assertEquals(Arrays.asList(8f, 10f, 2400f, 3000f),
                Arrays.asList(photo.getWidth(), photo.getHeight(), photo.getNewWidth(), photo.getNewHeight()));
        ImageOperationClass canvas = new ImageOperationClass("Canvas", context);
        canvas.getNewDimension("18 x 12");
        assertEquals(Arrays.asList(2700f, 1800f), Arrays.asList(canvas.getNewWidth(), canvas.getNewHeight()));
        ImageOperationClass mug = new ImageOperationClass("Mugs", context);
        mug.getNewDimension("White");
        assertEquals(Arrays.asList(1275f, 525f), Arrays.asList(mug.getNewWidth(), mug.getNewHeight()));
        // The result has exactly the asked size, 30 × 20 from 10 × 10, whatever the source's
        // aspect.
        Bitmap resized = ImageOperationClass.BITMAP_RESIZER(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), 30f, 20f);
        assertEquals(Arrays.asList(30, 20), Arrays.asList(resized.getWidth(), resized.getHeight()));

        // a 400 x 300 file asked for at 100 x 100 is read at half size
        Bitmap read = ImageResizer.decodeSampledBitmapFromFile(picture("big", 400, 300, Color.RED, Color.RED), 100, 100);
        // The result is 200 × 150, not exactly the asked 100 × 100.
        assertEquals(Arrays.asList(200, 150), Arrays.asList(read.getWidth(), read.getHeight()));

        // Under this class's w400dp-h600dp-mdpi qualifiers, each method sets the width and height
        // for one shape: 360 square, and 540 on the long side for portrait and landscape.
        GetDensity d = new GetDensity(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        d.getSquareDensity();
        assertEquals(Arrays.asList(360, 360), Arrays.asList(d.getScreen_width(), d.getScreen_height()));
        d.getPotraitDensity();
        assertEquals(Arrays.asList(360, 540), Arrays.asList(d.getScreen_width(), d.getScreen_height()));
        d.getLanscapeDensity();
        assertEquals(Arrays.asList(540, 360), Arrays.asList(d.getScreen_width(), d.getScreen_height()));
    }

    @Test
    public void replacingTheSecondPhotoKeepsItsFrameAndTheEmptyCellEmpty() throws Exception {
        // square_3 has three cells, as the rotation test below confirms, so picking two leaves the
        // third empty.
        CanvasFragment canvas = canvasFor("SQUARE", R.array.square_3, 0);
        canvas.buttonArrayList.get(0).performClick();
        canvas.onPickedSuccessfully(entries(picture("red", 4, 2, Color.RED, Color.RED),
                picture("blue", 4, 2, Color.BLUE, Color.BLUE)));
        TouchImageView second = canvas.IMGS.get(1);
        second.performClick();
        second.performClick();
        canvas.onPickedSuccessfully(entries(picture("yellow", 4, 2, Color.YELLOW, Color.YELLOW)));
        // With cell 2 still empty, the replacement leaves checkIfimageisSelected false.
        assertFalse(ImageEditingActivity.checkIfimageisSelected);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        second.performClick();
        // A single tap on the replaced cell still selects its own frame, entry 1 of selected.
        assertSame(canvas.selected.get(1), canvas.selectedFrame);
    }

    @Test
    public void rotationKeepsOneSetOfCellsWithThePickedPhotos() throws Exception {
        collagePreferences("SQUARE", 0);
        CustomGridsAdapter.type = "SQUARE";
        CustomGridsAdapter.id = R.array.square_3;
        ActivityController<ImageEditingActivity> c = Robolectric.buildActivity(ImageEditingActivity.class,
                new Intent(context, ImageEditingActivity.class)).setup();
        idle();
        CanvasFragment canvas = canvas(c.get());
        canvas.buttonArrayList.get(0).performClick();
        canvas.onPickedSuccessfully(entries(picture("red", 4, 2, Color.RED, Color.RED),
                picture("blue", 4, 2, Color.BLUE, Color.BLUE)));
        // After the activity is rebuilt, the same CanvasFragment comes back with three cells under
        // root3, not a second set, and with the pictures already placed.
        c.recreate();
        idle();
        assertSame(canvas, canvas(c.get()));
        assertEquals(3, canvas.IMGS.size());
        assertSame(canvas.canvasView.findViewById(R.id.root3), canvas.IMGS.get(1).getParent());
        assertEquals(Color.BLUE, shown(canvas.IMGS.get(1)).getPixel(0, 0));
        canvas.buttonArrayList.get(2).performClick();
        canvas.onPickedSuccessfully(entries(picture("green", 4, 2, Color.GREEN, Color.GREEN)));
        assertEquals(Color.GREEN, shown(canvas.IMGS.get(2)).getPixel(0, 0));
        // The flag is true once the last empty cell is filled.
        assertTrue(ImageEditingActivity.checkIfimageisSelected);
    }

    @Test
    public void previewTabShownBeforeItsViewIsBuilt() {
        // Setting the hint on a fragment that has no view yet must not throw; finishing without an
        // exception is the whole check.
        new PreviewFragment().setUserVisibleHint(true);
    }
}
