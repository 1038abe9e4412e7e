/*
 * Exercises the prints screen Select_PhotoActivity. openPrints walks MainActivity with "Photos"
 * through the matte size whose minimum is 4 and Next. pick opens the picker from one of the
 * screen's buttons and returns the checked photos. waitFor and waitLoaded poll while thumbnails
 * and print files are produced in the background. Thumbnails are reached through their position
 * tag in images_sample, and each opens a dialog offering Preview, Delete and Edit. Checkout writes
 * print files and starts CheckoutActivity with their paths under "key". Photos come from
 * PickerTest.putPhotos, and setUp resets the same static state PickerTest does.
 */
package com.galdevia.beautiful_photos.photo_picker;

import static com.galdevia.beautiful_photos.photo_picker.PickerTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.beautiful_photos.CheckoutActivity;
import com.galdevia.beautiful_photos.MainActivity;
import com.galdevia.beautiful_photos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import devicestore.DeviceMediaStore;

@RunWith(RobolectricTestRunner.class)
public class PrintsTest {
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        PickerActivity.sCheckedImages.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Prints -> Matte -> the first size with a minimum of 4 -> Next, as MainActivity opens the prints screen. */
    static Select_PhotoActivity openPrints() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the storage and camera permissions before MainActivity is built, so the whole
        // flow runs with them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("merchandise", "Photos")).setup().get();
        idle();
        ListView sizes = main.findViewById(R.id.sizeList);
        // The row is found by the value "4" in photo_matte_minphotos, which assumes sizeList rows
        // follow that array's order; indexOf gives -1 if no entry is "4".
        int row = Arrays.asList(main.getResources().getStringArray(R.array.photo_matte_minphotos)).indexOf("4");
        // getChildAt(row) needs the row to be laid out already, which the idle above provides.
        sizes.performItemClick(sizes.getChildAt(row), row, row);
        main.findViewById(R.id.nextButton).performClick();
        Select_PhotoActivity prints = Robolectric.buildActivity(Select_PhotoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return prints;
    }

    /** Taps the button that opens the picker, checks the first album's photos at the positions, taps done. */
    static void pick(Select_PhotoActivity prints, View button, int... positions) {
        button.performClick();
        // prints is the activity that launched the picker, so PickerTest.openPicker reads the
        // recorded intent from prints.
        PickerActivity picker = PickerTest.openPicker(prints);
        PickerTest.tap(picker, positions);
        picker.findViewById(R.id.fab).performClick();
        idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks the condition before each assert, so it returns at once if the condition already
        // holds; otherwise it idles and sleeps 10 ms per round, and the assertion fails the test
        // after 20 s.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    static void waitLoaded(Select_PhotoActivity prints, int n) throws InterruptedException {
        // Loaded means exactly n entries with no null among them; checking the count alone would
        // pass while a slot is still null.
        waitFor(() -> prints.thumbnailDuplicate.size() == n && !prints.thumbnailDuplicate.contains(null));
    }

    /** Taps the thumbnail at position and picks option 0 Preview, 1 Delete or 2 Edit. */
    static void choose(Select_PhotoActivity prints, int position, int option) {
        // Looks the thumbnail up by an Integer tag equal to its position, then works with
        // whichever dialog that tap opened last.
        prints.findViewById(R.id.images_sample).findViewWithTag(position).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The option row view is built from the adapter, because performItemClick needs a view
        // even when the dialog's list has not been laid out.
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        idle();
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void matteWithMinimumFourNeedsFourPhotosThenWritesThePrints() throws Exception {
        PickerTest.putPhotos("Camera", 0, 4);
        Select_PhotoActivity prints = openPrints();
        pick(prints, prints.addPhotos, 0, 1, 2);
        waitLoaded(prints, 3);
        // With 3 of the 4 required photos, the button already reads Checkout, but tapping it shows
        // Invalid Order and starts nothing.
        assertEquals("Checkout", prints.addPhotos.getText().toString());

        prints.addPhotos.performClick();
        assertEquals("Invalid Order", dialogText(android.support.v7.appcompat.R.id.alertTitle));
        assertNull(shadowOf(prints).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        // add reopens the picker with the earlier three photos still checked, so tapping position
        // 3 brings the selection to four.
        pick(prints, prints.add, 3);
        waitLoaded(prints, 4);
        prints.addPhotos.performClick();
        Intent[] next = new Intent[1];
        // Writing the prints happens off the main thread, so this polls; the one-element array
        // carries the consumed intent out of the lambda.
        waitFor(() -> (next[0] = shadowOf(prints).getNextStartedActivity()) != null);
        assertEquals(CheckoutActivity.class.getName(), next[0].getComponent().getClassName());
        ArrayList<String> files = next[0].getStringArrayListExtra("key");
        assertEquals(4, files.size());
        assertEquals(4, Select_PhotoActivity.printsImagesSize);
        Bitmap print = BitmapFactory.decodeFile(files.get(0));
        // Each print file is expected at twice the area size: an areaWidth of 300 would give a
        // 600-pixel-wide print.
        assertEquals(prints.areaWidth * 2, print.getWidth());
        assertEquals(prints.areaHeight * 2, print.getHeight());
    }

    @Test
    public void deleteDropsThePhotoFromTheListAndThePickersCheckedSet() throws Exception {
        List<String> paths = PickerTest.putPhotos("Camera", 0, 4);
        Select_PhotoActivity prints = openPrints();
        pick(prints, prints.addPhotos, 0, 1, 2, 3);
        waitLoaded(prints, 4);

        // Option 1 is Delete on thumbnail 1; the same path must leave both the screen's list and
        // the picker's checked set, and the order of the rest is kept.
        choose(prints, 1, 1);

        String left = List.of(paths.get(0), paths.get(2), paths.get(3)).toString();
        assertEquals(left, prints.mSelectedImagesUri.toString());
        assertEquals(left, PickerActivity.sCheckedImages.toString());
    }

    @Test
    public void editSavesTheZoomedCropInPlaceOfThePhoto() throws Exception {
        PickerTest.putPhotos("Camera", 0, 4);
        Select_PhotoActivity prints = openPrints();
        pick(prints, prints.addPhotos, 0, 1, 2);
        waitLoaded(prints, 3);

        choose(prints, 2, 2);
        // Scale 2 on the edit view, then done, is expected to save a crop under a path containing
        // "CanvasPrints" at twice the area width, replacing entry 2.
        prints.im.setScale(2f);
        prints.done.performClick();
        waitLoaded(prints, 3);
        String edited = prints.mSelectedImagesUri.get(2).path;
        assertTrue(edited.contains("CanvasPrints"));
        assertEquals(prints.areaWidth * 2, BitmapFactory.decodeFile(edited).getWidth());
        assertEquals(View.VISIBLE, prints.addPhotos.getVisibility());

        // the crop survives a later pick
        pick(prints, prints.add, 3);
        waitLoaded(prints, 4);
        // The later pick must not reload entry 2 from the original photo, so its edited path must
        // be unchanged.
        assertEquals(edited, prints.mSelectedImagesUri.get(2).path);

        prints.addPhotos.performClick();
        waitFor(() -> shadowOf(prints).getNextStartedActivity() != null);
    }

    @Test
    public void tenPhotosAtMost() throws Exception {
        PickerTest.putPhotos("Camera", 0, 11);
        Select_PhotoActivity prints = openPrints();
        // All eleven photos are tapped, yet the selection holds only 10; add then shows the
        // message, whose trailing space is part of the exact text.
        pick(prints, prints.addPhotos, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        assertEquals(10, prints.mSelectedImagesUri.size());

        prints.add.performClick();
        assertEquals("You have already selected 10 images ", dialogText(android.R.id.message));
        assertNull(shadowOf(prints).getNextStartedActivity());
    }

    @Test
    public void eachPrintShowsThePhotoAtItsPositionAfterScrolling() throws Exception {
        List<String> paths = PickerTest.putPhotos("Camera", 0, 10);
        Select_PhotoActivity prints = openPrints();
        pick(prints, prints.addPhotos, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        RecyclerView grid = prints.findViewById(R.id.images_sample);
        // Eight scrolls of 150 px recycle thumbnail views, so this checks that each print still
        // comes from the photo at its own position.
        for (int i = 0; i < 8; i++) {
            grid.scrollBy(0, 150);
            idle();
        }
        waitLoaded(prints, 10);
        prints.addPhotos.performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(prints).getNextStartedActivity()) != null);
        ArrayList<String> files = next[0].getStringArrayListExtra("key");
        for (int i = 0; i < 10; i++) {
            Bitmap print = BitmapFactory.decodeFile(files.get(i));
            // The photos are one flat colour, and (50, 80) lies inside both the 120- and 160-wide
            // variants; red is compared with a tolerance of 8 for JPEG loss.
            int photo = BitmapFactory.decodeFile(paths.get(i)).getPixel(50, 80);
            assertEquals(Color.red(photo), Color.red(print.getPixel(print.getWidth() / 2, print.getHeight() / 2)), 8);
        }
    }

    @Test
    public void aPhotoThatNeverLoadsCanBeTappedAndDeleted() throws Exception {
        List<String> paths = PickerTest.putPhotos("Camera", 0, 2);
        // Three bytes saved as IMG_02.jpg give the album a third entry that cannot be decoded, so
        // only 2 thumbnails load while 3 are picked.
        Files.write(Paths.get(paths.get(0)).resolveSibling("IMG_02.jpg"), new byte[] {1, 2, 3});
        Select_PhotoActivity prints = openPrints();
        pick(prints, prints.addPhotos, 0, 1, 2);
        waitLoaded(prints, 2);
        // Deleting position 2, the photo that never loaded, leaves exactly the two good paths.
        choose(prints, 2, 1);
        assertEquals(paths.toString(), prints.mSelectedImagesUri.toString());
    }

    @Test
    public void printsThatCannotBeWrittenLeaveCheckoutToTryAgain() throws Exception {
        PickerTest.putPhotos("Camera", 0, 4);
        Select_PhotoActivity prints = openPrints();
        pick(prints, prints.addPhotos, 0, 1, 2, 3);
        waitLoaded(prints, 4);
        // Pointing external storage at a directory that does not exist makes writing the prints
        // fail, so checkout must start nothing and leave the button visible for another try.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/nonexistent/storage"));
        prints.addPhotos.performClick();
        idle();
        assertNull(shadowOf(prints).getNextStartedActivity());
        assertEquals(View.VISIBLE, prints.addPhotos.getVisibility());
    }
}
