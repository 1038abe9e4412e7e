/*
 * Carries one pick's settings from a caller to PickerActivity. Builder collects the context,
 * listener and theme, plus an optional mode and limit, and build copies them into final fields.
 * startActivity then posts the Picker as a sticky event and launches the screen, which reads it
 * back in its onCreate.
 */
package com.galdevia.beautiful_photos.photo_picker;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/** The options of one pick; PickerActivity reads them from the sticky OnPublishPickOptionsEvent. */
public class Picker {
    public final Context context;
    public final PickListener pickListener;
    public final int themeResId;
    public final PickMode pickMode;
    public final int limit;

    private Picker(Builder builder) {
        context = builder.context;
        pickListener = builder.pickListener;
        themeResId = builder.themeResId;
        pickMode = builder.pickMode;
        limit = builder.limit;
    }

    public void startActivity() {
        // PickerActivity.onCreate reads .options from this sticky event straight away, so the post
        // has to come before the launch.
        EventBus.getDefault().postSticky(new Events.OnPublishPickOptionsEvent(this));
        context.startActivity(new Intent(context, PickerActivity.class));
    }

    public enum PickMode {
        MULTIPLE_IMAGES
    }

    public interface PickListener {
        void onPickedSuccessfully(ArrayList<ImageEntry> images);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private final PickListener pickListener;
        private final int themeResId;
        private PickMode pickMode;
        /**
         * limit stays 0 unless setLimit is called. With 0, ImagesAdapter refuses every tick
         * because size() < limit can never hold.
         */
        private int limit;

        public Builder(Context context, PickListener pickListener, int themeResId) {
            this.context = context;
            this.pickListener = pickListener;
            this.themeResId = themeResId;
        }

        public Builder setPickMode(PickMode pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Picker build() {
            return new Picker(this);
        }
    }
}
