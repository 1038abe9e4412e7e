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
import android.support.v7.app.AlertDialog;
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
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("merchandise", "Photos")).setup().get();
        idle();
        ListView sizes = main.findViewById(R.id.sizeList);
        int row = Arrays.asList(main.getResources().getStringArray(R.array.photo_matte_minphotos)).indexOf("4");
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
        PickerActivity picker = PickerTest.openPicker(prints);
        PickerTest.tap(picker, positions);
        picker.findViewById(R.id.fab).performClick();
        idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    /** Taps the thumbnail at position and picks option 0 Preview, 1 Delete or 2 Edit. */
    static void choose(Select_PhotoActivity prints, int position, int option) {
        prints.findViewById(R.id.images_sample).findViewWithTag(position).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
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
        waitFor(() -> prints.thumbnailDuplicate.size() == 3);
        assertEquals("Checkout", prints.addPhotos.getText().toString());

        prints.addPhotos.performClick();
        assertEquals("Invalid Order", dialogText(android.support.v7.appcompat.R.id.alertTitle));
        assertNull(shadowOf(prints).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        pick(prints, prints.add, 3);
        waitFor(() -> prints.thumbnailDuplicate.size() == 4);
        prints.addPhotos.performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(prints).getNextStartedActivity()) != null);
        assertEquals(CheckoutActivity.class.getName(), next[0].getComponent().getClassName());
        ArrayList<String> files = next[0].getStringArrayListExtra("key");
        assertEquals(4, files.size());
        assertEquals(4, Select_PhotoActivity.printsImagesSize);
        Bitmap print = BitmapFactory.decodeFile(files.get(0));
        assertEquals(prints.areaWidth * 2, print.getWidth());
        assertEquals(prints.areaHeight * 2, print.getHeight());
    }

    @Test
    public void deleteDropsThePhotoFromTheListAndThePickersCheckedSet() throws Exception {
        List<String> paths = PickerTest.putPhotos("Camera", 0, 4);
        Select_PhotoActivity prints = openPrints();
        pick(prints, prints.addPhotos, 0, 1, 2, 3);
        waitFor(() -> prints.thumbnailDuplicate.size() == 4);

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
        waitFor(() -> prints.thumbnailDuplicate.size() == 3);

        choose(prints, 2, 2);
        prints.im.setScale(2f);
        prints.done.performClick();
        waitFor(() -> prints.thumbnailDuplicate.size() == 3);
        String edited = prints.mSelectedImagesUri.get(2).path;
        assertTrue(edited.contains("CanvasPrints"));
        assertEquals(prints.areaWidth * 2, BitmapFactory.decodeFile(edited).getWidth());
        assertEquals(View.VISIBLE, prints.addPhotos.getVisibility());

        // the crop survives a later pick
        pick(prints, prints.add, 3);
        waitFor(() -> prints.thumbnailDuplicate.size() == 4);
        assertEquals(edited, prints.mSelectedImagesUri.get(2).path);

        prints.addPhotos.performClick();
        waitFor(() -> shadowOf(prints).getNextStartedActivity() != null);
    }

    @Test
    public void tenPhotosAtMost() throws Exception {
        PickerTest.putPhotos("Camera", 0, 11);
        Select_PhotoActivity prints = openPrints();
        pick(prints, prints.addPhotos, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        assertEquals(10, prints.mSelectedImagesUri.size());

        prints.add.performClick();
        assertEquals("You have already selected 10 images ", dialogText(android.R.id.message));
        assertNull(shadowOf(prints).getNextStartedActivity());
    }
}
