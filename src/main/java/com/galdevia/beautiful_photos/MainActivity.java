/*
 * Starts an order flow for one merchandise type passed in the launching Intent. onCreate keeps the
 * type in a static field and commits it to the shared preferences read by later screens, then
 * shows either a mounted-collage fragment with a fixed-height app bar or a tabbed ViewPager with
 * type-specific backgrounds. Storage and camera permissions are checked at start and again on a
 * blocked Next tap, and onRequestPermissionsResult updates the flag Next reads. Next opens the
 * photo picker or the grid screen with the type attached, while the back arrow clears all
 * preferences and resets the static tab position.
 */
package com.galdevia.beautiful_photos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.galdevia.beautiful_photos.photo_picker.Select_PhotoActivity;
import com.galdevia.beautiful_photos.tab_adapter.TabPagerAdapter;
import com.galdevia.beautiful_photos.tabs.SelectGrid;

public class MainActivity extends AppCompatActivity {
    /**
     * Static page index shared with other classes; set on each page change and reset to 0 on
     * create and on back.
     */
    public static int tabPosition = 0;
    /**
     * Static, so it outlives this activity in the same process; a launch with no extras keeps the
     * previous value.
     */
    public static String merchandise;
    /**
     * Preferences file name, also used by ImagePreviewActivity through its own MainActivity
     * object.
     */
    public String BEAUTIFUL_PHOTOS_PREFS = "BeautifulPhotos";
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor sEdit;
    ListView lv;
    ImageButton nextBtn;
    TabPagerAdapter adapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    AppBarLayout appBarLayout;
    CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;
    /**
     * Gate for the Next button; written only by specifyPermission and onRequestPermissionsResult.
     */
    boolean permission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        initViews();
        specifyPermission();

        sharedPreferences = getSharedPreferences(BEAUTIFUL_PHOTOS_PREFS, MODE_PRIVATE);
        sEdit = sharedPreferences.edit();

        Bundle bundle = getIntent().getExtras();

        // With no extras the static merchandise keeps its earlier value, possibly null, and that
        // value is what gets stored below.
        if (getIntent().getExtras() != null) {
            merchandise = bundle.getString("merchandise");
            System.out.println("merchandise : " + merchandise);
        }
        // Stored once the intent extra is read, so it holds this launch's type.
        sEdit.putString("merchandise", merchandise);
        // commit writes synchronously, so the type is saved before any later screen reads it.
        sEdit.commit();

        // Each screen opens on page 0, so the tab read by the pages and later screens starts there.
        tabPosition = 0;
        // Mounted gets its own fragment in place of the tabs; any other non-null type builds the
        // tab pager, and with null no pager adapter is set.
        if (merchandise != null && merchandise.equals("Mounted")) {
            removeTablayout();
            getMountedCollageBackground();
        } else {
            getBackgroundImage();
            viewPager.setCurrentItem(0);
        }

        initListeners();
    }

    private void removeTablayout() {
        ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
        // Resizes the app bar to the app_bar_layout_height dimension at full width; on this path
        // the tabs never get an adapter.
        params.height = getResources().getDimensionPixelSize(R.dimen.app_bar_layout_height);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        appBarLayout.setLayoutParams(params);
    }

    private void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabPosition = 0;
                sEdit = sharedPreferences.edit();
                // Removes every key in the file, including merchandise and grid_size, so screens
                // opened later find no stored type or grid size until one is written again.
                sEdit.clear();
                sEdit.commit();
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the page as the static tab, then notifies the adapter so the pager asks
                // its pages for their positions again and they can follow the new tab.
                tabPosition = position;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the flag, a tap re-runs the check, which requests anything still missing
                // or sets the flag if all are now granted; Next must then be tapped again.
                if (permission) {
                    // Any value containing "Photos" goes to the photo picker. All others, and none,
                    // go to SelectGrid.
                    if (merchandise != null && merchandise.contains("Photos")) {
                        Intent intent = new Intent(MainActivity.this, Select_PhotoActivity.class);

                        intent.putExtra("merchandise", merchandise);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        Intent intent = new Intent(MainActivity.this, SelectGrid.class);

                        intent.putExtra("merchandise", merchandise);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                } else {
                    specifyPermission();
                }
            }
        });
    }

    private void initViews() {
        nextBtn = (ImageButton) findViewById(R.id.nextButton);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinate);
        lv = (ListView) findViewById(R.id.sizeList);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

    }

    private void getBackgroundImage() {
        if (merchandise != null) {

            switch (merchandise) {
                case "Photos":
                    coordinatorLayout.setBackgroundResource(R.drawable.bp_bg_blur_prints);
                    appBarLayout.setBackgroundResource(R.drawable.bp_navbar_bg_blur_prints);
                    break;

                case "Mugs":
                    coordinatorLayout.setBackgroundResource(R.drawable.bp_bg_blur_mugs);
                    appBarLayout.setBackgroundResource(R.drawable.bp_navbar_bg_blur_mugs);
                    break;

                case "Canvas":
                    coordinatorLayout.setBackgroundResource(R.drawable.bp_bg_blur_canvas);
                    appBarLayout.setBackgroundResource(R.drawable.bp_navbar_bg_blur_canvas);
                    break;

                case "Collage":
                    coordinatorLayout.setBackgroundResource(R.drawable.bp_bg_blur_collage);
                    appBarLayout.setBackgroundResource(R.drawable.bp_navbar_bg_blur_collage);
                    break;

                default:
            }

            // Tab count comes from the tabs declared in the layout, read before setupWithViewPager
            // rebuilds the tabs from the adapter.
            adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), merchandise);
            viewPager.setAdapter(adapter);
            int limit = adapter.getCount();
            // Keeping as many offscreen pages as there are pages keeps every tab's page alive, so
            // switching tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(limit);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    private void getMountedCollageBackground() {
        MountedCollageFragment fragment = MountedCollageFragment.newInstance(merchandise);
        // Replaces the contents of the coordinate container with the mounted-collage fragment; the
        // transaction commits asynchronously, after this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.coordinate, fragment).commit();
        coordinatorLayout.setBackgroundResource(R.drawable.bp_bg_blur_mounted_collage);
        appBarLayout.setBackgroundResource(R.drawable.bp_navbar_bg_blur_mounted_collage);
    }

    /**
     * The flag is true below API 23, or when all three permissions are granted. Each one still
     * missing is requested and leaves the flag false.
     */
    private void specifyPermission() {

        // Request codes only label the requests; onRequestPermissionsResult does not check them.
        int PERMISSIONS_REQUEST_CAMERA = 197;
        int PERMISSIONS_WRITE_EXTERNAL_STORAGE = 198;
        int PERMISSIONS_READ_EXTERNAL_STORAGE = 199;

        permission = true;
        //Check storage Access permission
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Each permission is its own request, so each answer arrives as a one-entry result.
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSIONS_READ_EXTERNAL_STORAGE);
            permission = false;
        }

        //Check camera access permission
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && checkSelfPermission(android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CAMERA);
            permission = false;
        }

        //Check storage write permission
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_WRITE_EXTERNAL_STORAGE);
            permission = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Only a one-entry result that is granted counts, and then only once the other two
        // permissions are granted as well.
        if (grantResults.length > 0) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Rechecks all three, so the flag turns true only on the answer that completes the
                // set: granting storage read while camera is still pending leaves it false.
                permission = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(android.Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
            } else
                permission = false;
        } else
            permission = false;
    }
}
