/*
 * Uploads the images saved for an order and places one order request per image. uploadImage loads
 * the stored records on the calling thread, then an AsyncTask runs fetchSignedUrl in the
 * background. fetchSignedUrl asks the server for one signed link per file name, uploads each
 * resized JPEG to its link and calls PlaceOrder for it, while posting progress dialogs back to the
 * main thread. When the task ends, onPostExecute opens a success or failure thank-you screen. The
 * lists imageIdList, imageUniqueIds, imglist and bitmapsArray share indexes, and the loading
 * dialog is replaced on every progress step.
 */
package com.galdevia.beautiful_photos.upload_order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;

import com.galdevia.beautiful_photos.BaseUrl;
import com.galdevia.beautiful_photos.Database.DataForUpload;
import com.galdevia.beautiful_photos.Database.StoreImageToDB;
import com.galdevia.beautiful_photos.Database.Utils;
import com.galdevia.beautiful_photos.ImageOperationClass;
import com.galdevia.beautiful_photos.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class GetSignedUrl {
    Activity activity;
    private Bitmap bitmap;
    private Uri filePath;
    String merchandise, dimension;
    public static final String UPLOAD_URL = BaseUrl.signedUrl;
    public static final String UPLOAD_KEY = "image_list";
    /**
     * Collects the id of each link returned by the server, in response order.
     */
    ArrayList<Integer> linkId = new ArrayList<>();
    RequestHandler rh;
    int res;
    ArrayList<String> name = new ArrayList<>();
    MainActivity mainActivity = new MainActivity();
    ProgressDialog loading;
    /**
     * After a failed upload or order, these hold the ids, index and stored bytes of the image that
     * failed. onPostExecute passes them to updateStatusOnFailure.
     */
    int imageId,index,rowid;
    byte[] imagebytes;
    StoreImageToDB storeImageToDB;
    ArrayList<Bitmap> bitmapsArray = new ArrayList<>();
    /**
     * Static, so it is shared by every instance. uploadImage sets it to the requested count and
     * each successfully ordered image decrements it.
     */
    static int countOfImages;
    Bitmap bitmapToUpload;
    /**
     * Read from the database in getDeatils. Element i of each list belongs to the same stored
     * image as bitmapsArray element i.
     */
    ArrayList<Integer> imageIdList = new ArrayList<>();
    ArrayList<Integer> imageUniqueIds = new ArrayList<>();
    ArrayList<Integer> statusList = new ArrayList<>();
    ImageView imageView;
    int orderId = 0;
    /**
     * File-name prefix built by setFileName from the last record that getDataBase read.
     */
    public String fileNameUP;
    ArrayList<byte[]> imglist = new ArrayList<>();
    public ArrayList<String> fileNameArray;
    Context context;

    public GetSignedUrl(Context context) {
        this.context = context;
    }


    /**
     * getDeatils runs synchronously on the caller's thread and leaves the database open;
     * onPostExecute closes it. AsyncTask requires execute to be called from the main thread, and
     * onPreExecute shows a dialog on the given context.
     */
    public void uploadImage(final int numberOfimages, ImageView imageView) {

        getDeatils();
        this.imageView = imageView;
        countOfImages = numberOfimages;

        class UploadImage extends AsyncTask<String, Object, String> {

            RequestHandler rh = new RequestHandler();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The spinner stays until the first progress update dismisses it.
                loading = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
                loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loading.getWindow().setGravity(Gravity.BOTTOM);
                loading.getWindow().setLayout(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                loading.setIndeterminate(true);
                loading.setCancelable(false);
                loading.setMessage("Uploading Image Please wait...");
                loading.show();
            }

            @Override
            protected String doInBackground(String... params) {
                // The link request, all uploads and all order requests run on this background
                // thread.
                return fetchSignedUrl();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Re-reads the records so merchandise and fileNameUP reflect the database at the
                // moment the screen is chosen.
                getDataBase();
                // Null means the link request, an upload or an order failed. The record to
                // mark as failed is the one fetchSignedUrl left in imageId, rowid, index and
                // imagebytes. "Photos" goes to Prints_thankyou and everything else to
                // Thankyou_Activity.
                if (result == null) {
                    // If the dialog is no longer showing, the failure is not recorded and no
                    // screen opens; the database is only closed.
                    if (loading.isShowing()) {
                        loading.dismiss();
                        loading = null;
                        storeImageToDB.updateStatusOnFailure(imageId, rowid, index, imagebytes);
                        Log.e("prints=", "" + merchandise);
                        if (merchandise.equals("Photos")) {
                            Intent i = new Intent(context, Prints_thankyou.class);
                            i.putExtra("Status", "Failure");
                            context.startActivity(i);
                        } else {
                            Intent i = new Intent(context, Thankyou_Activity.class);
                            i.putExtra("Status", "Failure");
                            context.startActivity(i);
                        }
                    }
                    storeImageToDB.close();
                } else {
                    if (loading.isShowing()) {
                        loading.dismiss();
                        loading = null;
                    }

                    Log.e("prints=", "" + merchandise);
                    Intent i;
                    if (merchandise.equals("Photos")) {
                        i = new Intent(context, Prints_thankyou.class);
                    } else {
                        i = new Intent(context, Thankyou_Activity.class);
                    }
                    i.putExtra("Status", "Success");
                    // On success the next screen gets the stored image ids, the count originally
                    // requested, and the single orderId under "orderIdList".
                    i.putIntegerArrayListExtra("imageIdlist", imageIdList);
                    i.putExtra("numberOfImages", numberOfimages);
                    i.putExtra("orderIdList", orderId);
                    context.startActivity(i);
                    storeImageToDB.close();
                }
            }
        }

        new UploadImage().execute(String.valueOf(bitmap));
    }


    /**
     * getDataBase has to run before the loop, because resizeBitmap reads merchandise and dimension
     * to choose the target size.
     */
    private void getDeatils() {
        storeImageToDB = new StoreImageToDB(context);
        storeImageToDB.open();
        getDataBase();
        orderId = storeImageToDB.getallIds();
        imageIdList = storeImageToDB.getallImageIds();
        imglist = storeImageToDB.getallImagesList();
        imageUniqueIds = storeImageToDB.getallRowImageIds();
        statusList = storeImageToDB.getAllStatus();

        if (imglist != null) {
            for (int i = 0; i < imglist.size(); i++) {
                bitmapToUpload = Utils.getImage(imglist.get(i));
                // resizeBitmap returns null for a null bitmap, so bitmapsArray can hold null
                // entries.
                bitmapToUpload = resizeBitmap(bitmapToUpload);
                bitmapsArray.add(bitmapToUpload);
            }
        }
    }


    // Requests signed upload links, then uploads each image and places its order.
    private String fetchSignedUrl() {
        // The request body becomes {"image_list": [file names]}.
        final HashMap<String, ArrayList<String>> params = new HashMap<>();
        String returnVal = null;
        getDataBase();

        for (int i = 0; i < bitmapsArray.size(); i++) {
            // A prefix of "a1-joann-mugs-10x10" and row id 7 give "a1-joann-mugs-10x10-7.jpg". The
            // name list is a field, so each call adds to what is already there.
            name.add(fileNameUP + "-" + String.valueOf(imageUniqueIds.get(i)) + ".jpg");
            Log.e("name=", name + "");
        }

        params.put(UPLOAD_KEY, name);
        String json = new Gson().toJson(params);


        RequestHandler requestHandler = new RequestHandler();
        // No response at all makes the whole result null.
        final String response = requestHandler.multipost(UPLOAD_URL, json);

        if (response != null) {
            returnVal = "success";
            try {

                // This method runs off the main thread, so dialog changes are posted to the main
                // looper instead of being made here.
                final Handler handler = new Handler(Looper.getMainLooper());

                final JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The shown count starts at 1, so the first of three images reads "1/3".
                    final int n = i + 1;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Each posted step dismisses the current dialog, and showProgress then
                            // builds a new one that it assigns to loading.
                            loading.dismiss();
                            showProgress(n, jsonArray.length());
                        }
                    });

                    // Element i holds its link under the key equal to its own index ("0", "1",
                    // ...) and an "id". A missing key or a non-numeric id ends the loop, and the
                    // catch makes the result null.
                    String link = jsonArray.getJSONObject(i).getString(String.valueOf(i));
                    int id = Integer.parseInt(jsonArray.getJSONObject(i).getString("id"));

                    Log.e("link", link + "");
                    Log.e("i=", i + "");


                    linkId.add(id);
                    // The response element at index i is paired with the bitmap at index i, so the
                    // response order must match the order of the names sent.
                    int rc = UploadImageToAws(bitmapsArray.get(i), link);
                    // A failed upload returns null at once. A failed order records the image and
                    // moves on, and the result stays null.
                    if (rc == 200) {
                        // Each image gets its own order request, carrying its link id and the
                        // total number of links in the response.
                        PlaceOrder orderdetails = new PlaceOrder(context, id, jsonArray.length());
                        int placeOrderRc = orderdetails.uploadOrderDetails();
                        if (placeOrderRc == 200) {
                            countOfImages--;
                            // updateStatus receives the stored image id, the row id, the index and
                            // the original stored bytes for the image that was ordered.
                            storeImageToDB.updateStatus(imageIdList.get(i), imageUniqueIds.get(i), i, imglist.get(i));

                        } else {
                            imageId = imageIdList.get(i);
                            index = i;
                            rowid = imageUniqueIds.get(i);
                            imagebytes = imglist.get(i);
                            returnVal = null;
                        }
                    } else {
                        imageId = imageIdList.get(i);
                        index = i;
                        rowid = imageUniqueIds.get(i);
                        imagebytes = imglist.get(i);
                        return null;
                    }
                }
            } catch (final JSONException e) {

                e.printStackTrace();
                returnVal = null;
            }
        } else {
            returnVal = null;
        }
        return returnVal;
    }


    /**
     * Runs on the main thread. On a mobile network the message adds a suggestion to switch to
     * Wi-Fi, and the fast and slow branches show the same text. For i=2 and length=3 the count
     * part reads "Uploading image  2/3", and the preview shows bitmapsArray element 1.
     */
    private void showProgress(final int i, final int length) {
        loading = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
        loading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loading.getWindow().setGravity(Gravity.BOTTOM);
        loading.getWindow().setLayout(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        loading.setIndeterminate(true);
        loading.setCancelable(false);

        if (Connectivity.isConnectedMobile(context)) {

            if (Connectivity.isConnectedFast(context)) {
                Log.e("fast", 1 + "");
                loading.setMessage("Please switch to wifi network for faster upload.\n" + "\n" + "Uploading image  " + i + "/" + length);

            } else {
                Log.e("slow", 1 + "");
                loading.setMessage("Please switch to wifi network for faster upload.\n" + "\n" + "Uploading image  " + i + "/" + length);
            }
        } else {
            Log.e("wifi", 1 + "");
            loading.setMessage("Uploading image  " + i + "/" + length);
        }
        // Null formats hide the number and percent text under the bar.
        loading.setProgressNumberFormat(null);
        loading.setProgressPercentFormat(null);
        loading.show();

        imageView.setImageBitmap(bitmapsArray.get(i - 1));
    }

    /**
     * Returns the HTTP status from uploadImageOnSigned. The caller treats only 200 as success.
     */
    private Integer UploadImageToAws(Bitmap bitmap, final String link) {
        Log.e("upload link-", "" + link);
        RequestHandler requestHandler = new RequestHandler();

        res = requestHandler.uploadImageOnSigned(getImageBytes(bitmap), link);

        Log.e("upload response code=", "" + res);

        return res;
    }


    /**
     * The target width and height come from ImageOperationClass for the current merchandise and
     * dimension fields. A null input returns null without resizing.
     */
    public Bitmap resizeBitmap(Bitmap saveBitmap) {
        float newWidth, newHeight;
        ImageOperationClass imageOperation = new ImageOperationClass(merchandise, context);
        imageOperation.getNewDimension(dimension);
        System.out.println("Dimensions ................: " + dimension);
        newWidth = imageOperation.getNewWidth();
        newHeight = imageOperation.getNewHeight();
        Bitmap savedBitmap = null;

        if (saveBitmap != null) {
            savedBitmap = ImageOperationClass.BITMAP_RESIZER(saveBitmap, newWidth, newHeight);
        }
        return savedBitmap;
    }

    private byte[] getImageBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 70 is the byte form that gets uploaded; the stored original bytes are
        // left unchanged.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }


    /**
     * Every record overwrites fileNameUP, merchandise and dimension, so the last record decides
     * them. An empty list leaves them unchanged (null on a new instance).
     */
    public void getDataBase() {
        Gson gson = new Gson();
        Type type = new TypeToken<DataForUpload>() {
        }.getType();
        ArrayList<String> list = storeImageToDB.getall();
        for (int i = 0; i < list.size(); i++) {
            String jsonObj = list.get(i);
            DataForUpload fromJson = gson.fromJson(jsonObj, type);
            setFileName(fromJson, i);
            merchandise = fromJson.getMerchandize();
            dimension = fromJson.getSize();
        }
    }

    public void setFileName(DataForUpload fromJson, int i) {
        StringBuilder fileName = new StringBuilder();
        fileName.append(fromJson.getOrderNo()).append("-");
        fileName.append(fromJson.getName()).append("-");
        fileName.append(fromJson.getMerchandize()).append("-");
        fileName.append(fromJson.getSize());


        // Whitespace is removed and then the text is lowercased. For example, order "A1", name "Jo
        // Ann", "Mugs" and size "10 x 10" become "a1-joann-mugs-10x10".
        fileNameUP = StringUtils.deleteWhitespace(String.valueOf(fileName));
        fileNameUP = fileNameUP.toLowerCase();


    }
}
