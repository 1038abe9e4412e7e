/*
 * Measures, sizes and draws an ordinary horizontal SeekBar turned a quarter turn clockwise, with
 * width and height swapped, and maps the touch height to progress.
 */
package com.galdevia.beautiful_photos;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/** A SeekBar drawn top to bottom: progress 0 at the top, max at the bottom. */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes are passed swapped, so the superclass lays its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        c.rotate(90);
        // After the 90° rotation the horizontal drawing lies to the left of the view; shifting by
        // the view's width moves it back inside.
        c.translate(0, -getWidth());
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Progress follows the touch height; e.g. max 100, height 400 and y 100 give 25,
                // and setProgress keeps values outside 0 to max within that range.
                setProgress((int) (getMax() * event.getY() / getHeight()));
                updateThumb();
                break;
        }
        // Every event is consumed while the bar is enabled, including the ones the switch ignores.
        return true;
    }

    /** Places the thumb again after a progress set from code. */
    public void updateThumb() {
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
