/*
 * Shows a grid of frame thumbnails and tracks one selected frame, publishing its id through the
 * static id field for other code to read. Plain drawables come from imageId and highlighted ones
 * from red_arrayOfGrids at the same index, and arrayOfIds maps each index to the stored id. Before
 * any tap, position 0 is drawn highlighted and its id preset. A tap records the position and calls
 * notifyDataSetChanged, and the redraw gives the selected cell a listener that opens
 * ImageEditingActivity, so a second tap there starts editing.
 */
package com.galdevia.beautiful_photos.custom_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.tabs.ImageEditingActivity;

public class CustomGridsAdapter extends BaseAdapter{
    Context context;
    TypedArray imageId;
     TypedArray red_arrayOfGrids;
    Activity activity;
    ViewHolder holder ;
    private LayoutInflater inflater=null;
    private ImageButton mSelectedButton = null;
    /**
     * -1 means nothing tapped yet; getView uses that state to preselect position 0.
     */
    private int  mSelectedPosition = -1;
    int [] arrayOfIds;
    /**
     * Static, so the chosen id outlives this adapter and is read without a reference to it; each
     * new selection overwrites it.
     */
    public static int id;
    /**
     * Set by the constructor as a static, so building another adapter changes the value every
     * instance sees.
     */
    public static String type;


   public CustomGridsAdapter(){

   }

   public CustomGridsAdapter(Context context,TypedArray arrayOfGrids,TypedArray red_arrayOfGrids,String type,int []arrayOfIds) {
     this.context=context;
     imageId=arrayOfGrids;
     this.red_arrayOfGrids=red_arrayOfGrids;
     this.arrayOfIds=arrayOfIds;
     inflater = ( LayoutInflater ) context.
            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    CustomGridsAdapter.type=type;
   }

   @Override
   public int getCount() {
     // The count follows imageId only, so arrayOfIds needs at least this many entries or selecting
     // a later cell throws ArrayIndexOutOfBoundsException; red_arrayOfGrids is read at the same
     // indexes.
     return imageId.length();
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
  

    View rowView=convertView;

    if(rowView==null){
     LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rowView= inflater.inflate(R.layout.frames_square, null);
    }

   
   holder = new ViewHolder();
        holder.img=(ImageButton) rowView.findViewById(R.id.imageView1);
        holder.img.setSelected(true);

// Before any selection the first grid is shown highlighted and its id is preselected
if (mSelectedPosition == -1 && position == 0)
{
                holder.img.setImageResource(red_arrayOfGrids.getResourceId(0, -1));
                Log.e("eneterd 0 pos","");
                id = arrayOfIds[0];
                
                
}
else{
        holder.img.setImageResource(imageId.getResourceId(position, -1));
        
}
        holder.img.setTag(position);
        holder.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
                // The tag set during binding gives the tapped cell's position; this local shadows
                // the getView parameter.
                final int position = (Integer) v.getTag();

                if (position != mSelectedPosition && mSelectedButton != null) {
                    holder.img.setSelected(false);
                    holder.img.setImageResource(imageId.getResourceId(position, -1));
               

                }

                // Example: tapping cell 2 stores 2 here and id becomes arrayOfIds[2]; on redraw
                // cell 2 is drawn from red_arrayOfGrids with the editor listener, and cell 0 falls
                // to its plain drawable because mSelectedPosition is no longer -1.
                mSelectedPosition = position;
                Log.e("mselected pos",""+mSelectedPosition);
                id = arrayOfIds[mSelectedPosition];
                Log.e(" id",""+id);
                Log.e(" c type",""+type);
                
                
              
                mSelectedButton = (ImageButton)v;
                notifyDataSetChanged();
                 
                 
            }
        });

// This runs after the select listener is set, so for the selected cell the listener below replaces
// it and taps open the editor instead of reselecting.
if( mSelectedPosition!= position){
           
            holder.img.setSelected(false);
                
            
        }
        else
        {
            holder.img.setSelected(true);
         holder.img.setImageResource(red_arrayOfGrids.getResourceId(position, -1));
         // A second tap on the selected grid opens the editor
         holder.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(context, ImageEditingActivity.class);

                // The cast requires the adapter to be built with an Activity context.
                Activity activity = (Activity) context;

                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


            }
        });
        }
    

    return rowView;
}
   class ViewHolder {
      ImageButton img;
   }
}
