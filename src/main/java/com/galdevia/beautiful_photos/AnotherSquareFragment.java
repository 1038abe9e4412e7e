/*
 * Shows a grid of frame choices for one photo shape, chosen by the "tab" argument stored in
 * newInstance. onCreate reads that argument. onCreateView then inflates the grid and lets
 * gridBorderColor pick the plain and red image arrays, the per-item id arrays and the column count
 * for that shape. It builds a CustomGridsAdapter from all of these; SQUARE and any unknown value
 * get three columns, PORTRAIT two and LANDSCAPE one.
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

public class AnotherSquareFragment extends Fragment{
    TypedArray arrayOfGrids,red_arrayOfGrids;
    FrameAdapter imageFrameAdapter;
    Context context;
    CustomGridsAdapter adapter;
    GridView gridView;
    String type = "";
    private int[] arrayOfIds;
    /**
     * Creating through this factory matters, since onCreate reads the tab argument it stores.
     */
    public static AnotherSquareFragment newInstance(String tab) {

        AnotherSquareFragment fragment = new AnotherSquareFragment();

        Bundle args = new Bundle();
        args.putString("tab", tab);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type must be set here before onCreateView, which switches on it and passes it to the
        // adapter.
        type = getArguments().getString("tab");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_another_square, container, false);

        gridView = (GridView) rootView.findViewById(R.id.gridView);
        gridView.setAdapter(imageFrameAdapter);
        // Square ids are set first, and gridBorderColor then replaces them for the chosen shape.
        arrayOfIds = new int[]{R.array.square_0,R.array.square_1,R.array.square_2,R.array.square_3,R.array.square_4};
        // Must come after findViewById, since it sets the grid's columns, and before the adapter,
        // which takes the arrays it loads.
        gridBorderColor();
        adapter = new CustomGridsAdapter(getActivity(),arrayOfGrids,red_arrayOfGrids,type,arrayOfIds);
        gridView.setAdapter(adapter);
        return rootView;
    }

    private void gridBorderColor() {
        // Each case pairs a plain and a red TypedArray with a list of id arrays: five for square,
        // six for portrait and landscape.
        switch (type) {
            case "SQUARE":
                arrayOfGrids = getResources().obtainTypedArray(R.array.square_white);
                red_arrayOfGrids = getResources().obtainTypedArray(R.array.square_red);
                arrayOfIds = new int[]{R.array.square_0,R.array.square_1,R.array.square_2,R.array.square_3,R.array.square_4};
                gridView.setNumColumns(3);
                break;

            case "PORTRAIT":
                arrayOfGrids = getResources().obtainTypedArray(R.array.potrait);
                red_arrayOfGrids = getResources().obtainTypedArray(R.array.potrait_red);
                arrayOfIds = new int[]{R.array.portrait_0,R.array.portrait_1,R.array.portrait_2,R.array.portrait_3,R.array.portrait_4,R.array.portrait_5};
                gridView.setNumColumns(2);
                break;

            case "LANDSCAPE":
                arrayOfGrids = getResources().obtainTypedArray(R.array.landscape);
                red_arrayOfGrids = getResources().obtainTypedArray(R.array.landscape_red);
                arrayOfIds = new int[]{R.array.landscape_0,R.array.landscape_1,R.array.landscape_2,R.array.landscape_3,R.array.landscape_4,R.array.landscape_5};
                // Landscape shows one wide item per row with 20 px gaps both ways.
                gridView.setHorizontalSpacing(20);
                gridView.setVerticalSpacing(20);
                gridView.setNumColumns(1);
                break;

            // Any other tab value falls back to the square setup.
            default:
                arrayOfGrids = getResources().obtainTypedArray(R.array.square_white);
                red_arrayOfGrids = getResources().obtainTypedArray(R.array.square_red);
                arrayOfIds = new int[]{R.array.square_0,R.array.square_1,R.array.square_2,R.array.square_3,R.array.square_4};
                gridView.setNumColumns(3);
                break;
        }
    }
}
