/*
 * Keeps a list of BeanAddressField addresses in the "ADDRESS" preferences file, stored as a single
 * Gson JSON array under Address_Favorite. Each change method reads the whole list with getAddress,
 * changes it in memory, and writes the whole list back with saveAddress. Nothing is cached between
 * calls. getAddress returns null rather than an empty list when nothing has been saved yet, so
 * callers must check for null.
 */
package com.galdevia.beautiful_photos;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdevia.beautiful_photos.beanClasses.BeanAddressField;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {

    public static final String PREFS_NAME = "ADDRESS";
    public static final String FAVORITES = "Address_Favorite";


    public SharedPreference() {
        super();
    }

    // These methods maintain the saved address list as JSON.
    public void saveAddress(Context context, List<BeanAddressField> favorites) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();
        Gson gson = new Gson();
        // The whole list is serialized on each save and replaces the previous value.
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        editor.commit();
    }

    public void addAddress(Context context, BeanAddressField address) {
        List<BeanAddressField> favorites = getAddress(context);
        // With nothing saved yet, the first address starts a new list.
        if (favorites == null)
            favorites = new ArrayList<BeanAddressField>();
        favorites.add(address);
        saveAddress(context, favorites);
    }

    public void editAddress(Context context, BeanAddressField address, int position){
        List<BeanAddressField> favorites = getAddress(context);
        // With no saved list, set on an empty list throws IndexOutOfBoundsException. position must
        // be from 0 to size-1.
        if (favorites == null)
            favorites = new ArrayList<BeanAddressField>();
        favorites.set(position , address);
        saveAddress(context, favorites);
    }

    public void removeAddress(Context context, int index) {
        ArrayList<BeanAddressField> favorites = getAddress(context);
        // With nothing saved this does nothing; an index outside 0 to size-1 throws.
        if (favorites != null) {
            favorites.remove(index);
            saveAddress(context, favorites);
        }
    }

    public ArrayList<BeanAddressField> getAddress(Context context) {
        SharedPreferences settings;
        List<BeanAddressField> favorites = new ArrayList<BeanAddressField>();

        System.out.println("addlist"+favorites);


        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            BeanAddressField[] favoriteItems = gson.fromJson(jsonFavorites,
                    BeanAddressField[].class);

            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList below to
            // let callers add and remove.
            favorites = Arrays.asList(favoriteItems);
            System.out.println("addlist"+favorites);
            favorites = new ArrayList<BeanAddressField>(favorites);

            System.out.println(favorites);

        } else
            return null;


        // The cast holds because favorites was last assigned a new ArrayList.
        return (ArrayList<BeanAddressField>) favorites;
    }
}
