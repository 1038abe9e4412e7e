/*
 * Shows each drawable id in the array as one page of a ViewPager. instantiateItem inflates a page,
 * sets its image and adds it to the container, then returns the view itself as the page key.
 * isViewFromObject compares against that key and destroyItem removes it.
 */
package com.galdevia.beautiful_photos.tab_adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdevia.beautiful_photos.R;

/**
 * One image a page, for the info screen's guide and merchandise pagers.
 */
public class InfoViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private int[] mResources;

    public InfoViewPagerAdapter(Context mContext, int[] mResources, String flag) {
        this.mContext = mContext;
        this.mResources = mResources;
    }

    @Override
    public int getCount() {
        // One page per resource id, so an empty array gives no pages.
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.info_pager_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_pager_item);
        imageView.setImageResource(mResources[position]);
        // PagerAdapter expects instantiateItem to add the page to the container itself; the
        // returned object is only its key.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
