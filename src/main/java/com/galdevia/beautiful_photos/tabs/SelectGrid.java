/*
 * Shows the grid-choice screen for the product named in the incoming "merchandise" extra. onCreate
 * binds the views, attaches the toolbar-back and next-button listeners, then lets productType fill
 * the "coordinate" container and set the matching blurred backgrounds. "Mugs" and "Mounted" each
 * get their own fragment. Any other value, or no value, goes to fetchingFragment, which only
 * places an AnotherSquareFragment when a "grid_type" preference exists and
 * MainActivity.tabPosition is 0, 1 or 2. The next button always opens ImageEditingActivity without
 * extras.
 */
package com.galdevia.beautiful_photos.tabs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.galdevia.beautiful_photos.AnotherSquareFragment;
import com.galdevia.beautiful_photos.MainActivity;
import com.galdevia.beautiful_photos.MountedGridFragment;
import com.galdevia.beautiful_photos.MugGridFragment;
import com.galdevia.beautiful_photos.R;

public class SelectGrid extends AppCompatActivity {


    String merchandise;
    ImageButton nextBtn;
    SharedPreferences sharedPreferences;
    /**
     * Name of the private preferences file that fetchingFragment reads "grid_type" from.
     */
    public String BEAUTIFUL_PHOTOS_PREFS = "BeautifulPhotos";

    AppBarLayout appBarLayout;
    CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_grid_layout);
        // initView must run first, because initListener attaches to toolbar and nextBtn and
        // productType sets backgrounds on coordinatorLayout and appBarLayout; calling them earlier
        // would meet null fields.
        initView();
        initListener();

        productType();
    }


    public void initView() {
        nextBtn = (ImageButton) findViewById(R.id.nextButton);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinate);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar has to be installed as the action bar before getSupportActionBar is used on
        // the next lines, or that call returns no bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }


    public void initListener() {


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectGrid.this.finish();
                // Set right after finish so the closing screen slides out to the right, the
                // reverse of the left slide used when moving forward.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity stays on the back stack, so returning from the editor lands here
                // again with the same fragment.
                Intent intent = new Intent(SelectGrid.this, ImageEditingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });


    }


    public void productType() {
        Bundle bundle = getIntent().getExtras();

        // Without extras, merchandise keeps its previous value (null on a fresh activity) and
        // control reaches the final else. No background changes there, but fetchingFragment still
        // runs.
        if (getIntent().getExtras() != null) {

            merchandise = bundle.getString("merchandise");
            System.out.println("merchandise : " + merchandise);
        }
        if (merchandise != null && merchandise.equals("Mugs")) {
            MugGridFragment mugFragment = new MugGridFragment();
            // The fragment replaces the contents of the same coordinator view whose background is
            // set just below, so the background stays behind the grid.
            getSupportFragmentManager().beginTransaction().replace(R.id.coordinate, mugFragment).commit();
            coordinatorLayout.setBackgroundResource(R.drawable.bp_bg_blur_mugs);
            appBarLayout.setBackgroundResource(R.drawable.bp_navbar_bg_blur_mugs);
        } else if (merchandise != null && merchandise.equals("Mounted")) {
            MountedGridFragment mountedFragment = new MountedGridFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.coordinate, mountedFragment).commit();
            coordinatorLayout.setBackgroundResource(R.drawable.bp_bg_blur_mounted_collage);
            appBarLayout.setBackgroundResource(R.drawable.bp_navbar_bg_blur_mounted_collage);
        } else {
            if (merchandise != null) {

                if (merchandise.equals("Canvas")) {
                    coordinatorLayout.setBackgroundResource(R.drawable.bp_bg_blur_canvas);
                    appBarLayout.setBackgroundResource(R.drawable.bp_navbar_bg_blur_canvas);
                } else if (merchandise.equals("Collage")) {
                    coordinatorLayout.setBackgroundResource(R.drawable.bp_bg_blur_collage);
                    appBarLayout.setBackgroundResource(R.drawable.bp_navbar_bg_blur_collage);
                }
            }
            // Reached for "Canvas", "Collage", any other string and null. Only the first two
            // change the backgrounds first.
            fetchingFragment();
        }
    }


    public void fetchingFragment() {
        sharedPreferences = getSharedPreferences(BEAUTIFUL_PHOTOS_PREFS, Context.MODE_PRIVATE);
        // Only whether a value exists matters; the stored string itself is never read.
        String gridType = sharedPreferences.getString("grid_type", null);

        if (gridType != null) {
            // Tab 0 maps to "SQUARE", 1 to "PORTRAIT" and 2 to "LANDSCAPE". Any other position
            // leaves the container as it was.
            switch (MainActivity.tabPosition) {
                case 0:
                    AnotherSquareFragment squareFragment = AnotherSquareFragment.newInstance("SQUARE");
                    getSupportFragmentManager().beginTransaction().replace(R.id.coordinate, squareFragment).commit();
                    break;
                case 1:
                    AnotherSquareFragment portraitFragment = AnotherSquareFragment.newInstance("PORTRAIT");
                    getSupportFragmentManager().beginTransaction().replace(R.id.coordinate, portraitFragment).commit();
                    break;
                case 2:
                    AnotherSquareFragment landscapeFragment = AnotherSquareFragment.newInstance("LANDSCAPE");
                    getSupportFragmentManager().beginTransaction().replace(R.id.coordinate, landscapeFragment).commit();
                    break;
                default:
                    break;
            }
        }
    }
}
