/*
 * Handles the payment outcome passed in the "transStatus" extra. On "Success" it serialises order
 * details held in static fields of CheckoutActivity, AddressActivity and MerchandiseActivity to
 * JSON with Gson, stores that JSON with the order images through StoreImageToDB, then hands the
 * image count to GetSignedUrl for upload. "reUpload" skips storing, previews an image already in
 * the database and uploads using the "length" extra as the count. "Failure" shows a retry dialog
 * that closes the screen, while "Aborted" and unknown values only set the status text.
 */
package com.galdevia.beautiful_photos.payment_gateway;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevia.beautiful_photos.AddressActivity;
import com.galdevia.beautiful_photos.CheckoutActivity;
import com.galdevia.beautiful_photos.Database.DataForUpload;
import com.galdevia.beautiful_photos.Database.StoreImageToDB;
import com.galdevia.beautiful_photos.Database.Utils;
import com.galdevia.beautiful_photos.ImagePreviewActivity;
import com.galdevia.beautiful_photos.MerchandiseActivity;
import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.upload_order.Connectivity;
import com.galdevia.beautiful_photos.upload_order.GetSignedUrl;
import com.galdevia.beautiful_photos.upload_order.Thankyou_Activity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StatusActivity extends Activity {
	/**
	 * Static and shared: uploadData sets it to the number of stored images, or the reUpload path
	 * sets it from the "length" extra, before callToUpload reads it.
	 */
	public static int countOfImages=0;
	ImageView imageView;

	/**
	 * Set true in proceedToUpload before getData runs, so the serialised order carries it.
	 */
	public static boolean isReady = false;
	String tab;

	ProgressBar progressBar;
	SharedPreferences sharedPreferences;
	DataForUpload dataForUpload;
	public String BEAUTIFUL_PHOTOS_PREFS = "BeautifulPhotos";
	ArrayList<byte[]> storedImages= new ArrayList<>();
	StoreImageToDB storeImageToDB;
	String status="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_status);

		imageView=(ImageView)findViewById(R.id.previewCollage);
		progressBar=(ProgressBar)findViewById(R.id.loadingbar);
		storeImageToDB = new StoreImageToDB(this);
		Intent mainIntent = getIntent();

		TextView statusText = (TextView) findViewById(R.id.textView1);

		Log.e("status=",""+mainIntent.getStringExtra("transStatus"));
		status=mainIntent.getStringExtra("transStatus");
		// A switch on a String needs the extra to be present; a null status throws before any case
		// runs.
		switch (status){
			case "Failure":
				statusText.setText("Transaction Declined!");
				openDialog();
				break;
			case "Success":
				statusText.setText("Transaction Successfull.");
				proceedToUpload();
				break;
			case "Aborted":
				statusText.setText("Transaction Cancelled.");
				break;
			case "reUpload":
				getImageFromDb();
				// The count comes from the intent here, because uploadData is not called on this
				// path.
				countOfImages=mainIntent.getIntExtra("length",0);
				callToUpload(countOfImages);
				break;
			default:
				statusText.setText("Status Not Known!");
				break;

		}

	}
	/**
	 * Order matters: isReady must be set before getData builds the JSON, and uploadData must set
	 * countOfImages before callToUpload reads it.
	 */
	private void proceedToUpload(){
		isReady = true;
		String json=getData();
		uploadData(json);
		callToUpload(countOfImages);
	}
	private void callToUpload(int count){
		GetSignedUrl getSignedUrl=new GetSignedUrl(this);
		// With no connection it shows a toast, opens Thankyou_Activity with Status "Failure" and
		// finishes, so no upload is attempted.
		if(Connectivity.isConnected(this)){
			getSignedUrl.uploadImage(count,imageView);
		}else{
			String msg="Check your network connectivity.";
			createCustomToaster(msg);
			Intent i=new Intent(this, Thankyou_Activity.class);
			i.putExtra("Status","Failure");
			startActivity(i);
			finish();
		}
	}
	public void createDB(){

		// Replaces the StoreImageToDB made in onCreate with a new opened one; the caller must
		// close it.
		storeImageToDB=new StoreImageToDB(this);
		storeImageToDB.open();
	}

	private void getImageFromDb() {
		createDB();
		byte[] bytebitmap = new byte[0];
		storedImages = storeImageToDB.getImagesToShare();
		if(storedImages!=null){
			for(int i=0;i<storedImages.size();i++){
				// The preview shows element 0 of the stored list; a null or empty list leaves the
				// view unchanged, and the database is still closed.
				bytebitmap = storedImages.get(0);
				imageView.setImageBitmap(Utils.getImage(bytebitmap));
			}
		}
		storeImageToDB.close();
	}

	public void openDialog(){

		LayoutInflater.from(this)
				.inflate(R.layout.custom_dialog,null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Please Retry");
		// The OK button only finishes this activity, returning to the screen below it.
		alertDialogBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						finish();
					}
				});

		alertDialogBuilder.show();


	}

	public String getData() {

		String json;
		CheckoutActivity checkout= new CheckoutActivity();
		sharedPreferences = getSharedPreferences(BEAUTIFUL_PHOTOS_PREFS, Context.MODE_PRIVATE);
		// Yields null when the "grid_type" key was never saved, and that null is passed into
		// DataForUpload.
		tab=sharedPreferences.getString("grid_type",null);
		System.out.println("Tab : "+tab);
		AddressActivity addressActivity= new AddressActivity();
		Log.e("ordernum in status=",""+CheckoutActivity.orderNum);
		// AddressActivity.billAddress and shipAddress must be non-null here because toString is
		// called on them. The date is today's, with two-digit day and month and a four-digit year.
		dataForUpload =new DataForUpload(AddressActivity.billAddress.toString(), CheckoutActivity.copies,1,
				AddressActivity.emailForUplod,isReady, MerchandiseActivity.merchandise, CheckoutActivity.productName,AddressActivity.nameUP,
				CheckoutActivity.orderNum, AddressActivity.phoneUP, AddressActivity.shipAddress.toString(), CheckoutActivity.size,
				CheckoutActivity.subtotal, AddressActivity.productTotalAmount,new SimpleDateFormat("dd/MM/yyyy").format(new Date()), AddressActivity.cod,tab);


		// The TypeToken supplies the exact type Gson uses to serialise the object.
		Type type = new TypeToken<DataForUpload>(){}.getType();
		Gson gson = new Gson();
		json = gson.toJson(dataForUpload,type);

		return json;
	}

	public void uploadData(String json) {
		storeImageToDB.open();
		// Requires MerchandiseActivity.merchandise to be non-null. For "Photos", every bitmap in
		// CheckoutActivity.finalBitmapArray is turned into bytes and stored with the JSON in one
		// insertData call; for example, three bitmaps give three byte arrays and a count of 3. Any
		// other merchandise stores only ImagePreviewActivity.finalBitmap with a count of 1.
		if(MerchandiseActivity.merchandise.equals("Photos")){
			ArrayList<byte[]> imgInBytes= new ArrayList<>();

			Log.e("merchandise", "" + MerchandiseActivity.merchandise);
		for(int i=0;i< CheckoutActivity.finalBitmapArray.size();i++){
			imageView.setImageBitmap( CheckoutActivity.finalBitmapArray.get(0));
			imgInBytes.add(Utils.getImageBytes(CheckoutActivity.finalBitmapArray.get(i)));
		}
			storeImageToDB.insertData(json, imgInBytes );
			countOfImages=CheckoutActivity.finalBitmapArray.size();

		}else{
			ArrayList<byte[]> imgInBytes= new ArrayList<>();
			imgInBytes.add(Utils.getImageBytes(ImagePreviewActivity.finalBitmap));
			storeImageToDB.insertData(json,imgInBytes);
			countOfImages=1;
			imageView.setImageBitmap(ImagePreviewActivity.finalBitmap);

		}
		// The progress bar is hidden only after the insert, and the database is closed afterwards.
		progressBar.setVisibility(View.GONE);
		storeImageToDB.close();
		Log.e("status", "stored!!!");
	}
	private void createCustomToaster(String msg){

		LayoutInflater inflater = getLayoutInflater();
		// The custom toast layout is inflated with toast_layout_root from this activity's view as
		// its parent, and shown for the short duration.
		View layout = inflater.inflate(R.layout.toast,
				(ViewGroup) findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(msg);

		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
