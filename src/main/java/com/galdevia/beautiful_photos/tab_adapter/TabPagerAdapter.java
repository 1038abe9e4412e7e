/*
 * Chooses product tabs from substrings of the merchandise name, and serves them through a
 * FragmentStatePagerAdapter. getCount, getItem and getPageTitle each test the same substrings, so
 * a name's tab count, fragments and titles stay consistent. A name with none of the keywords gives
 * zero tabs. Every fragment is created through a newInstance factory that takes a category and a
 * variant string.
 */
package com.galdevia.beautiful_photos.tab_adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galdevia.beautiful_photos.CollageSquareFragment;
import com.galdevia.beautiful_photos.MatteFragment;
import com.galdevia.beautiful_photos.MugFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    String merchandise;
    private long baseId = 0;

    public TabPagerAdapter(FragmentManager fm, int NumOfTabs, String merchandise) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        // Must be non-null: every method calls contains on it.
        this.merchandise = merchandise;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag=null;
        // The first chain picks Collage or Mugs fragments; the Canvas or Photos chain below runs
        // afterwards, so for a name containing both Collage and Canvas the Canvas fragment
        // replaces the Collage one.
        if (merchandise.contains("Collage")) {
            switch (position) {
                case 0:
                    frag = CollageSquareFragment.newInstance("Collage","SQUARE");break;
                case 1:
                    frag = CollageSquareFragment.newInstance("Collage","PORTRAIT");break;
                case 2:
                    frag = CollageSquareFragment.newInstance("Collage","LANDSCAPE");break;
            }
        }else if(merchandise.contains("Mugs")){
            switch (position) {
                case 0:
                    frag = MugFragment.newInstance("Mugs","White");break;
                case 1:
                    frag = MugFragment.newInstance("Mugs","Magic");break;
                case 2:
                    frag = MugFragment.newInstance("Mugs","Color");break;
            }
        }
        // Canvas reuses CollageSquareFragment with a "Canvas_" prefix on the shape, for example
        // position 1 gives ("Canvas","Canvas_PORTRAIT").
        if (merchandise.contains("Canvas")) {
            switch (position) {
                case 0:
                    frag = CollageSquareFragment.newInstance("Canvas","Canvas_SQUARE");break;
                case 1:
                    frag = CollageSquareFragment.newInstance("Canvas","Canvas_PORTRAIT");break;
                case 2:
                    frag = CollageSquareFragment.newInstance("Canvas","Canvas_LANDSCAPE");break;
            }
        }else if(merchandise.contains("Photos")){
            switch (position) {
                case 0:
                    frag = MatteFragment.newInstance("PhotoPrints","Matte");break;
                case 1:
                    frag = MatteFragment.newInstance("PhotoPrints","Glossy");break;
            }
            }
        return frag;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the pager to drop and rebuild every page on notifyDataSetChanged, so tabs follow
        // the current merchandise.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title=" ";
        // Canvas and Collage share the three shape titles; the checks are ordered so a Canvas or
        // Collage name never gets mug titles.
        if(merchandise.contains("Canvas") || merchandise.contains("Collage")) {
            switch (position) {
                case 0: title="SQUARE";break;
                case 1: title="PORTRAIT";break;
                case 2: title="LANDSCAPE";break;
            }
        }else if(merchandise.contains("Mugs")){
            switch (position) {
                case 0: title="White Mug";break;
                case 1: title="Magic Mug";break;
                case 2: title="Color Mug";break;
            }
        }else if(merchandise.contains("Photos")){
            switch (position) {
                case 0: title="Matte";break;
                case 1: title="Glossy";break;
            }
        }
        return title ;
    }

    @Override
    public int getCount() {
        // For example "Mugs" gives 3 and "Photos" gives 2; a name matching no keyword gives 0
        // pages.
        int cnt=0;
        if(merchandise.contains("Canvas")||merchandise.contains("Mugs")||merchandise.contains("Collage"))
            cnt=3;
        else if(merchandise.contains("Photos"))
            cnt=2;

        return cnt;
    }
}
