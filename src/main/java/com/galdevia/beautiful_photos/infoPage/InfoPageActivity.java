/*
 * Hosts the info screen: a header whose background is a picture passed in as bytes, a backdrop
 * chosen from the passed merchandise name, and a list of five info topics. Tapping a topic adds
 * the matching fragment on top of the frame container and records it on the back stack, so the
 * system back action removes it again. The back button instead closes the activity with a
 * slide-out animation. The topic strings in the list must match the case labels in
 * onInfoItemSelected exactly, or a tap does nothing.
 */
package com.galdevia.beautiful_photos.infoPage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galdevia.beautiful_photos.R;

import java.util.ArrayList;
import java.util.Arrays;

public class InfoPageActivity extends AppCompatActivity
{

    RelativeLayout infoBG;
    Toolbar toolbar;
    AppBarLayout appBarLayout;
    ImageButton backBtn;
    ListView lv;
    String itemValue;
    String merchandiseSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_page);
        Bundle extras = getIntent().getExtras();
        // The intent must carry both extras: a null extras bundle fails here, and a missing byte
        // array fails when its length is read below.
        byte[] byteArray = extras.getByteArray("picture");
        merchandiseSelected = extras.getString("merchandise");
        // Decodes the whole array, from offset 0 to its length, into the bitmap used as the app
        // bar background.
        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        Drawable drawable = new BitmapDrawable(getResources(), bmp);

        appBarLayout = (AppBarLayout)findViewById(R.id.appbar);
        appBarLayout.setBackground(drawable);

        infoBG = (RelativeLayout)findViewById(R.id.infoBG);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        backBtn = (ImageButton)findViewById(R.id.backBtn);
        lv = (ListView) findViewById(R.id.infoList);

        // A null name would throw in the string switch; an unknown name leaves the layout's own
        // background in place.
        setBackground(merchandiseSelected);

        // These labels are both what the list shows and the keys that onInfoItemSelected switches
        // on.
        final String[] infoItems = {"Privacy Policy", "Terms and Conditions", "Help Guide", "Merchandise", "Contact Us"};
        ArrayList<String> infoItemList = new ArrayList<>();
        infoItemList.addAll(Arrays.asList(infoItems));
        final ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.info_item_list, infoItemList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                 // The clicked label is read back from the list and dispatched by its text.
                 itemValue   = (String) lv.getItemAtPosition(position);
                onInfoItemSelected(itemValue);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called right after finish so the closing activity slides out to the right
                // instead of using the default transition.
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_right);
            }
        });
    }

    private void onInfoItemSelected(String item) {
        switch (item){
            case "Privacy Policy":
                Fragment fr = new PrivacyPolicy();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The entry name is only a label; the order of addToBackStack and add within one
                // transaction does not matter, as both apply on commit.
                ft.addToBackStack(getContentResolver().toString());
                // add, not replace, keeps the list beneath in place, so each tap stacks another
                // fragment in the frame.
                ft.add(R.id.frame, fr);
                ft.commit();
                break;

            case "Terms and Conditions":
                Fragment fr1 = new TermsConditions();
                FragmentManager fm1 = getSupportFragmentManager();
                FragmentTransaction ft1 = fm1.beginTransaction();
                ft1.add(R.id.frame, fr1);
                ft1.addToBackStack(getContentResolver().toString());
                ft1.commit();
                break;
            case "Contact Us":
                Fragment fr2 = new Contactus();
                FragmentManager fm2 = getSupportFragmentManager();
                FragmentTransaction ft2 = fm2.beginTransaction();
                ft2.add(R.id.frame, fr2);
                ft2.addToBackStack(getContentResolver().toString());
                ft2.commit();
                break;
            case "Help Guide":
                // Guide and Merchandise use the same fragment class, told apart by the flag put in
                // its arguments.
                setFragment(new InfoMerchandiseFragment("Guide"));
                break;
            case "Merchandise":
                setFragment(new InfoMerchandiseFragment("Merchandise"));
                break;

        }
    }
    public void setFragment(InfoMerchandiseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FrameLayout content = (FrameLayout) findViewById(R.id.frame);
        fragmentTransaction.add(R.id.frame, fragment);
        // The back stack name is the frame view's toString, used only as a label.
        fragmentTransaction.addToBackStack(content.toString());
        fragmentTransaction.commit();
    }

    private void setBackground(String merchandiseSelected) {
        Log.e("index",""+merchandiseSelected);
        // Five names map to blurred backdrops; "Mounted" selects the mounted collage image and
        // "Photos" the prints image.
        switch (merchandiseSelected){
            case "Collage":infoBG.setBackgroundResource(R.drawable.bp_bg_blur_collage);
                break;
            case "Canvas":infoBG.setBackgroundResource(R.drawable.bp_bg_blur_canvas);
                break;
            case "Mounted":infoBG.setBackgroundResource(R.drawable.bp_bg_blur_mounted_collage);
                break;
            case "Mugs":infoBG.setBackgroundResource(R.drawable.bp_bg_blur_mugs);
                break;
            case "Photos":infoBG.setBackgroundResource(R.drawable.bp_bg_blur_prints);
                break;
        }
    }
}
