/*
 * Keeps the caller's list rather than a copy, so changes to that list appear after
 * notifyDataSetChanged. getView inflates a new row on every call and never reuses convertView.
 */
package com.galdevia.beautiful_photos.custom_adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.beanClasses.BeanColorList;

import java.util.ArrayList;

/**
 * Shows one row per BeanColorList entry: a swatch of its "r,g,b" code and its name.
 */
public class AdapterForColorList extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	ArrayList<BeanColorList> colorList = new ArrayList<BeanColorList>();

	public AdapterForColorList(Context mContext, ArrayList<BeanColorList> colorList) {
		super();
		this.mContext = mContext;
		this.colorList = colorList;
	}

	@Override
	public int getCount() {
		return colorList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the bean, so callers get an index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vi = inflater.inflate(R.layout.color_list_item, parent, false);

		BeanColorList colorBean = colorList.get(position);
		// The code must be three bare integers such as "255,128,0" (red 255, green 128, blue 0);
		// spaces, fewer than three parts or a non-number make parseInt or the indexing throw.
		String[] rgb = colorBean.getmColorCode().split(",");
		vi.findViewById(R.id.colorSwatch).setBackgroundColor(Color.rgb(Integer.parseInt(rgb[0]),
				Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
		((TextView) vi.findViewById(R.id.colorName)).setText(colorBean.getmColorName());

		return vi;
	}
}
