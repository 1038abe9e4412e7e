/*
 * Passes each touch to the scale detector and then to its own pan tracking. Once a drag passes the
 * touch slop or a second finger lands, it cancels the superclass's click handling and consumes the
 * rest of the gesture. Pans and zooms edit a private matrix: startMatrix copies it from the
 * current scale type, fit clamps it so the picture covers the view, and applyMatrix shows it and
 * reports the move. savePreviousImageValues lets onSizeChanged restore that state, and resetZoom
 * returns to CENTER_CROP.
 */
package com.galdevia.beautiful_photos;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/** An ImageView the customer pans with one finger and zooms with two; taps and long presses still reach its listeners. */
public class TouchImageView extends ImageView {
    /**
     * The most zoom allowed, as a multiple of the scale that just covers the view.
     */
    static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private float[] previousValues;
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean moving;
    private OnTouchImageViewListener touchImageViewListener;

    public interface OnTouchImageViewListener {
        void onMove();
    }

    public TouchImageView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                startMatrix();
                matrix.getValues(matrixValues);
                float scale = matrixValues[Matrix.MSCALE_X];
                // Clamps the new scale to between coverScale and four times it, then turns it into
                // a multiplier; e.g. cover 0.5, current 1.8 and gesture 1.5 give 2.7, clamped to
                // 2.0, so the factor is about 1.11.
                float factor = Math.max(coverScale(), Math.min(scale * detector.getScaleFactor(), coverScale() * MAX_ZOOM)) / scale;
                // Scaling about the focus keeps the point between the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener l) {
        touchImageViewListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable d = getDrawable();
        // Without a drawable of positive size there is nothing to move, and coverScale would
        // divide by zero, so the plain ImageView handles the event.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moving = false;
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (!moving) {
                    startMoving(event);
                }
                // When the finger at index 0 lifts, the remaining finger is at index 1; tracking
                // it keeps the next one-finger pan from jumping.
                int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moving && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    startMoving(event);
                }
                // Only one-finger moves pan; during a pinch, only the scale detector changes the
                // matrix.
                if (moving && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    startMatrix();
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                // Updated on every move, panning or not, so the first pan step moves only by the
                // latest delta and the slop distance is not applied as a jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // moving stays true until the next down, so the up that ends a gesture is consumed and no
        // click fires.
        if (moving) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** A pan or zoom is no tap and no long press: the click handling gets a cancel. */
    private void startMoving(MotionEvent event) {
        moving = true;
        // A copy, so the real event is left unchanged; recycle returns the copy to the pool.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /** Takes over the matrix the current scale type draws with. */
    private void startMatrix() {
        // Copied only on the first change after another scale type, so the picture does not jump;
        // later changes reuse the private matrix.
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    private float coverScale() {
        Drawable d = getDrawable();
        // The larger ratio makes both sides cover the view; e.g. a 600x600 view and a 1200x800
        // picture give max(0.5, 0.75) = 0.75, which draws the picture at 900x600.
        return Math.max((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
    }

    /** Keeps the picture covering the whole cell, then shows it and tells the listener. */
    private void applyMatrix() {
        fit();
        setImageMatrix(matrix);
        if (touchImageViewListener != null) {
            touchImageViewListener.onMove();
        }
    }

    private void fit() {
        Drawable d = getDrawable();
        matrix.getValues(matrixValues);
        if (matrixValues[Matrix.MSCALE_X] < coverScale()) {
            float factor = coverScale() / matrixValues[Matrix.MSCALE_X];
            matrix.postScale(factor, factor);
            matrix.getValues(matrixValues);
        }
        float imgW = d.getIntrinsicWidth() * matrixValues[Matrix.MSCALE_X];
        float imgH = d.getIntrinsicHeight() * matrixValues[Matrix.MSCALE_Y];
        // Keeps the offset between the view size minus the image size and 0, so no empty edge
        // shows; e.g. a 900-wide image in a 600-wide view allows -300 to 0, so an offset of 50
        // becomes 0.
        matrixValues[Matrix.MTRANS_X] = Math.max(getWidth() - imgW, Math.min(0, matrixValues[Matrix.MTRANS_X]));
        matrixValues[Matrix.MTRANS_Y] = Math.max(getHeight() - imgH, Math.min(0, matrixValues[Matrix.MTRANS_Y]));
        matrix.setValues(matrixValues);
    }

    /** Remembers the current pan and zoom, so a new size of the cell keeps them. */
    public void savePreviousImageValues() {
        previousValues = new float[9];
        matrix.getValues(previousValues);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The saved values stay until resetZoom, so each later size change starts again from that
        // same saved state, and fit then adapts it to the new size.
        if (previousValues != null && getScaleType() == ScaleType.MATRIX && getDrawable() != null) {
            matrix.setValues(previousValues);
            fit();
            setImageMatrix(matrix);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A picture of other proportions (a rotation) must still cover the cell.
        if (getScaleType() == ScaleType.MATRIX && drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
            fit();
            setImageMatrix(matrix);
        }
    }

    /** Back to the whole picture centred and cropped to the cell. */
    public void resetZoom() {
        // Clearing previousValues stops onSizeChanged from restoring the old pan and zoom.
        previousValues = null;
        matrix.reset();
        setScaleType(ScaleType.CENTER_CROP);
    }
}
