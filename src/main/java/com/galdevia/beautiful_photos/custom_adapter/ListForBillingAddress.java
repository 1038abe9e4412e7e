/*
 * Lists saved billing addresses, one row per inner string list, showing the name, a comma-joined
 * address line and the phone number. A radio per row lets the user pick one address, and the pick
 * goes to the hosting AddressActivity through getBillDetails, while mSelectedPosition and
 * mSelectedRB keep only that row checked across redraws. An icon per row opens a popup whose
 * delete removes the stored address by position and restarts the activity, and whose edit adds
 * AddAddressFragment with the row's values. The context must be an AddressActivity, since several
 * paths cast it.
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

public class ListForBillingAddress extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	
	String options;
	/**
	 * Inner lists are read by fixed index: 0 name, 1 to 3 and 7 for the address line, 5 phone; any
	 * list shorter than eight entries makes getView throw IndexOutOfBoundsException.
	 */
	ArrayList<ArrayList<String>> addList = new ArrayList<ArrayList<String>>();
	ArrayList<String> value;
	
	int selectedIndex;
	
	ArrayList<BeanAddressField> savedAddresses;
	SharedPreference sharedPreference;
	
	StringBuilder billAddress = null;
	
	

    /**
     * The radio most recently checked; it is unchecked by hand when another row is picked.
     */
    RadioButton mSelectedRB;
    /**
     * Checked row position, -1 before any pick; it is kept on the adapter because row views are
     * rebuilt on every bind.
     */
    int mSelectedPosition = -1;
    

    private String billingAddress;
    private String billingCity;
    private String billingCountry;
    private String billingEmail;
    private String billingName;
    private String billingState;
    private String billingTel;
    private String billingZip;
    
    AddressActivity addressActivity = new AddressActivity();
    
    public ListForBillingAddress(Context mContext,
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
        // For values A, B, C and D at indexes 1, 2, 3 and 7 the line becomes "A, B, C, D".
        StringBuilder address = new StringBuilder(value.get(1)) ;
        address.append(", "+value.get(2));
        address.append(", "+value.get(3));
        address.append(", "+value.get(7));
        String phNum = value.get(5);
        
        
        holder.customerName.setText(name);
        holder.customerAddress.setText(address);
        holder.customerPhNum.setText(phNum);
        
        ImageView imageClick = (ImageView) vi.findViewById(R.id.row_click_imageView1);
        // Only listener registration sits inside the try; failures in the later click or menu
        // handlers escape it.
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
		                
		               
		                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

		                    public boolean onMenuItemClick(MenuItem item) {
		                        switch (item.getItemId()) {
		                            case R.id.deleteAddress:
		                           
		                            	sharedPreference = new SharedPreference();
		                            	// The removal uses the list position, which must match the
		                            	// index of the stored address; restarting the activity
		                            	// follows instead of removing the row from addList.
		                            	sharedPreference.removeAddress(mContext, pos);
		                            	((AddressActivity)mContext).restartFirstActivity();
		                            	Toast.makeText(mContext, "Address deleted", Toast.LENGTH_LONG).show();
		                            	break;
		                            case R.id.editAddress:
		                            	options = "edit";
		                            	// Unlike delete, no toast follows; the fragment receives
		                            	// the row's string list, its position and savedAddresses.
		                            	setFragment(new AddAddressFragment(options, addList.get(pos), pos, savedAddresses));
		                            	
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
				// The position goes to the activity before the checked states change, and also
				// when the same row is tapped again.
				if (mContext instanceof AddressActivity) {
					((AddressActivity) mContext).getBillDetails(position);
				}
				// Without a shared RadioGroup across rows, nothing else clears the earlier radio.
				if (position != mSelectedPosition && mSelectedRB != null) {
                    mSelectedRB.setChecked(false);
                }
                mSelectedPosition = position;
                mSelectedRB = (RadioButton)v;
			}
		});
        // A freshly inflated radio carries no earlier state, so checked is reapplied from
        // mSelectedPosition.
        if(mSelectedPosition != position){
            holder.radio.setChecked(false);
        }else{
            holder.radio.setChecked(true);
            
            // The previously held radio belongs to a discarded row view after a redraw, so the
            // reference moves to this row's new radio.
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
	 * The fragment is added on top of R.id.frame without replacing the list, and the commit takes
	 * effect after the click handler returns.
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
		billingName = value.get(0);
 		billingAddress = value.get(1);
 		billingCity = value.get(2);
 		billingState = value.get(3);
 		billingZip = value.get(4);
 		billingTel = value.get(5);
 		billingEmail = value.get(6);
 		billingCountry = value.get(7);
 		billAddress = new StringBuilder();
 		billAddress.append(billingName +" "+billingAddress+"  "+billingCity+"  "+billingState+"  "+billingCountry+"  "+billingZip);
	}
	
	

}
