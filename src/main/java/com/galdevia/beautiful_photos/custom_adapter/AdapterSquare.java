/*
 * Shows each BeanSquare's size and its cost after "Rs. ", and returns the bean itself from
 * getItem, which CollageSquareFragment reads when it saves a choice. The adapter uses the caller's
 * own list. setSelectedIndex only changes stored state, so the caller must call
 * notifyDataSetChanged for the highlight to move.
 */
package com.galdevia.beautiful_photos.custom_adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.beanClasses.BeanSquare;

import java.util.ArrayList;

/**
 * One row per size with its price; the selected row (row 0 until a tap) is shown selected.
 */
public class AdapterSquare extends BaseAdapter {
    Context mContext;
    ArrayList<BeanSquare> sizeList;
    private int selectedIndex = 0;

    public AdapterSquare(Context mContext, ArrayList<BeanSquare> sizeList, String type) {
        this.mContext = mContext;
        this.sizeList = sizeList;
    }

    /**
     * No range check; an index outside the list just leaves no row highlighted.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return sizeList.size();
    }

    @Override
    public Object getItem(int position) {
        return sizeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            vi = LayoutInflater.from(mContext).inflate(R.layout.size_list_item, parent, false);
        }
        TextView size = (TextView) vi.findViewById(R.id.sizeText);
        TextView price = (TextView) vi.findViewById(R.id.priceText);
        BeanSquare bean = sizeList.get(position);
        size.setText(bean.getPhotoSize());
        price.setText("Rs. " + bean.getCost());

        // Both the activated state and the background are set on every call, because a recycled
        // convertView still carries the previous row's look.
        boolean selected = position == selectedIndex;
        vi.setActivated(selected);
        vi.setBackgroundColor(ContextCompat.getColor(mContext,
                selected ? R.color.size_row_selected : R.color.size_row_plain));
        return vi;
    }
}
