/*
 * Shows the bitmap held in the static field ImageEditingActivity.capturedBitmap. The bitmap is set
 * once when the view is created and again each time the page becomes visible, so a bitmap replaced
 * while the page was off screen appears when the user returns. On low memory the host activity is
 * passed to LowMemoryAlerts.
 */
package com.galdevia.beautiful_photos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdevia.beautiful_photos.tabs.ImageEditingActivity;

public class PreviewFragment extends Fragment {
    ImageView imagePreview;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public PreviewFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View preview = inflater.inflate(R.layout.preview_layout, container, false);
        imagePreview=(ImageView)preview.findViewById(R.id.imageView);
        imagePreview.setImageBitmap(ImageEditingActivity.capturedBitmap);

        return preview;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible hint arriving before onCreateView finds no view yet; onCreateView then shows
        // the bitmap itself.
        if (isVisibleToUser && imagePreview != null) {
            imagePreview.setImageBitmap(ImageEditingActivity.capturedBitmap);
            super.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // A new LowMemoryAlerts is made on each call and given the host activity.
        LowMemoryAlerts lowMemoryAlerts=new LowMemoryAlerts();
        lowMemoryAlerts.warnIfLowMemory(getActivity());
    }
}
