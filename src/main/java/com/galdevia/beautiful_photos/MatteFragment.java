/*
 * Shows a list of print sizes with their prices for the finish chosen by the static
 * MainActivity.tabPosition, and stores the chosen row's pricing in shared preferences. newInstance
 * puts the merchandise name into the arguments, and onCreate reads it back. onCreateView inflates
 * the layout and calls getSelectedTab, which loads five parallel string arrays and calls
 * setValuesToAdapter. That method builds one bean per row, attaches the adapter and saves row 0 as
 * the default choice. Each tap then highlights a row and overwrites the saved values with that
 * row's.
 */
package com.galdevia.beautiful_photos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.galdevia.beautiful_photos.beanClasses.BeanSquare;
import com.galdevia.beautiful_photos.custom_adapter.AdapterSquare;

import java.util.ArrayList;

public class MatteFragment extends Fragment {
    ListView lv;
    Button nextButton, sizeButton;
    AdapterSquare adapter;

    /**
     * Parallel arrays indexed by row; setValuesToAdapter loops up to cost.length, so each of the
     * other arrays must be at least that long.
     */
    String photoSize[];
    String cost[];
    String minorder[];
    String tax[];
    String shippingPrice[];
    String merchandise;
    Context context;
    Activity activity;
    MainActivity mainActivity = new MainActivity();
    ArrayList<BeanSquare> al = new ArrayList<>();
    /**
     * Saved under "grid_type"; it stays null when tabPosition is neither 0 nor 1.
     */
    String type = null;

    /**
     * Keeping both strings in the arguments bundle lets them survive re-creation of the fragment;
     * only "PhotoPrints" is read back in this class.
     */
    public static MatteFragment newInstance(String photoPrints, String tab) {
        MatteFragment fragment = new MatteFragment();
        Bundle args = new Bundle();
        args.putString("tab", tab);
        args.putString("PhotoPrints", photoPrints);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when the fragment was created through newInstance or
        // given arguments some other way.
        merchandise = getArguments().getString("PhotoPrints");

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = null;
        // Without a parent container, no view is inflated and null is returned, so the list is
        // never filled.
        if (container == null) {
            return null;
        }
        view = inflater.inflate(R.layout.fragment_square, container, false);
        nextButton = (Button) view.findViewById(getId());

        lv = (ListView) view.findViewById(R.id.sizeList);
        // The list must be assigned before this call, because getSelectedTab ends in
        // SaveValuesInSharedPreference, which reads items back through lv.
        getSelectedTab();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped row is highlighted and redrawn, and then its pricing replaces the
                // values saved earlier for row 0.
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
                SaveValuesInSharedPreference(position);


            }

        });


        return view;
    }

    private void setValuesToAdapter() {
        // Clearing first keeps rows from piling up when the view is created again and the list is
        // rebuilt.
        al.clear();
        for (int i = 0; i < cost.length; i++) {
            BeanSquare bean = new BeanSquare();
            bean.setPhotoSize(photoSize[i]);
            bean.setCost(cost[i]);
            bean.setMinorder(minorder[i]);
            bean.setTax(tax[i]);
            bean.setShippingPrice(shippingPrice[i]);
            al.add(bean);


        }


        adapter = new AdapterSquare(getActivity(), al, merchandise);
        lv.setAdapter(adapter);

        // Row 0 is saved as the default, so the preferences hold a size and its prices before the
        // user taps anything.
        SaveValuesInSharedPreference(0);


    }

    private void SaveValuesInSharedPreference(int position) {
        BeanSquare bean = new BeanSquare();
        // The bean is taken from the adapter by position, so the saved values always match what
        // that row shows.
        bean = (BeanSquare) lv.getItemAtPosition(position);
        // The preferences and their editor are kept in mainActivity's fields rather than in local
        // variables.
        mainActivity.sharedPreferences = getActivity()
                .getSharedPreferences(mainActivity.BEAUTIFUL_PHOTOS_PREFS,
                        Context.MODE_PRIVATE);
        mainActivity.sEdit = mainActivity.sharedPreferences.edit();
        mainActivity.sEdit.putString("merchandise", merchandise);
        mainActivity.sEdit.putString("grid_size", bean.getPhotoSize());
        mainActivity.sEdit.putString("grid_rate", bean.getCost());
        mainActivity.sEdit.putString("grid_tax", bean.getTax());
        mainActivity.sEdit.putString("min_order", bean.getMinOrder());
        mainActivity.sEdit.putString("grid_shippingPrice", bean.getShippingPrice());
        mainActivity.sEdit.putString("grid_type", type);
        mainActivity.sEdit.putString("merchandise", merchandise);
        mainActivity.sEdit.commit();
        Log.e("item size", "" + bean.getPhotoSize());
        Log.e("item rate", "" + bean.getCost());
        Log.e("item tax", "" + bean.getTax());
        Log.e("type ", "" + type);
        mainActivity.sEdit.commit();
    }

    private void getSelectedTab() {

        // A value of 0 loads the matte arrays and 1 loads the glossy ones; any other value leaves
        // the arrays null and the list with no adapter.
        switch (MainActivity.tabPosition) {
            case 0:
                photoSize = getResources().getStringArray(R.array.photo_matte_sizes);
                cost = getResources().getStringArray(R.array.photo_matte_rates);
                minorder = getResources().getStringArray(R.array.photo_matte_minphotos);
                tax = getResources().getStringArray(R.array.photo_matte_tax);
                shippingPrice = getResources().getStringArray(R.array.photo_matte_shipping);
                type = "Matte";
                setValuesToAdapter();
                break;
            case 1:
                photoSize = getResources().getStringArray(R.array.photo_glossy_sizes);
                cost = getResources().getStringArray(R.array.photo_glossy_rates);
                minorder = getResources().getStringArray(R.array.photo_glossy_minphotos);
                tax = getResources().getStringArray(R.array.photo_glossy_tax);
                shippingPrice = getResources().getStringArray(R.array.photo_glossy_shipping);
                type = "Glossy";
                setValuesToAdapter();
                break;
        }
    }


}
