/*
 * Shows a fresh capture of the Canvas_ProcessFragment drawing area each time this page becomes
 * visible. onCreateView only finds the ImageView. setUserVisibleHint calls getScreenShot, which
 * clears the selected text view's background and then renders the capture view through
 * Canvas_ProcessFragment.screenShot. All of that state lives in static fields of
 * Canvas_ProcessFragment, which must be set before this page is shown.
 */
package com.galdevia.beautiful_photos;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

public class Preview_ProcessFragment extends Fragment {

    ImageView imagePreview;

    public Preview_ProcessFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View preview = inflater.inflate(R.layout.preview_layout, container, false);
        imagePreview=(ImageView)preview.findViewById(R.id.imageView);
        return preview;
    }


    private Bitmap getScreenShot() {
        // This new instance is only the receiver for screenShot; the view and its size come from
        // the static fields.
        Canvas_ProcessFragment fragment=new Canvas_ProcessFragment();

        if (Canvas_ProcessFragment.selectedTextView != null) {
            // The selected text view gets the transparentframe background before capture, so the
            // image is taken without its selection background.
            Canvas_ProcessFragment.selectedTextView.setBackgroundResource(R.drawable.transparentframe);
        }


        // The width, height and view are read at call time, so the capture reflects the canvas as
        // it is at that moment.
        return fragment.screenShot(Canvas_ProcessFragment.viewWidth,Canvas_ProcessFragment.viewHeight, Canvas_ProcessFragment.captureView);
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible hint arriving before onCreateView finds no view yet and is passed over, so the
        // capture is taken the next time the page is shown.
        if (isVisibleToUser && imagePreview != null) {
            imagePreview.setImageBitmap(getScreenShot());
            super.onPause();
        }
    }



    private void openScreenshot(File imageFile) {
        Uri uri = Uri.fromFile(imageFile);
        Log.e("uri=", uri+"");
        imagePreview.setImageURI(uri);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // A new LowMemoryAlerts is made on each call and given the host activity.
        LowMemoryAlerts lowMemoryAlerts=new LowMemoryAlerts();
        lowMemoryAlerts.warnIfLowMemory(getActivity());
    }

}
