/*
 * Groups photos by album: PickerActivity fills imageList while scanning the media store, one entry
 * per bucket id.
 */
package com.galdevia.beautiful_photos.photo_picker;

import java.util.ArrayList;

/** One album (folder) of the device's photos. */
public class AlbumEntry {
    public final String id;
    public final String name;
    public final ArrayList<ImageEntry> imageList = new ArrayList<>();

    public AlbumEntry(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
