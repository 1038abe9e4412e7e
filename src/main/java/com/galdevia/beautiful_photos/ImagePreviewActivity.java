/*
 * Shows a preview of the user's picture for the merchandise type saved in the app's shared
 * preferences, then opens checkout. onCreate finds the views and reads the type, and
 * merchandiseType builds the preview: mugs, mounted collages and canvas get a ViewPager whose dot
 * indicator ViewImages and setUiPageViewController set up, while any other type shows the saved
 * bitmap in a single ImageView. resizeBitmap scales the saved picture to half the dimensions
 * worked out for the stored grid size, and splitBitmap cuts the mug image into three slices. The
 * info button toggles an overlay that slides away when it is tapped.
 */
package com.galdevia.beautiful_photos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galdevia.beautiful_photos.tab_adapter.CanvasViewPagerAdapter;
import com.galdevia.beautiful_photos.tab_adapter.ViewPagerAdapter;

public class ImagePreviewActivity extends AppCompatActivity {
    /**
     * Public and static, so the bitmap outlives this activity and other classes can read it
     * without an Intent; after merchandiseType runs it holds the saved, unresized picture.
     */
    public static Bitmap finalBitmap;
    Toolbar toolbar;
    RelativeLayout layout;
    RelativeLayout coordinatorLayout, infolayout;
    ImageView previewImage;
    Button proceedButton;
    private ViewPagerAdapter mAdapter;
    private CanvasViewPagerAdapter canvasAdapter;
    private ViewPager intro_images;
    private LinearLayout pager_indicator;
    private int dotsCount;
    private ImageView[] dots;
    /**
     * Only slots 1 to 3 are filled, by splitBitmap; slots 0, 4 and 5 stay null, and the whole
     * array goes to the mug adapter.
     */
    Bitmap[] imgs = new Bitmap[6];
    String merchandise;
    MainActivity mainActivity = new MainActivity();
    ImageButton infobutton;
    ImageView infoimage;
    /**
     * Info overlay state, 0 hidden and 1 shown. Only the info button changes it, so after the
     * overlay slides away it is still 1 and the next tap takes the hiding branch.
     */
    int infoClick = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview_layout);
        initViews();
        // Opens the same preferences file MainActivity committed the type to, through a
        // MainActivity object used only to hold the preferences.
        mainActivity.sharedPreferences = getSharedPreferences(mainActivity.BEAUTIFUL_PHOTOS_PREFS, MODE_PRIVATE);
        merchandise = mainActivity.sharedPreferences.getString("merchandise", null);
        Log.e("merchandise=", "" + merchandise);

        // Pages are built only for a stored type; with none the pager gets no adapter and no
        // preview image is set.
        if (merchandise != null) {

            merchandiseType();

        }

        initListeners();
    }

    public void initViews() {
        proceedButton = (Button) findViewById(R.id.proceed);
        coordinatorLayout = (RelativeLayout) findViewById(R.id.coordinate);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        layout = (RelativeLayout) findViewById(R.id.layout);
        intro_images = (ViewPager) findViewById(R.id.pager_introduction);
        pager_indicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        infobutton = (ImageButton) findViewById(R.id.infobutton);
        infolayout = (RelativeLayout) findViewById(R.id.infolayout);
        infoimage = (ImageView) findViewById(R.id.infoimage);

        setSupportActionBar(toolbar);
        // Resets the static chosen colour shared with CanvasFragment to -1 whenever this screen is
        // created.
        CanvasFragment.choosenColor = -1;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }


    private void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Closes the preview with the slide-out-right transition.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });

        infobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The info image is picked again from the stored type on every show, not once at
                // start.
                if (infoClick == 0) {
                    infolayout.setVisibility(View.VISIBLE);
                    // Exact, case-sensitive match. Any other value, such as "Collage" or "Photos",
                    // or none, shows the collage info image.
                    switch (String.valueOf(merchandise)) {
                        case "Canvas":
                            infoimage.setImageResource(R.drawable.canvas_info);
                            break;

                        case "Mugs":
                            infoimage.setImageResource(R.drawable.mugs_info);
                            break;
                        case "Mounted":
                            infoimage.setImageResource(R.drawable.mounted_collage_info);
                            break;

                        default:
                            infoimage.setImageResource(R.drawable.collage_info);
                    }

                    infoClick = 1;
                } else if (infoClick == 1) {
                    infolayout.setVisibility(View.INVISIBLE);
                    infoClick = 0;
                }
            }
        });

        infolayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the overlay itself slides it up out of sight rather than toggling it.
                SlideToAbove();
            }
        });

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout is started on top, so this preview stays on the back stack.
                Intent intent = new Intent(ImagePreviewActivity.this, CheckoutActivity.class);
                startActivity(intent);
            }
        });
    }

    private void merchandiseType() {
        // The picture to preview is read as saveBitmap through this fresh fragment object in every
        // branch below.
        Canvas_ProcessFragment canvas_processFragment = new Canvas_ProcessFragment();
        // merchandise is non-null here because onCreate checks it first; matching is exact, and
        // any type other than the three listed falls to the single-image default.
        switch (merchandise) {
            case "Mugs":

                Bitmap[] mImageResources = new Bitmap[4];
                previewImage = (ImageView) findViewById(R.id.previewCollage);
                // The mug's first page is the picture resized to half the grid dimensions; null
                // when no picture was saved.
                finalBitmap = resizeBitmap(canvas_processFragment.saveBitmap);
                // Fills imgs[1..3] from the resized bitmap, not the original; with no saved picture
                // they stay empty.
                if (finalBitmap != null)
                    splitBitmap(finalBitmap);

                mImageResources[0] = finalBitmap;
                // Pages 1 to 3 are the left, centre and right mug drawables; the adapter also
                // receives the slices in imgs.
                mImageResources[1] = BitmapFactory.decodeResource(getResources(), R.drawable.mug_preview_left);
                mImageResources[2] = BitmapFactory.decodeResource(getResources(), R.drawable.mug_preview_center);
                mImageResources[3] = BitmapFactory.decodeResource(getResources(), R.drawable.mug_preview_right);

                mAdapter = new ViewPagerAdapter(getApplicationContext(), mImageResources, imgs, merchandise);
                ViewImages();
                break;

            case "Mounted":
                CanvasFragment canvasFragment = new CanvasFragment();
                Bitmap[] mountedImgs = new Bitmap[2];
                previewImage = (ImageView) findViewById(R.id.previewCollage);

                Bitmap bitmapForMountedCollage = BitmapFactory.decodeResource(getResources(), R.drawable.mounted_collage_square_side_preview);
                // Page 0 is the resized picture and page 1 a fixed side-view drawable; the colour
                // chosen in CanvasFragment goes to the adapter too.
                mountedImgs[0] = resizeBitmap(canvas_processFragment.saveBitmap);
                mountedImgs[1] = bitmapForMountedCollage;

                mAdapter = new ViewPagerAdapter(getApplicationContext(), mountedImgs, merchandise, CanvasFragment.rgbColor);
                ViewImages();
                break;

            case "Canvas":
                Bitmap[] canvasImgs = new Bitmap[2];
                // Canvas shows the same saved picture on both pages, each resized by its own call,
                // and uses its own adapter type, which ViewImages and setUiPageViewController pick
                // by this same string.
                canvasImgs[0] = resizeBitmap(canvas_processFragment.saveBitmap);
                canvasImgs[1] = resizeBitmap(canvas_processFragment.saveBitmap);
                canvasAdapter = new CanvasViewPagerAdapter(getApplicationContext(), canvasImgs, merchandise);
                ViewImages();
                break;

            default:
                previewImage = (ImageView) findViewById(R.id.previewCollage);
                // Any other type skips the pager and shows the unresized saved picture directly.
                previewImage.setImageBitmap(canvas_processFragment.saveBitmap);
        }

        // Runs after every branch, so the static field ends up with the unresized saved picture,
        // replacing the resized one the Mugs branch stored above.
        finalBitmap = canvas_processFragment.saveBitmap;
    }

    public void SlideToAbove() {
        // Moves the overlay straight up by five times its own height; an overlay 200 px tall
        // travels 1000 px.
        Animation slide = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -5.0f);

        slide.setDuration(400);
        // Fill-after holds the overlay at the end position until onAnimationEnd clears the
        // animation and hides it.
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        infolayout.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation first returns the view to its laid-out place, and GONE
                // then takes it out of layout so it uses no space and gets no taps.
                infolayout.clearAnimation();
                infolayout.setVisibility(View.GONE);
            }
        });
    }

    public Bitmap resizeBitmap(Bitmap saveBitmap) {

        // The dimensions come from the static MainActivity.merchandise, not the field read from
        // preferences, together with the stored grid_size, which is null when none was saved.
        ImageOperationClass ioc = new ImageOperationClass(MainActivity.merchandise, getApplicationContext());
        mainActivity.sharedPreferences = getSharedPreferences(mainActivity.BEAUTIFUL_PHOTOS_PREFS, MODE_PRIVATE);
        String size = mainActivity.sharedPreferences.getString("grid_size", null);
        mainActivity.sharedPreferences = getSharedPreferences(mainActivity.BEAUTIFUL_PHOTOS_PREFS, MODE_PRIVATE);
        ioc.getNewDimension(size);
        float newWidth = ioc.getNewWidth();
        float newHeight = ioc.getNewHeight();

        Log.e("newWidth", "" + newWidth);
        Log.e("newHeight", "" + newHeight);

        Bitmap resizedBitmap = null;
        if (saveBitmap != null) {
            // Scales to half the computed width and height: 1200 by 800 gives 600 by 400. A null
            // input skips this and the method returns null.
            resizedBitmap = ImageOperationClass.BITMAP_RESIZER(saveBitmap, newWidth / 2, newHeight / 2);

            // Logs the original's pixel memory: 4000 bytes per row over 1000 rows is 4,000,000 /
            // 1024 = 3906 KB after integer division.
            int memUsageKb = saveBitmap.getRowBytes() * saveBitmap.getHeight() / 1024;

            Log.e("memSize=", "" + memUsageKb);
        }

        return resizedBitmap;
    }

    public Bitmap[] splitBitmap(Bitmap picture) {
        int height = picture.getHeight(); // get the height of bitmap
        int width = picture.getWidth(); // get the width of bitmap
        System.out.println("Picture height : " + height + "Picture width : " + width);
        Log.e("picture w n h", picture.getWidth() + " " + picture.getHeight());
        // Three overlapping full-height vertical slices. For width 1000 the left slice covers x 0
        // to 400 (1000 / 2.5).
        imgs[1] = Bitmap.createBitmap(picture, 0, 0, (int) (width / 2.5), height); // left part
        Log.e("picture w n h", imgs[1].getWidth() + " " + imgs[1].getHeight());
        // The middle slice starts at 285 (1000 / 3.5, truncated) and is 434 wide (1000 / 2.3),
        // ending at 719, so it overlaps both other slices.
        imgs[2] = Bitmap.createBitmap(picture, (int) (width / 3.5), 0, (int) (width / 2.3), height); // middle part
        Log.e("picture w n h", imgs[2].getWidth() + " " + imgs[2].getHeight());
        // width * 2 is an int before the double division: 2000 / 3.2 gives x 625 and 1000 / 2.8 a
        // width of 357, ending at 982 inside the picture. A picture under 3 pixels wide gives a
        // zero-width left slice, which createBitmap rejects with IllegalArgumentException.
        imgs[3] = Bitmap.createBitmap(picture, (int) (width * 2 / 3.2), 0, (int) (width / 2.8), height); // right part
        Log.e("picture w n h", imgs[3].getWidth() + " " + imgs[3].getHeight());

        // Returns the shared field itself; the one caller here ignores the result and relies on
        // imgs.
        return imgs;
    }

    private void setUiPageViewController() {

        // Asks whichever adapter ViewImages attached; the string test must match the one there so
        // the right adapter is counted.
        if (merchandise.equals("Canvas")) {
            dotsCount = canvasAdapter.getCount();
        } else {
            dotsCount = mAdapter.getCount();
        }

        // One dot per page, added to the indicator with 4 px side margins; at least one page is
        // needed because dots[0] is marked selected below.
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getApplicationContext());
            dots[i].setImageResource(R.drawable.nonselecteditem_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            pager_indicator.addView(dots[i], params);
        }
        dots[0].setImageResource(R.drawable.selecteditem_dot);
    }

    private void ViewImages() {
        if (merchandise.equals("Canvas")) {
            intro_images.setAdapter(canvasAdapter);
        } else {
            intro_images.setAdapter(mAdapter);
        }

        // Starts on page 0 to match the first dot, which setUiPageViewController marks as
        // selected.
        intro_images.setCurrentItem(0);
        intro_images.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears every dot, then highlights the one at the selected page's index.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageResource(R.drawable.nonselecteditem_dot);
                }

                dots[position].setImageResource(R.drawable.selecteditem_dot);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Dots are made last, once the pager has its adapter and so a page count.
        setUiPageViewController();
    }
}
