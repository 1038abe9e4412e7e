/*
 * Plain value classes that carry data between picker components: album and image clicks, picks and
 * unpicks, loaded album lists, the currently displayed image, pick options and a floating action
 * button. Each carrier stores its constructor argument in a public final field and has no
 * behaviour. The classes with no fields carry no data, so their type alone is the message.
 */
package com.galdevia.beautiful_photos.photo_picker;

import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

public final class Events {
    /**
     * The private constructor means Events is never instantiated; it only groups the nested types.
     */
    private Events() {
    }

    public static final class OnClickAlbumEvent {
        public final AlbumEntry albumEntry;

        public OnClickAlbumEvent(AlbumEntry albumEntry) {
            this.albumEntry = albumEntry;
        }
    }

    public static final class OnPickImageEvent {
        public final ImageEntry imageEntry;

        public OnPickImageEvent(ImageEntry imageEntry) {
            this.imageEntry = imageEntry;
        }
    }

    public static final class OnUnpickImageEvent {
        public final ImageEntry imageEntry;

        public OnUnpickImageEvent(ImageEntry imageEntry) {
            this.imageEntry = imageEntry;
        }
    }

    public static final class OnAlbumsLoadedEvent {
        /**
         * Holds the list reference exactly as given, so later changes to that list are visible
         * through this field.
         */
        public final ArrayList<AlbumEntry> albumList;

        public OnAlbumsLoadedEvent(ArrayList<AlbumEntry> albums) {
            albumList = albums;
        }
    }

    public static final class OnChangingDisplayedImageEvent {
        public final ImageEntry currentImage;

        public OnChangingDisplayedImageEvent(ImageEntry image) {
            currentImage = image;
        }
    }

    /**
     * Carries no payload; a receiver reacts to the event type alone, as with the two toolbar
     * events and the reload event below.
     */
    public static final class OnUpdateImagesThumbnailEvent {
    }

    public static final class OnShowingToolbarEvent {
    }

    public static final class OnHidingToolbarEvent {
    }

    public static final class OnPublishPickOptionsEvent {
        public final Picker options;

        public OnPublishPickOptionsEvent(Picker options) {
            this.options = options;
        }
    }

    public static final class OnAttachFabEvent {
        public final FloatingActionButton fab;

        public OnAttachFabEvent(FloatingActionButton fab) {
            this.fab = fab;
        }
    }

    public static final class OnReloadAlbumsEvent {
    }
}
