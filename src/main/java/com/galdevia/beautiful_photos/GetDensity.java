package com.galdevia.beautiful_photos;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Canvas size in pixels for each collage shape, from the display width. */
public class GetDensity {
    Activity activity;
    int screen_width, screen_height;

    public GetDensity(Activity activity) {
        this.activity = activity;
    }

    private int canvasSide() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels * 9 / 10;
    }

    public void getSquareDensity() {
        screen_width = canvasSide();
        screen_height = screen_width;
    }

    /** 2:3, taller than the screen shows; the vertical slider moves it. */
    public void getPotraitDensity() {
        screen_width = canvasSide();
        screen_height = screen_width * 3 / 2;
    }

    /** 3:2, wider than the screen; the horizontal slider moves it. */
    public void getLanscapeDensity() {
        screen_height = canvasSide();
        screen_width = screen_height * 3 / 2;
    }

    public int getScreen_width() {
        return screen_width;
    }

    public int getScreen_height() {
        return screen_height;
    }
}
