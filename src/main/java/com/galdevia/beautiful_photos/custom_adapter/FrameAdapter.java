package com.galdevia.beautiful_photos.custom_adapter;

import android.widget.BaseAdapter;

/** Grid frame adapter type the grid fragments declare; they never build one. */
public abstract class FrameAdapter extends BaseAdapter {
}
