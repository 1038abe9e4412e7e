/*
 * Builds the editor screen in onCreate: it finds the views, links the ViewPager to the TabLayout,
 * and then attaches the listeners. The two static fields belong to the process rather than to one
 * activity, so CanvasFragment, the previews and the next screen can all reach them. Leaving by
 * back resets the picker's shared ticks and every sticky event before the activity finishes.
 */
package com.galdevia.beautiful_photos.tabs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.photo_picker.PickerActivity;
import com.galdevia.beautiful_photos.tab_adapter.ImageEditingAdapter;

import de.greenrobot.event.EventBus;

/**
 * Collage editor with Canvas and Preview tabs. Next goes on to processing once every cell has a
 * photo.
 */
public class ImageEditingActivity extends AppCompatActivity {
    /**
     * The latest capture of the canvas, set by CanvasFragment and read by both preview tabs and
     * the processing screen.
     */
    public static Bitmap capturedBitmap;
    /**
     * Set by CanvasFragment once the picked photos fill the grid.
     */
    public static boolean checkIfimageisSelected = false;

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    ImageButton nextBtn;
    ImageEditingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_editing_layout);
        // initViews has to run first, because initListeners attaches to toolbar and nextBtn, which
        // stay null until they are found.
        initViews();
        initListeners();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        nextBtn = (ImageButton) findViewById(R.id.nextButton);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // setupWithViewPager builds its tabs from the adapter's pages, so the adapter has to be
        // set on the pager first.
        adapter = new ImageEditingAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initListeners() {
        // The up arrow goes through onBackPressed, so it gets the same reset and transition as the
        // system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIfimageisSelected) {
                    startActivity(new Intent(ImageEditingActivity.this, ImageProcessingActivity.class));
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    createCustomToaster("Please add a photo to every cell");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // As the prints screen does: the next collage's picker starts with no ticks and lists the
        // device's photos anew.
        PickerActivity.sCheckedImages.clear();
        // This also drops the sticky Picker options. Picker.startActivity posts them again before
        // each launch, so a later pick still finds them.
        EventBus.getDefault().removeAllStickyEvents();
        super.onBackPressed();
        // super.onBackPressed finishes the activity; the transition set right after it applies to
        // this exit.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private void createCustomToaster(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        // The message goes into the text view of the custom layout, and that layout is given to a
        // plain Toast as its view.
        View layout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
