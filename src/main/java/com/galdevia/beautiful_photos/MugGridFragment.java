/*
 * Shows mug options as a one-column GridView backed by CustomGridsAdapter. onCreateView loads the
 * mug_white and mug_red typed arrays and seven array resource ids, fixes the type to LANDSCAPE,
 * and hands all of them to the adapter. Nothing is written to preferences here.
 */
package com.galdevia.beautiful_photos;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.galdevia.beautiful_photos.beanClasses.BeanSquare;
import com.galdevia.beautiful_photos.custom_adapter.CustomGridsAdapter;
import com.galdevia.beautiful_photos.custom_adapter.FrameAdapter;

import java.util.ArrayList;

public class MugGridFragment extends Fragment {
    GridView gridView;
    TypedArray arrayOfGrids,red_arrayOfGrids;
    Context context;
    FrameAdapter frameAdapter;
    CustomGridsAdapter adapter;
    String type=null;
    private int[] arrayOfIds;
    ArrayList<BeanSquare> arr=new ArrayList<BeanSquare>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mug_grid_layout, container, false);
        gridView=(GridView)rootView.findViewById(R.id.gridView);
        gridView.setAdapter(frameAdapter);
        arrayOfGrids=getResources().obtainTypedArray(R.array.mug_white);
        red_arrayOfGrids=getResources().obtainTypedArray(R.array.mug_red);
        // The ids mug_0 to mug_6 go to the adapter in this order, together with the two typed
        // arrays.
        arrayOfIds=new int[]{
                R.array.mug_0,R.array.mug_1,R.array.mug_2,R.array.mug_3,R.array.mug_4,
                R.array.mug_5,R.array.mug_6
        };
        // One column lays the options out as a vertical list.
        gridView.setNumColumns(1);
        type="LANDSCAPE";
        adapter=new CustomGridsAdapter(getActivity(),arrayOfGrids,red_arrayOfGrids,type,arrayOfIds);
        gridView.setAdapter(adapter);
        return rootView;
    }
}
