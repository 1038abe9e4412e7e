/*
 * Converts a bitmap to PNG bytes and decodes such bytes back to a bitmap.
 */
package com.galdevia.beautiful_photos.Database;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Turns bitmaps into the bytes StoreImageToDB keeps, and back.
 */
public class Utils {

    public static byte[] getImageBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    public static Bitmap getImage(byte[] image) {
        // Returns null when the bytes do not decode as an image.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }
}
