/*
 * Checks ImageProcessingActivity in the state the editor leaves behind. Setup writes the mug
 * choice into preferences and sets the editor's statics, including a 300×120 bitmap of grey 100,
 * before start builds the activity. Brightness is read from the drawn picture view's centre pixel,
 * contrast from Canvas_ProcessFragment.saveBitmap, and captions through the dialog that answer
 * fills and confirms. saveBitmap and proccessImagePreview are static and compared by identity, so
 * the tests check which bitmap object is handed on, not only its pixels.
 */
package com.galdevia.beautiful_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galdevia.beautiful_photos.custom_adapter.CustomGridsAdapter;
import com.galdevia.beautiful_photos.tabs.ImageEditingActivity;
import com.galdevia.beautiful_photos.tabs.ImageProcessingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Processing: brightness, contrast and captions on the edited picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h600dp-mdpi")
public class ProcessingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** As the editor leaves things for its Next: a mug grid, a size and the captured collage. */
    @Before
    public void editorDone() {
        context.getSharedPreferences("BeautifulPhotos", Context.MODE_PRIVATE).edit()
                .putString("merchandise", "Mugs").putString("grid_size", "White")
                .putString("grid_type", "White").commit();
        MainActivity.merchandise = "Mugs";
        CustomGridsAdapter.type = "LANDSCAPE";
        // Every pixel is grey 100, so one channel value shows each effect; all the brightness and
        // contrast expectations below start from 100.
        Bitmap captured = Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888);
        captured.eraseColor(Color.rgb(100, 100, 100));
        ImageEditingActivity.capturedBitmap = captured;
        ImageEditingActivity.checkIfimageisSelected = true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ImageProcessingActivity start() {
        ImageProcessingActivity a = Robolectric.buildActivity(ImageProcessingActivity.class,
                new Intent(context, ImageProcessingActivity.class)).setup().get();
        // Runs work posted during setup before the test reads sizes or bitmaps.
        idle();
        return a;
    }

    private static int centre(ImageView v) {
        // Draws the view as displayed into a bitmap of its own size, so anything the view paints
        // over its image counts in the colour read back.
        Bitmap out = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(out));
        return out.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    private static void assertGrey(int expected, int pixel) {
        // Only red and blue are compared, each within 2, which absorbs rounding in the blend, e.g.
        // 100 + 89 × 120 / 255 ≈ 141.9 for the 142 case.
        assertEquals(expected, Color.red(pixel), 2);
        assertEquals(expected, Color.blue(pixel), 2);
    }

    private static AlertDialog answer(String text) {
        // Takes the newest dialog Robolectric recorded, so it must run right after the click that
        // opened it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText(text);
        // Confirming applies the text; idle lets any posted follow-up run before the caller
        // checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    @Test
    public void editorNextShowsPictureAndNextOpensProductPreview() {
        ImageProcessingActivity a = start();

        ImageView picture = (ImageView) a.findViewById(R.id.imageViewProcess);
        assertSame(ImageEditingActivity.capturedBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        RelativeLayout preview = (RelativeLayout) a.findViewById(R.id.previewLayout);
        assertTrue(preview.getWidth() > 0);
        // saveBitmap is twice the preview's width, e.g. a 300-pixel-wide preview gives 600.
        assertEquals(preview.getWidth() * 2, Canvas_ProcessFragment.saveBitmap.getWidth());
        assertSame(Canvas_ProcessFragment.saveBitmap, ImageProcessingActivity.proccessImagePreview);

        a.findViewById(R.id.addText).performClick();
        answer("Happy Birthday");
        // The Preview tab shows a fresh capture of the picture with its caption.
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertSame(Canvas_ProcessFragment.saveBitmap, shown);
        a.findViewById(R.id.nextButton).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), next.getComponent().getClassName());
        // The picture handed on is the preview area with its caption, at twice its size.
        assertSame(Canvas_ProcessFragment.saveBitmap, ImageProcessingActivity.proccessImagePreview);
        assertEquals(preview.getHeight() * 2, Canvas_ProcessFragment.saveBitmap.getHeight());
    }

    @Test
    public void brightnessLightensAboveSixtyFiveAndDarkensBelow() {
        ImageProcessingActivity a = start();
        ImageView picture = (ImageView) a.findViewById(R.id.imageViewProcess);
        // Opening the brightness control makes seekBright usable; each setProgress below calls its
        // change listener at once.
        a.findViewById(R.id.brightness).performClick();
        SeekBar bright = (SeekBar) a.findViewById(R.id.seekBright);

        // 100: alpha 89 of grey 220 over 100 gives 142.
        bright.setProgress(100);
        assertGrey(142, centre(picture));
        // 30: alpha 89 of near black on top of 100 gives 65.
        bright.setProgress(30);
        assertGrey(65, centre(picture));
        // 65 is neutral.
        bright.setProgress(65);
        assertGrey(100, centre(picture));
    }

    @Test
    public void contrastScalesAndOffsetsEachChannel() {
        ImageProcessingActivity a = start();
        ImageView picture = (ImageView) a.findViewById(R.id.imageViewProcess);
        a.findViewById(R.id.contrast).performClick();
        SeekBar contrast = (SeekBar) a.findViewById(R.id.seekContrast);

        // 5: 100 * 4 - 250 = 150.
        contrast.setProgress(5);
        // The expected values fit channel × (progress − 1) − (255 − progress), clamped to 0..255:
        // 5 gives 150, 10 gives 655, clamped to 255, and 4 gives 49.
        Bitmap result = Canvas_ProcessFragment.saveBitmap;
        // The contrast result both replaces the picture's drawable and is kept in saveBitmap.
        assertSame(result, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        assertGrey(150, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        // 10: 9 times the channel less 245 clamps at white.
        contrast.setProgress(10);
        // The bitmap is a single grey, so the pixel at (5,5) reads the same as the centre.
        assertGrey(255, Canvas_ProcessFragment.saveBitmap.getPixel(5, 5));
        // 3 or less puts the editor's picture back.
        contrast.setProgress(3);
        assertSame(ImageEditingActivity.capturedBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());
    }

    @Test
    public void captionIsAddedEditedStyledAndDeleted() {
        ImageProcessingActivity a = start();
        RelativeLayout preview = (RelativeLayout) a.findViewById(R.id.previewLayout);

        a.findViewById(R.id.addText).performClick();
        answer("Hello");
        // The caption is appended as the layout's second child.
        assertEquals(2, preview.getChildCount());
        TextView caption = (TextView) preview.getChildAt(1);
        assertEquals("Hello", caption.getText().toString());
        assertEquals(Color.WHITE, caption.getCurrentTextColor());

        // Bold and italic toggle separately on the selected caption: bold, then bold-italic, then
        // italic only.
        a.findViewById(R.id.boldButton).performClick();
        assertTrue(caption.getTypeface().isBold());
        a.findViewById(R.id.italicButton).performClick();
        assertTrue(caption.getTypeface().isBold() && caption.getTypeface().isItalic());
        a.findViewById(R.id.boldButton).performClick();
        assertFalse(caption.getTypeface().isBold());

        // A long press on the caption opens the editor filled with its text.
        long now = SystemClock.uptimeMillis();
        // A down event reaches the caption before the long click, as in a real press.
        caption.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        caption.performLongClick();
        AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The edit dialog is filled with the current text, and confirming changes the same
        // TextView instead of adding a child.
        assertEquals("Hello", ((EditText) edit.findViewById(R.id.dialogEditText)).getText().toString());
        answer("Hello again");
        assertEquals("Hello again", caption.getText().toString());

        // Delete empties the caption and keeps its place.
        a.findViewById(R.id.deleteButton).performClick();
        // Delete clears only the text; the view, the child count and the selection all remain.
        assertEquals("", caption.getText().toString());
        assertEquals(2, preview.getChildCount());
        assertNotNull(Canvas_ProcessFragment.selectedTextView);
    }

    @Test
    public void contrastStartsFromTheEditorsPictureEachStep() {
        ImageProcessingActivity a = start();
        a.findViewById(R.id.contrast).performClick();
        SeekBar contrast = (SeekBar) a.findViewById(R.id.seekContrast);
        // This first step leaves a saveBitmap of grey 150 behind, which the next step must not
        // build on.
        contrast.setProgress(5);
        // 4: 100 * 3 - 251 = 49, not 150 * 3 - 251.
        contrast.setProgress(4);
        assertGrey(49, Canvas_ProcessFragment.saveBitmap.getPixel(5, 5));
    }

    @Test
    public void cancelledCaptionLeavesTheControlsOnTheLastOne() {
        ImageProcessingActivity a = start();
        a.findViewById(R.id.addText).performClick();
        answer("Hello");
        TextView caption = (TextView) ((RelativeLayout) a.findViewById(R.id.previewLayout)).getChildAt(1);
        // Two more taps open two dialogs; the newer is cancelled and the older is left unanswered.
        a.findViewById(R.id.addText).performClick();
        a.findViewById(R.id.addText).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Bold still lands on the first caption, so a cancelled dialog selects nothing new.
        a.findViewById(R.id.boldButton).performClick();
        assertTrue(caption.getTypeface().isBold());
    }

    @Test
    public void previewTabShownBeforeItsViewIsBuilt() {
        start();
        // A fragment created here has no view yet; making it visible must return without throwing,
        // which is all this test checks.
        new Preview_ProcessFragment().setUserVisibleHint(true);
    }
}
