/*
 * Fills a list with one text row per BeanStyleList, showing each entry's style name in the
 * colorName view of the style_list layout; the row count follows the list given to the
 * constructor.
 */
package com.galdevia.beautiful_photos.custom_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.beanClasses.BeanStyleList;

import java.util.ArrayList;

public class AdapterForStyleList extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list reference, so later edits by the caller
     * change what getCount and getView see after the list view refreshes.
     */
    ArrayList<BeanStyleList> styleList = new ArrayList<BeanStyleList> ();
	
	public AdapterForStyleList(Context mContext,
			ArrayList<BeanStyleList> styleList) {
		super();
		this.mContext = mContext;
		this.styleList = styleList;
	}

	@Override
	public int getCount() {
		return styleList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi;

        // Each row is inflated anew; convertView is not reused
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi = inflater.inflate(R.layout.style_list, parent,false);  
        
        Holder holder = new Holder();
        
     
        
         holder.tv = (TextView) vi.findViewById(R.id.colorName);
            
     	
        // position stays within 0 to getCount()-1 because the list view asks only for rows that
        // getCount reports.
        BeanStyleList styleBean = styleList.get(position);
        
        holder.tv.setText(styleBean.getStyleName());
        
        return vi;
	}
	
	public class Holder
	{
		TextView tv;
	}
	

}
