/*
 * Shows a list of mounted-collage size options and saves the chosen option to the app's shared
 * preferences. newInstance puts the merchandise name in the arguments, and onCreate reads it back.
 * onCreateView inflates the list, fills it through getItemValues and setValuesToAdapter, then
 * attaches the click handler. The first fill and each later row click both go through
 * saveValuesInSharedPreferences, so preferences hold row 0 until the user taps another row.
 * Preferences are reached through a MainActivity instance this fragment creates itself, and only
 * that instance's preference fields are used.
 */
package com.galdevia.beautiful_photos;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdevia.beautiful_photos.beanClasses.BeanSquare;
import com.galdevia.beautiful_photos.custom_adapter.AdapterSquare;

import java.util.ArrayList;

public class MountedCollageFragment extends Fragment {
    ListView listView;
    String[] photoSize,cost,tax,shippingPrice;
    Context context;
    MainActivity mainActivity=new MainActivity();
    ArrayList<BeanSquare> arr=new ArrayList<BeanSquare>();
    String merchandise;
    AdapterSquare squareAdapter;


    /**
     * Stores merchandise under the "merchandise" argument key, which onCreate reads back. A
     * fragment built without this factory has no arguments, so getArguments() is null and onCreate
     * fails.
     */
    public static MountedCollageFragment newInstance(String merchandise) {
        MountedCollageFragment fragment = new MountedCollageFragment();
        Bundle args = new Bundle();
        args.putString("merchandise", merchandise);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merchandise=getArguments().getString("merchandise");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;
        // With no container there is no UI to build, so null is returned before listView, the
        // resource arrays or the adapter are set.
        if (container == null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.mounted_collage_layout, container, false);
        listView = (ListView) rootView.findViewById(R.id.sizeList);
        // Builds the rows and stores row 0 in preferences, so it must run after listView is found
        // and before the click handler uses squareAdapter.
        getItemValues();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row, redraws the list so the mark shows, and then stores that
                // row's values.
                squareAdapter.setSelectedIndex(position);
                squareAdapter.notifyDataSetChanged();
                saveValuesInSharedPreferences( position);
            }
        });
        return rootView;
    }

    private void getItemValues() {
        // Each array is one column of the option table: size, rate, tax and shipping for the same
        // index.
        photoSize = getResources().getStringArray(R.array.mountedCollage_sizes);
        cost = getResources().getStringArray(R.array.mountedCollage_rates);
        tax = getResources().getStringArray(R.array.mountedCollage_tax);
        shippingPrice = getResources().getStringArray(R.array.mountedCollage_shipping);
        setValuesToAdapter();
    }

    private void setValuesToAdapter() {
        // The four resource arrays are read in parallel by index; cost drives the count, so the
        // other three must be at least as long. arr is emptied first, since each further
        // onCreateView on this instance comes here again.
        arr.clear();
        for (int i = 0; i < cost.length; i++) {
            BeanSquare sq = new BeanSquare();
            sq.setPhotoSize(photoSize[i]);
            sq.setCost(cost[i]);
            sq.setTax(tax[i]);
            sq.setShippingPrice(shippingPrice[i]);
            arr.add(sq);
        }
        squareAdapter = new AdapterSquare(getActivity(), arr,merchandise);
        listView.setAdapter(squareAdapter);
        // Stores row 0 as the default choice, so preferences hold a full set of values even if the
        // user never taps a row.
        saveValuesInSharedPreferences(0);

    }

    private void saveValuesInSharedPreferences(int position) {
        BeanSquare sq = new BeanSquare();
        // The row comes back from the list's adapter, so position must name an existing row in
        // arr.
        sq = (BeanSquare) listView.getItemAtPosition(position);
        mainActivity.sharedPreferences = getActivity().getSharedPreferences(mainActivity.BEAUTIFUL_PHOTOS_PREFS, Context.MODE_PRIVATE);
        mainActivity.sEdit = mainActivity.sharedPreferences.edit();
        mainActivity.sEdit.putString("merchandise", merchandise);
        mainActivity.sEdit.putString("grid_size", sq.getPhotoSize());
        mainActivity.sEdit.putString("grid_rate", sq.getCost());
        mainActivity.sEdit.putString("grid_tax", sq.getTax());
        // For this product grid_type is the fixed string LANDSCAPE, whatever row is chosen.
        mainActivity.sEdit.putString("grid_type", "LANDSCAPE");
        mainActivity.sEdit.putString("grid_shippingPrice",sq.getShippingPrice());
        mainActivity.sEdit.putString("merchandise", merchandise);
        // commit writes synchronously, so the values are on disk before the log lines run.
        mainActivity.sEdit.commit();

        Log.e("item size", "" + sq.getPhotoSize());
        Log.e("item rate", "" + sq.getCost());
        Log.e("item tax", "" + sq.getTax());
        mainActivity.sEdit.commit();

    }
}
