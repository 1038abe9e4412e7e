/*
 * Serves the two tabs of an editing screen, a canvas fragment and a preview fragment, to a
 * ViewPager through a FragmentPagerAdapter. The fragment manager keeps a fragment once it is
 * created, so getItem runs only for positions not yet built.
 */
package com.galdevia.beautiful_photos.tab_adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galdevia.beautiful_photos.CanvasFragment;
import com.galdevia.beautiful_photos.PreviewFragment;

public class ImageEditingAdapter extends FragmentPagerAdapter {
    int mNumOfTabs;
    private long baseId = 0;

    public ImageEditingAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        // Kept but not read: getCount always reports two tabs.
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;
        // Only positions 0 and 1 build a fragment; any other position returns null.
        switch (position) {
            case 0:
                frag = new CanvasFragment();break;
            case 1:
                frag = new PreviewFragment();break;

        }
        return frag;
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that existing fragments stay where they are when notifyDataSetChanged is
        // called.
        return POSITION_UNCHANGED;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get a single space as their title.
        String title=" ";
        switch (position) {
            case 0: title="Canvas";break;
            case 1: title="Preview";break;
        }
        return title ;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
