/*
 * Sends one order request for a single uploaded image and returns the server's status code. The
 * constructor keeps the link id and the total image count. uploadOrderDetails creates a fresh
 * StoreImageToDB, lets getDataBase copy the fields of the last stored record, builds the JSON
 * body, posts it through HTTPURLConnection.ServerData and reads the integer "status" from the
 * reply. GetSignedUrl treats only 200 as success.
 */
package com.galdevia.beautiful_photos.upload_order;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Button;

import com.galdevia.beautiful_photos.BaseUrl;
import com.galdevia.beautiful_photos.Database.DataForUpload;
import com.galdevia.beautiful_photos.Database.StoreImageToDB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOrder {

    public static final String MyPREFERENCES = "MyPrefs";
    private JSONObject json;
    private HTTPURLConnection service;
    /**
     * Gains the link id on every uploadOrderDetails call, so a second call on the same instance
     * would send both ids.
     */
    ArrayList linkid = new ArrayList<>();
    StoreImageToDB storeImageToDB;
    SharedPreferences sharedpreferences;
    Button uploadbtn;
    public ProgressDialog pDialog;
    String order_no = "", amount = "", phone = "", copy = "", count = "", name = "", email = "", address = "", shipping_address = "", merchandise = "", dimension = "", cod = "";
    String path = BaseUrl.orderUrl;
    int count1, sharedPref, c, num;
    private int success = 0;
    Context context;
    int link;


    public PlaceOrder(Context context, int link, int length) {
        this.context = context;
        this.link = link;
        // Holds the number of links in the signed-link response, sent as a string in the "count"
        // field.
        this.count = String.valueOf(length);

    }

    public Integer uploadOrderDetails() {
        storeImageToDB = new StoreImageToDB(context);

        getDataBase();


        service = new HTTPURLConnection();

        // "link" is sent as a JSON array even though it holds one id for a single call.
        linkid.add(link);

        final HashMap<Object, Object> params = new HashMap<>();
        params.put("link", linkid);
        params.put("order_no", order_no);
        params.put("amount", amount);
        params.put("name", name);
        params.put("email", email);
        params.put("phone", phone);
        params.put("address", address);
        params.put("shipping_address", shipping_address);
        params.put("merchandise_type", merchandise);
        params.put("copy", copy);
        params.put("count", count);
        params.put("dimension", dimension);
        params.put("cod", cod);
        params.put("platform", "android");

        String orderJson = new Gson().toJson(params);
        Log.e("JSON1 : ", "" + orderJson);
        Log.e("Hash map", "" + params);
        Log.e("Path : ", "" + path);

        // cod goes into the JSON body and is also passed to ServerData as a separate argument.
        String response = service.ServerData(path, orderJson, cod);

        Log.e("Count ", "" + count1);

        if (response != null) {
            Log.e("", "Response : " + response);
            // If the reply is not JSON or has no integer "status", success keeps its previous
            // value, which is 0 on a new instance.
            try {
                json = new JSONObject(response);
                System.out.println("success=" + json.get("status"));
                success = json.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        else {
            success = 0;
        }

        System.out.println("Count outside loop : " + c);

        return success;

    }


    /**
     * Each record overwrites the fields, so the last stored record decides the order. An empty
     * list keeps the initial empty strings. The total is formatted to two decimals, so 12.5
     * becomes "12.50".
     */
    public void getDataBase() {
        Gson gson = new Gson();
        Type type = new TypeToken<DataForUpload>() {
        }.getType();

        // Opened here because uploadOrderDetails creates a new StoreImageToDB without opening it;
        // the close below ends this instance's session only.
        storeImageToDB.open();

        ArrayList<String> list = storeImageToDB.getall();
        for (int i = 0; i < list.size(); i++) {
            String jsonObj = list.get(i);
            Log.e("jsonObj", "" + jsonObj);
            DataForUpload fromJson = gson.fromJson(jsonObj, type);
            DecimalFormat form = new DecimalFormat("0.00");
            order_no = fromJson.getOrderNo();
            amount = form.format(fromJson.getTotal());
            name = fromJson.getName();
            email = fromJson.getEmail();
            phone = fromJson.getPhone();
            address = fromJson.getBillAddress();
            shipping_address = fromJson.getShipAddress();
            // The merchandise field here comes from getProductname, not from getMerchandize as in
            // GetSignedUrl.
            merchandise = fromJson.getProductname();
            copy = String.valueOf(fromJson.getCopies());
            dimension = fromJson.getSize();
            cod = fromJson.getCod();

        }

        storeImageToDB.close();
    }
}
