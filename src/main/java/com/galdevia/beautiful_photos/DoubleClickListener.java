package com.galdevia.beautiful_photos;

import android.os.SystemClock;
import android.view.View;

/** A second click within 300 ms is a double click; any other click is a single click. */
public abstract class DoubleClickListener implements View.OnClickListener {
    static final long DOUBLE_CLICK_TIME = 300;
    long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long clickTime = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && clickTime - lastClickTime < DOUBLE_CLICK_TIME) {
            lastClickTime = 0;
            onDoubleClick(v);
        } else {
            lastClickTime = clickTime;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);

    public abstract void onDoubleClick(View v);
}
