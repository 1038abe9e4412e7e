/*
 * Sets up the processing screen: a toolbar and two tabs from ImageProcessingPagerAdapter. The up
 * arrow only finishes this screen with a slide to the right. Next captures the processed canvas
 * into the static proccessImagePreview and opens ImagePreviewActivity.
 */
package com.galdevia.beautiful_photos.tabs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.galdevia.beautiful_photos.Canvas_ProcessFragment;
import com.galdevia.beautiful_photos.ImagePreviewActivity;
import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.tab_adapter.ImageProcessingPagerAdapter;

/**
 * Brightness, contrast and captions on the edited picture, in Canvas and Preview tabs.
 */
public class ImageProcessingActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity; it holds the capture from the most recent Next press.
     */
    public static Bitmap proccessImagePreview;
    ImageButton nextBtn;
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    ImageProcessingPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_processing_layout);
        initViews();
        initListeners();
    }

    private void initViews() {
        nextBtn = (ImageButton) findViewById(R.id.nextButton);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        adapter = new ImageProcessingPagerAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up only finishes this screen. No picker ticks or sticky events are cleared, so
                // the editor underneath stays as it was.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the picture with its captions as the Preview tab does, for the product preview.
                if (Canvas_ProcessFragment.selectedTextView != null) {
                    // The selection frame is removed from the chosen caption first, so the frame
                    // does not appear in the capture.
                    Canvas_ProcessFragment.selectedTextView.setBackgroundResource(R.drawable.transparentframe);
                }
                // The width, height and view are the values the Canvas tab last stored in
                // Canvas_ProcessFragment's static fields.
                proccessImagePreview = new Canvas_ProcessFragment().screenShot(Canvas_ProcessFragment.viewWidth,
                        Canvas_ProcessFragment.viewHeight, Canvas_ProcessFragment.captureView);
                Intent intent = new Intent(ImageProcessingActivity.this, ImagePreviewActivity.class);
                startActivity(intent);
                // Slides left going forward, matching the slide right used when going back.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }
}
