package com.galdevia.beautiful_photos.photo_picker;

import android.net.Uri;

/** One photo file; entries with the same path are the same photo. */
public class ImageEntry {
    public final String path;

    public ImageEntry(String path) {
        this.path = path;
    }

    public static ImageEntry from(Uri uri) {
        return new ImageEntry(uri.getPath());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageEntry && path.equals(((ImageEntry) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
