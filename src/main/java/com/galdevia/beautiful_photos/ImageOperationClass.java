package com.galdevia.beautiful_photos;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Print size of a product size string, in inches and in print pixels, and scaling to it. */
public class ImageOperationClass {
    static final int PHOTO_DPI = 300;
    static final int POSTER_DPI = 150;
    static final float MUG_WIDTH = 8.5f, MUG_HEIGHT = 3.5f;

    String merchandise;
    Context context;
    float width, height;

    public ImageOperationClass(String merchandise, Context context) {
        this.merchandise = merchandise;
        this.context = context;
    }

    /**
     * Reads the first two numbers of the size as width and height in inches, e.g. "8 x 10" gives
     * 8 and 10. Mug sizes are colours, so a mug always prints on its wrap area.
     */
    public void getNewDimension(String size) {
        if ("Mugs".equals(merchandise)) {
            width = MUG_WIDTH;
            height = MUG_HEIGHT;
            return;
        }
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(size);
        if (matcher.find())
            width = Float.parseFloat(matcher.group());
        if (matcher.find())
            height = Float.parseFloat(matcher.group());
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getNewWidth() {
        return width * dpi();
    }

    public float getNewHeight() {
        return height * dpi();
    }

    private int dpi() {
        return "Photos".equals(merchandise) ? PHOTO_DPI : POSTER_DPI;
    }

    public static Bitmap BITMAP_RESIZER(Bitmap bitmap, float newWidth, float newHeight) {
        return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
    }
}
