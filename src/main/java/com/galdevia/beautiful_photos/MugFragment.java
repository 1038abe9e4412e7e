/*
 * Lists mug size options for the active mug tab and saves the chosen option to shared preferences.
 * The tab comes from the static MainActivity.tabPosition, read each time the view is created.
 * getSelectedTab picks the white, magic or color resource arrays and a matching type name.
 * setValuesToAdapter then builds the rows and stores row 0. A row click highlights the row and
 * stores it, so the saved grid_type names the mug kind the list was built from.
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
import android.widget.TextView;

import com.galdevia.beautiful_photos.beanClasses.BeanSquare;
import com.galdevia.beautiful_photos.custom_adapter.AdapterSquare;

import java.util.ArrayList;

public class MugFragment extends Fragment {

    Context context;
    Button button,nextButton;
    MainActivity mainActivity = new MainActivity();
    ArrayList<BeanSquare> arr = new ArrayList<BeanSquare>();
    String type = null, merchandise;
    ListView listView;
    AdapterSquare squareAdapter;
    String[] photoSize, cost, tax, shippingPrice;
    Activity activity;

    /**
     * Puts merchandise and tab into the arguments; onCreate reads only merchandise back.
     */
    public static MugFragment newInstance(String merchandise, String tab) {
        MugFragment fragment = new MugFragment();
        Bundle args = new Bundle();
        args.putString("tab", tab);
        args.putString("merchandise", merchandise);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merchandise = getArguments().getString("merchandise");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;
        // With no container there is no view, so no list is built and nothing is written to
        // preferences.
        if (container == null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_square, container, false);
        TextView text = (TextView) rootView.findViewById(R.id.text);
        text.setText("All sizes : 11 ounces");
        nextButton = (Button) rootView.findViewById(getId());
        listView = (ListView) rootView.findViewById(R.id.sizeList);
        // Builds the list for the current tab and stores row 0 before the click handler is
        // attached.
        getSelectedTab();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                squareAdapter.setSelectedIndex(position);
                squareAdapter.notifyDataSetChanged();
                System.out.println("selected......");
                SaveValuesInSharedPreference(position);
            }
        });
        return rootView;
    }

    private void getSelectedTab() {
        // tabPosition is a static value shared with MainActivity. Any value other than 0, 1 or 2
        // matches no case, so no adapter is set, type stays null and nothing is saved.
        switch(MainActivity.tabPosition){
            case 0:
                photoSize = getResources().getStringArray(R.array.white_mug_sides);
                cost = getResources().getStringArray(R.array.white_mug_rates);
                tax = getResources().getStringArray(R.array.white_mug_tax);
                shippingPrice = getResources().getStringArray(R.array.white_mug_shipping);
                // This name is passed to the adapter and is later stored as grid_type.
                type = "White";
                setValuesToAdapter();
                break;

            case 1:
                photoSize = getResources().getStringArray(R.array.magic_mug_sides);
                cost = getResources().getStringArray(R.array.magic_mug_rates);
                tax = getResources().getStringArray(R.array.magic_mug_tax);
                shippingPrice = getResources().getStringArray(R.array.magic_mug_shipping);
                type = "Magic";
                setValuesToAdapter();
                break;
            case 2:
                photoSize = getResources().getStringArray(R.array.color_mug_sides);
                cost = getResources().getStringArray(R.array.color_mug_rates);
                tax = getResources().getStringArray(R.array.color_mug_tax);
                shippingPrice = getResources().getStringArray(R.array.color_mug_shipping);
                type = "Color";
                setValuesToAdapter();
                break;
        }
    }

    private void setValuesToAdapter() {

        // Parallel arrays indexed together; cost sets the count, so the sizes, tax and shipping
        // arrays must be at least as long. arr is emptied first, since a repeated onCreateView on
        // the same instance comes here again.
        arr.clear();
        for (int i = 0; i < cost.length; i++) {
            BeanSquare sq = new BeanSquare();
            sq.setPhotoSize(photoSize[i]);
            sq.setCost(cost[i]);
            sq.setTax(tax[i]);
            sq.setShippingPrice(shippingPrice[i]);
            arr.add(sq);
        }

        // This adapter gets the mug type as its third argument, where MountedCollageFragment
        // passes the merchandise name.
        squareAdapter = new AdapterSquare(getActivity(), arr, type);
        listView.setAdapter(squareAdapter);
        // Stores row 0 as the default choice, so preferences are filled even if no row is tapped.
        SaveValuesInSharedPreference(0);

    }

    private void SaveValuesInSharedPreference(int position) {
        BeanSquare sq = new BeanSquare();
        // The row comes from the list's adapter, so position must name an existing row.
        sq = (BeanSquare) listView.getItemAtPosition(position);
        mainActivity.sharedPreferences = getActivity().getSharedPreferences(mainActivity.BEAUTIFUL_PHOTOS_PREFS, Context.MODE_PRIVATE);
        mainActivity.sEdit = mainActivity.sharedPreferences.edit();
        Log.e("type=", type + "");
        mainActivity.sEdit.putString("merchandise", merchandise);
        mainActivity.sEdit.putString("grid_size", sq.getPhotoSize());
        mainActivity.sEdit.putString("grid_rate", sq.getCost());
        mainActivity.sEdit.putString("grid_tax", sq.getTax());
        mainActivity.sEdit.putString("grid_shippingPrice", sq.getShippingPrice());
        // grid_type takes the mug kind chosen in getSelectedTab; for example, tab 1 stores
        // "Magic".
        mainActivity.sEdit.putString("grid_type", type);
        mainActivity.sEdit.putString("merchandise", merchandise);
        mainActivity.sEdit.commit();

        Log.e("item size", "" + sq.getPhotoSize());
        Log.e("item rate", "" + sq.getCost());
        Log.e("item tax", "" + sq.getTax());
        Log.e("type ", "" + type);
        // The second commit writes the same edits again after logging.
        mainActivity.sEdit.commit();
    }
}
