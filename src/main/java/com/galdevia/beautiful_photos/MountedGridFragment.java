/*
 * Shows the mounted product's grid options as a one-column GridView backed by CustomGridsAdapter.
 * onCreateView loads the landscape and landscape_red typed arrays and six array resource ids,
 * fixes the type to LANDSCAPE, and hands all of them to the adapter. No selection or preference
 * state is kept here.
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

import com.galdevia.beautiful_photos.custom_adapter.CustomGridsAdapter;
import com.galdevia.beautiful_photos.custom_adapter.FrameAdapter;

public class MountedGridFragment extends Fragment {
    GridView gridView;
    TypedArray arrayOfGrids,red_arrayOfGrids;
    Context context;
    FrameAdapter frameAdapter;
    CustomGridsAdapter adapter;
    String type=null;
    private int[] arrayOfIds;
    String[] photoSize,cost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mug_grid_layout, container, false);
        gridView=(GridView)rootView.findViewById(R.id.gridView);
        gridView.setAdapter(frameAdapter);
        arrayOfGrids=getResources().obtainTypedArray(R.array.landscape);
        red_arrayOfGrids=getResources().obtainTypedArray(R.array.landscape_red);
        // The ids mounted_0 to mounted_5 are passed to the adapter in this order, together with
        // the two typed arrays.
        arrayOfIds=new int[]{
                R.array.mounted_0,R.array.mounted_1,R.array.mounted_2,R.array.mounted_3,R.array.mounted_4,
                R.array.mounted_5
        };
        // One column makes the grid read as a vertical list.
        gridView.setNumColumns(1);
        type="LANDSCAPE";
        adapter=new CustomGridsAdapter(getActivity(),arrayOfGrids,red_arrayOfGrids,type,arrayOfIds);
        gridView.setAdapter(adapter);
        return rootView;
    }

}
