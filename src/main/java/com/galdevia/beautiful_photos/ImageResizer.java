/*
 * Reads the image's dimensions in a first pass, then decodes the file again at the chosen sample
 * size.
 */
package com.galdevia.beautiful_photos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

/** Decodes an image file at the largest power-of-two sample that stays at least the asked size. */
public class ImageResizer {

    public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        decode(filename, options);

        int inSampleSize = 1;
        // Doubles while the next halving still meets both required sides; e.g. 4000x3000 asked for
        // 1000x700 gives 2, then 4 (1000x750), and stops before 8 (500x375).
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return decode(filename, options);
    }

    private static Bitmap decode(String filename, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(filename)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A missing or unreadable file yields null.
            return null;
        }
    }
}
