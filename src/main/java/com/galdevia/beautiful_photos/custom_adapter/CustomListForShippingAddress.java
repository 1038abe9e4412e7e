/*
 * Lists saved shipping addresses, one row per inner string list, showing name, a comma-joined
 * address line and phone number, with a radio button for choosing an address and an icon opening
 * edit and delete actions. Choosing a radio reports the position to the hosting AddressActivity
 * through getShippDetails and keeps one row checked using mSelectedPosition and mSelectedRB.
 * Delete removes the stored address by position and restarts the activity; edit adds
 * AddAddressFragment over the list with that row's values. The casts to AddressActivity mean the
 * context passed in must be that activity.
 */
package com.galdevia.beautiful_photos.custom_adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevia.beautiful_photos.AddAddressFragment;
import com.galdevia.beautiful_photos.AddressActivity;
import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.SharedPreference;
import com.galdevia.beautiful_photos.beanClasses.BeanAddressField;

import java.util.ArrayList;

public class CustomListForShippingAddress extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	
	String options;
	/**
	 * Each inner list is read by fixed index: 0 for the name, 1 to 3 and 7 for the address line, 5
	 * for the phone, so each needs at least eight entries.
	 */
	ArrayList<ArrayList<String>> addList = new ArrayList<ArrayList<String>>();
	ArrayList<String> value;
	
	int selectedIndex;
	
	ArrayList<BeanAddressField> savedAddresses;
	SharedPreference sharedPreference;
	
	StringBuilder shipAddress = null;
	
	

    /**
     * The radio last checked; it is unchecked when another row is chosen so that only one stays
     * on.
     */
    RadioButton mSelectedRB;
    /**
     * Position of the checked row, -1 until the first tap; it survives redraws, unlike the radio
     * views, which are inflated fresh for every row.
     */
    int mSelectedPosition = -1;
    

    private String deliveryAddress;
    private String deliveryCity;
    private String deliveryCountry;
    private String deliveryEmail;
    private String deliveryName;
    private String deliveryState;
    private String deliveryTel;
    private String deliveryZip;
    
    public CustomListForShippingAddress(Context mContext,
			ArrayList<ArrayList<String>> addList,
			ArrayList<BeanAddressField> savedAddresses) {
		super();
		this.mContext = mContext;
		this.addList = addList;
		this.savedAddresses = savedAddresses;
		
	}

	@Override
	public int getCount() {
		return addList.size();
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
		final int pos = position;

        // Each row is inflated anew; convertView is not reused
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi = inflater.inflate(R.layout.cell_for_list_address, parent,false);  
        
        Holder holder = new Holder();
        
        holder.customerName = (TextView) vi.findViewById(R.id.txt_name);
        holder.customerAddress = (TextView) vi.findViewById(R.id.txt_address);
        holder.customerPhNum = (TextView) vi.findViewById(R.id.txt_phNum);
        holder.radio = (RadioButton) vi.findViewById(R.id.selectAddress);
        
        value = addList.get(position);
        
        holder.radio.setId(position);
        
        String name = value.get(0);
        // For values A, B, C and D at indexes 1, 2, 3 and 7 this builds "A, B, C, D"; index 4 is
        // not shown in the row.
        StringBuilder address = new StringBuilder(value.get(1)) ;
        address.append(", "+value.get(2));
        address.append(", "+value.get(3));
        address.append(", "+value.get(7));
        String phNum = value.get(5);
        
        holder.customerName.setText(name);
        holder.customerAddress.setText(address);
        holder.customerPhNum.setText(phNum);
        
        ImageView imageClick = (ImageView) vi.findViewById(R.id.row_click_imageView1);
        // The try covers only registering the listener; exceptions thrown later inside onClick are
        // not caught here.
        try
        {
        imageClick.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 switch (v.getId()) {
		            case R.id.row_click_imageView1:
		                //creating a popup menu
		                PopupMenu popup = new PopupMenu(mContext, v);
		                //inflating menu from xml resource
		                popup.getMenuInflater().inflate(R.menu.menu_address, popup.getMenu());

		                popup.show();
		                
		               
		                // Set after show(), yet it still receives taps, since those arrive only
		                // once the menu is on screen.
		                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

		                    public boolean onMenuItemClick(MenuItem item) {
		                        switch (item.getItemId()) {
		                            case R.id.deleteAddress:
		                           
		                            	sharedPreference = new SharedPreference();
		                            	// pos is the adapter position, so it must match the index
		                            	// that SharedPreference uses for the stored list; the
		                            	// activity is then restarted instead of this adapter
		                            	// removing the row from addList.
		                            	sharedPreference.removeAddress(mContext, pos);
		                            	((AddressActivity)mContext).restartFirstActivity();
		                            	
		                            	Toast.makeText(mContext, " Address deleted ", Toast.LENGTH_SHORT).show();
		                            	break;
		                            case R.id.editAddress:
		                            	options = "edit";
		                            	setFragment(new AddAddressFragment(options, addList.get(pos), pos, savedAddresses));
		                            	
		                            	// The toast appears as soon as the fragment transaction is
		                            	// committed, before the user has changed anything in the
		                            	// fragment.
		                            	Toast.makeText(mContext, " Edited Successfully ", Toast.LENGTH_SHORT).show();
		                            	break;
		                            
		                        }
		                        return true;
		                    }
		                });


		                break;
		            
		        }
			}
		});
        }
        catch(Exception e)

        {
        	e.printStackTrace();
        }
        
       
		
        holder.radio.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The activity is told the position even when the already checked row is tapped
				// again.
				if (mContext instanceof AddressActivity) {
					((AddressActivity) mContext).getShippDetails(position);
				}
				// Rows' RadioButtons share no RadioGroup, so the previous one must be unchecked by
				// hand.
				if (position != mSelectedPosition && mSelectedRB != null) {
                    mSelectedRB.setChecked(false);
                }
                mSelectedPosition = position;
                mSelectedRB = (RadioButton)v;
			}
		});
        // Each row's radio is a new view, so its checked state is set again from mSelectedPosition
        // on every bind.
        if(mSelectedPosition != position){
            holder.radio.setChecked(false);
        }else{
            holder.radio.setChecked(true);
            
            // After a redraw the old checked radio is no longer on screen, so the reference moves
            // to this row's new radio and the next uncheck reaches a visible view.
            if(mSelectedRB != null && holder.radio != mSelectedRB){
                mSelectedRB = holder.radio;
            }
        }
        
        
        return vi;
	}
	
	public class Holder
	{
		TextView customerName;
		TextView customerAddress;
		TextView customerPhNum;
		RadioButton radio;
		
	}
	
	/**
	 * Adds rather than replaces, so the list stays underneath in R.id.frame; commit runs
	 * asynchronously, after the current click handler returns.
	 */
	public void setFragment(AddAddressFragment addFragment){
      	
       
          FragmentManager fragmentManager = ((AddressActivity)mContext).getSupportFragmentManager();
               FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
               fragmentTransaction.add(R.id.frame,
                       addFragment);
               fragmentTransaction.commit();
	}
	private void setSelectedRadio(ArrayList<String> value) 
	{
			deliveryName = value.get(0);
	 		deliveryAddress = value.get(1);
	 		deliveryCity = value.get(2);
	 		deliveryState = value.get(3);
	 		deliveryZip = value.get(4);
	 		deliveryTel = value.get(5);
	 		deliveryEmail = value.get(6);
	 		deliveryCountry = value.get(7);
	 		shipAddress = new StringBuilder();
	 		shipAddress.append(deliveryName+" "+deliveryAddress+"  "+deliveryCity+"  "+deliveryState+"  "+deliveryCountry+"  "+deliveryZip);
	 		
	}

}
