/*
 * Drives the photo picker from end to end under Robolectric. putPhotos writes real JPEGs into DCIM
 * album folders, which the DeviceMediaStore provider set up in setUp serves. startPicker has a
 * bare host Activity launch the picker through Picker.Builder, and openPicker builds the
 * PickerActivity from the intent the host recorded. Tapping position 0 opens the first album,
 * after which positions index its photos. The fab hands the checked photos to the shared listener,
 * which collects them in picked or counts cancels. PickerActivity.sCheckedImages and sticky
 * EventBus events outlive a single activity, so setUp clears both before every test.
 */
package com.galdevia.beautiful_photos.photo_picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.galdevia.beautiful_photos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import devicestore.DeviceMediaStore;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /**
     * Filled by onPickedSuccessfully; the assertions compare its toString with a list of paths, so
     * they expect each ImageEntry to print as its path.
     */
    final List<ImageEntry> picked = new ArrayList<>();
    /**
     * Raised by onCancel; a back press from the album list is expected to take it from 0 to 1.
     */
    int cancels;
    final Picker.PickListener listener = new Picker.PickListener() {
        @Override
        public void onPickedSuccessfully(ArrayList<ImageEntry> images) {
            picked.addAll(images);
        }

        @Override
        public void onCancel() {
            cancels++;
        }
    };

    @Before
    public void setUp() {
        // Registers DeviceMediaStore under the "media" authority, so the picker's media queries
        // are answered from the files putPhotos writes.
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        PickerActivity.sCheckedImages.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Writes n JPEG photos into the device's album DCIM/name, numbered from first. */
    static List<String> putPhotos(String name, int first, int n) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = first; i < first + n; i++) {
            // Widths alternate by parity, so i=0 gives 120x160 and i=1 gives 160x160; the red
            // channel 40*i mod 256 stays distinct for i below 32 (i=7 gives 280 mod 256 = 24).
            Bitmap b = Bitmap.createBitmap(120 + 40 * (i % 2), 160, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(40 * i % 256, 90, 200));
            // The zero padding gives IMG_02.jpg and IMG_10.jpg, the same name form PrintsTest uses
            // to put a broken file beside these photos.
            File f = new File(dir, String.format("IMG_%02d.jpg", i));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    static void idle() {
        // Runs whatever is queued on the paused main looper, so posted adapter changes and layout
        // are finished before the next view lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The PickerActivity that the host's last Picker.startActivity() asked for. */
    static PickerActivity openPicker(Activity host) {
        // getNextStartedActivity consumes the recorded intent, so each openPicker call needs a
        // fresh startActivity on the host first.
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        return picker;
    }

    static View item(PickerActivity picker, int position) {
        idle();
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
        // positions that are on screen after the idle can be tapped.
        return picker.mRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the first album and taps the photos at the given positions. */
    static void tap(PickerActivity picker, int... positions) {
        // Position 0 of the album list enters the first album, and the positions after it refer to
        // that album's photos; tap(picker) with no positions only enters the album.
        item(picker, 0).performClick();
        for (int p : positions) {
            item(picker, p).performClick();
        }
        idle();
    }

    Activity startPicker(int limit) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // MULTIPLE_IMAGES together with setLimit is what lets the tests check that the limit
        // refuses extra taps.
        new Picker.Builder(host, listener, R.style.MIP_theme).setPickMode(Picker.PickMode.MULTIPLE_IMAGES)
                .setLimit(limit).build().startActivity();
        return host;
    }

    @Test
    public void pickHandsTheCheckedPhotosUpToTheLimit() throws Exception {
        List<String> paths = putPhotos("Camera", 0, 3);
        PickerActivity picker = openPicker(startPicker(2));
        assertEquals(1, picker.mRecycler.getAdapter().getItemCount());

        // With a limit of 2, the third tap is refused: two photos are checked, and the check mark
        // for position 2 stays hidden.
        tap(picker, 0, 1, 2);
        assertEquals(2, PickerActivity.sCheckedImages.size());
        assertEquals(View.VISIBLE, item(picker, 1).findViewById(R.id.image_check).getVisibility());
        assertEquals(View.GONE, item(picker, 2).findViewById(R.id.image_check).getVisibility());

        picker.findViewById(R.id.fab).performClick();
        assertEquals(paths.subList(0, 2).toString(), picked.toString());
        assertEquals(paths.get(0), picked.get(0).path);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void uncheckingFreesARoomUnderTheLimit() throws Exception {
        List<String> paths = putPhotos("Camera", 0, 3);
        PickerActivity picker = openPicker(startPicker(2));
        // Taps 0 and 1 fill the limit, tapping 0 again unchecks it, and that frees room for 2; the
        // result keeps tap order, so it is photos 1 and 2.
        tap(picker, 0, 1, 0, 2);
        picker.findViewById(R.id.fab).performClick();
        assertEquals(List.of(paths.get(1), paths.get(2)).toString(), picked.toString());
    }

    @Test
    public void backLeavesTheAlbumFirstThenCancels() throws Exception {
        putPhotos("Camera", 0, 3);
        PickerActivity picker = openPicker(startPicker(2));
        tap(picker, 0);
        // The first back press only returns from the album to AlbumsAdapter; the second one
        // cancels and finishes with nothing picked.
        picker.onBackPressed();
        assertEquals(0, cancels);
        assertTrue(picker.mRecycler.getAdapter() instanceof PickerActivity.AlbumsAdapter);

        picker.onBackPressed();
        assertEquals(1, cancels);
        assertTrue(picker.isFinishing());
        assertTrue(picked.isEmpty());
    }

    @Test
    public void reopenedAfterStickyEventsAreRemovedShowsNewPhotosAndKeepsChecks() throws Exception {
        List<String> paths = putPhotos("Camera", 0, 2);
        putPhotos("Screenshots", 5, 1);
        Activity host = startPicker(3);
        PickerActivity picker = openPicker(host);
        // Two album folders give two rows in the album list.
        assertEquals(2, picker.mRecycler.getAdapter().getItemCount());
        tap(picker, 0);
        picker.findViewById(R.id.fab).performClick();

        // The new photo is written as IMG_02 in Camera, so after the reload it is position 2 of
        // that album.
        paths.addAll(putPhotos("Camera", 2, 1));
        // Removing sticky events before reopening is what makes the new picker list the new file
        // rather than the earlier album contents.
        EventBus.getDefault().removeAllStickyEvents();
        picked.clear();
        // No pick mode is set this time, and sCheckedImages was not cleared, so photo 0 is
        // expected to show as already checked.
        new Picker.Builder(host, listener, R.style.MIP_theme).setLimit(3).build().startActivity();
        picker = openPicker(host);
        tap(picker, 2);
        assertEquals(View.VISIBLE, item(picker, 0).findViewById(R.id.image_check).getVisibility());
        picker.findViewById(R.id.fab).performClick();
        assertEquals(List.of(paths.get(0), paths.get(2)).toString(), picked.toString());
    }
}
