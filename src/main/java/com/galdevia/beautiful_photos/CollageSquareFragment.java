/*
 * Lists the print sizes and prices for one collage or canvas shape and records the chosen size in
 * the app's shared preferences. newInstance puts the merchandise into the fragment arguments, and
 * onCreate reads it back. onCreateView finds the list and calls getSelectedTab, which loads four
 * parallel string arrays for the current MainActivity.tabPosition and passes them to
 * setValuesToAdapter. That method builds one BeanSquare per row, installs a fresh AdapterSquare
 * and saves row 0 at once. Each later tap marks and saves the tapped row.
 */
package com.galdevia.beautiful_photos;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdevia.beautiful_photos.beanClasses.BeanSquare;
import com.galdevia.beautiful_photos.custom_adapter.AdapterSquare;

import java.util.ArrayList;

/**
 * Collage or Canvas size list whose shape follows MainActivity.tabPosition (0 SQUARE, 1 PORTRAIT,
 * 2 LANDSCAPE), read from the arrays CheckoutActivity uses; the chosen row is saved with the shape
 * as grid_type.
 */
public class CollageSquareFragment extends Fragment {

    /**
     * Used only to reach the preferences name and to hold the preferences object and editor that
     * saveValuesInSharedPreference sets on each call.
     */
    MainActivity mainActivity = new MainActivity();
    ArrayList<BeanSquare> arr = new ArrayList<BeanSquare>();
    /**
     * type stays null when tabPosition is outside 0 to 2; then no arrays are read, no adapter is
     * set and nothing is saved.
     */
    String type = null, merchandise;
    ListView listView;
    AdapterSquare squareAdapter;
    String[] photoSize, cost, tax, shippingPrice;

    public static CollageSquareFragment newInstance(String merchandise, String tab) {
        CollageSquareFragment fragment = new CollageSquareFragment();
        Bundle args = new Bundle();
        args.putString("tab", tab);
        args.putString("merchandise", merchandise);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; a fragment built without them has no arguments,
        // and this line fails.
        merchandise = getArguments().getString("merchandise");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null container means the fragment has no place in a view, so it returns no view and
        // skips the list setup.
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.fragment_square, container, false);
        listView = (ListView) rootView.findViewById(R.id.sizeList);
        // Must come after findViewById, because setting the adapter and saving row 0 both use
        // listView.
        getSelectedTab();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row, redraws so the highlight moves, then writes that row's values to
                // preferences.
                squareAdapter.setSelectedIndex(position);
                squareAdapter.notifyDataSetChanged();
                saveValuesInSharedPreference(position);
            }
        });
        return rootView;
    }

    private void getSelectedTab() {
        // Exact, case-sensitive match: any other merchandise, null included, reads the collage
        // arrays.
        boolean canvas = "Canvas".equals(merchandise);
        switch (MainActivity.tabPosition) {
            case 0:
                // The square shape has its own rates, tax and shipping arrays, while portrait and
                // landscape share the same three and differ only in their size arrays.
                photoSize = getResources().getStringArray(canvas ? R.array.canvas_square_sizes : R.array.collage_square_sizes);
                cost = getResources().getStringArray(canvas ? R.array.canvas_square_rates : R.array.collage_square_rates);
                tax = getResources().getStringArray(canvas ? R.array.canvas_square_tax : R.array.collage_square_tax);
                shippingPrice = getResources().getStringArray(canvas ? R.array.canvas_square_shipping : R.array.collage_square_shipping);
                type = "SQUARE";
                setValuesToAdapter();
                break;
            case 1:
                photoSize = getResources().getStringArray(canvas ? R.array.canvas_potrait_sizes : R.array.college_potrait_sizes);
                cost = getResources().getStringArray(canvas ? R.array.canvas_rates : R.array.college_rates);
                tax = getResources().getStringArray(canvas ? R.array.canvas_tax : R.array.college_tax);
                shippingPrice = getResources().getStringArray(canvas ? R.array.canvas_shipping : R.array.college_shipping);
                type = "PORTRAIT";
                setValuesToAdapter();
                break;
            case 2:
                photoSize = getResources().getStringArray(canvas ? R.array.canvas_lanscape_sizes : R.array.college_lanscape_sizes);
                cost = getResources().getStringArray(canvas ? R.array.canvas_rates : R.array.college_rates);
                tax = getResources().getStringArray(canvas ? R.array.canvas_tax : R.array.college_tax);
                shippingPrice = getResources().getStringArray(canvas ? R.array.canvas_shipping : R.array.college_shipping);
                type = "LANDSCAPE";
                setValuesToAdapter();
                break;
        }
    }

    private void setValuesToAdapter() {
        arr.clear();
        // The row count comes from cost, so each of the other arrays must be at least as long;
        // extra entries in them are not shown.
        for (int i = 0; i < cost.length; i++) {
            BeanSquare sq = new BeanSquare();
            sq.setPhotoSize(photoSize[i]);
            sq.setCost(cost[i]);
            sq.setTax(tax[i]);
            sq.setShippingPrice(shippingPrice[i]);
            arr.add(sq);
        }
        // A new adapter starts with row 0 selected, which matches the save of row 0 just below.
        squareAdapter = new AdapterSquare(getActivity(), arr, merchandise);
        listView.setAdapter(squareAdapter);
        // Row 0 becomes the default choice before any tap; an empty cost array leaves no row 0,
        // and this call fails.
        saveValuesInSharedPreference(0);
    }

    private void saveValuesInSharedPreference(int position) {
        // getItemAtPosition asks AdapterSquare.getItem, which returns the BeanSquare for that row.
        BeanSquare sq = (BeanSquare) listView.getItemAtPosition(position);
        mainActivity.sharedPreferences = getActivity().getSharedPreferences(mainActivity.BEAUTIFUL_PHOTOS_PREFS, Context.MODE_PRIVATE);
        mainActivity.sEdit = mainActivity.sharedPreferences.edit();
        mainActivity.sEdit.putString("merchandise", merchandise);
        mainActivity.sEdit.putString("grid_size", sq.getPhotoSize());
        mainActivity.sEdit.putString("grid_rate", sq.getCost());
        mainActivity.sEdit.putString("grid_tax", sq.getTax());
        mainActivity.sEdit.putString("grid_shippingPrice", sq.getShippingPrice());
        mainActivity.sEdit.putString("grid_type", type);
        // commit writes synchronously on the calling thread, here the main thread, and its result
        // is not checked.
        mainActivity.sEdit.commit();
    }
}
