/*
 * Shows a product picker in which five product buttons sit on a circular dial plate that is
 * centred in the screen. Tapping a product recolours the screen, stores the choice in the static
 * merchandise field and turns the plate the shorter way so that product reaches the top slot.
 * Tapping the product already at the top, the next button or the product label opens MainActivity
 * with the choice. On creation the screen also checks the local image store and offers to resume
 * pending uploads. Each resume sends the device token until one attempt finds the device online,
 * and registers a local broadcast receiver that onPause removes.
 */
package com.galdevia.beautiful_photos;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevia.beautiful_photos.Database.DataForUpload;
import com.galdevia.beautiful_photos.Database.StoreImageToDB;
import com.galdevia.beautiful_photos.infoPage.InfoPageActivity;
import com.galdevia.beautiful_photos.payment_gateway.StatusActivity;
import com.galdevia.beautiful_photos.upload_order.Connectivity;
import com.galdevia.beautiful_photos.upload_order.Prints_thankyou;
import com.galdevia.beautiful_photos.upload_order.Thankyou_Activity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.hockeyapp.android.CrashManager;

/**
 * The activity is itself the click listener for the five product buttons, and each button's id and
 * tag are its product index.
 */
public class MerchandiseActivity extends Activity implements View.OnClickListener {
	/**
	 * Navigation background of the selected product, decoded from NAV_BG_IDS; the info button
	 * sends it on as PNG bytes.
	 */
	Bitmap bitmap = null;

	RelativeLayout rl,root;
	AppBarLayout appBarLayout;
	private BroadcastReceiver mRegistrationBroadcastReceiver;
	/**
	 * Static, so the current choice outlives this instance; getDataBase falls back to it when no
	 * upload record exists.
	 */
	public static String merchandise;
	TextView textViewProduct, discountLabel;
	/**
	 * dbLength is the count of images waiting in the local store, width is the screen width in
	 * pixels and drawsize is the side of one product circle.
	 */
	int dbLength, width, textColor,drawsize;
	/**
	 * Filled in setID, where slot i is product i; the same index selects from every resource and
	 * name array below.
	 */
	ImageButton[] productImg = new ImageButton[5];
	RelativeLayout[] circle = new RelativeLayout[5];
	StoreImageToDB storeImageToDB;

	/**
	 * Set to true by checkDB when stored images are found.
	 */
	public static boolean flag = false;

	
	/**
	 * BUTTON_IDS, BG_IDS and NAV_BG_IDS are all indexed by product: 0 collage, 1 canvas, 2 mounted
	 * collage, 3 mugs, 4 prints.
	 */
	private static final int[] BUTTON_IDS = {
			R.drawable.bp_jogdial_collage,
			R.drawable.bp_jogdial_canvas,
			R.drawable.bp_jogdial_mountedcollage,
			R.drawable.bp_jogdial_mugs,
			R.drawable.bp_jogdial_prints
	};

	private static final int[] BG_IDS = {
			R.drawable.bp_bg_collage,
			R.drawable.bp_bg_canvas,
			R.drawable.bp_bg_mounted_collage,
			R.drawable.bp_bg_mugs,
			R.drawable.bp_bg_prints
	};

	private static final int[] NAV_BG_IDS={
			R.drawable.bp_navbar_bg_blur_collage,
			R.drawable.nav_bg_canvas,
			R.drawable.nav_bg_mounted_collage,
			R.drawable.nav_bg_mugs,
			R.drawable.nav_bg_prints
	};

	// variables for Google Analytics Tracking
	Tracker mTracker;
	/**
	 * Product holds the value passed as the merchandise extra, while ProductName holds the label
	 * shown under the dial; "Photos" is the value checkDB tests for.
	 */
	private static final String[] Product = { "Collage", "Canvas", "Mounted",
			"Mugs", "Photos" };
	private static final String[] ProductName = { "Collage", "Canvas",
		"  Mounted\n   Collage", "Mugs", "Prints" };

	/**
	 * The "DEVICE-TOKEN" preferences file holds the firstRun flag that controls token sending.
	 */
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.merchandise_activity);
		/*
		 * Reuse the matrix if it already exists, clearing any previous
		 * rotation, scaling and skew transformations.
		 */

		if (matrix == null) {
			matrix = new Matrix();
		} else {
			//remove the previous transformation
			matrix.reset();
		}

		// googleAnalyticsForTracking() on create
		googleAnalyticsForTracking();

		// initialize views
		initViews();

		// for showing discount label
		discountLabel();

		// The order of these calls matters: measureDifferentScreen creates the buttons that
		// initListener attaches listeners to, and initListener builds the plate that addButtons
		// fills.
		measureDifferentScreen();

		// to set click listener and div layout
		initListener();

		// add different product (shapes) in a dial
		addButtons();

		// draws arc in dial image view
		drawArc();

		// onResume registers this receiver for the registration and push broadcasts; this screen
		// takes no action on them.
		mRegistrationBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
			}
		};

		// check for data present in local database
		checkDB();

		String devToken = new PushNotification().getDevToken();
		Log.e("dev token=", "" + devToken);
	}

	private void registerDeviceforNotification() {
		// A missing key counts as a first run.
		if (sharedPreferences.getBoolean("firstRun", true)) {
			boolean response;
			// Only an offline attempt returns true, so firstRun stays true and onResume tries
			// again; once the send task has started the flag is stored as false.
			response = isDeviceTokenUnsent();
			editor = sharedPreferences.edit();
			editor.putBoolean("firstRun", response);
			editor.commit();
		}
	}
	
	private boolean isDeviceTokenUnsent() {
		boolean response = false;

		if (Connectivity.isConnected(MerchandiseActivity.this)) {
			String devToken = new PushNotification().getDevToken();
			SendDeviceToken sendDTocken = new SendDeviceToken();
			// The task receives the notification URL and the device token as its two string
			// parameters.
			sendDTocken.execute(new String[] { BaseUrl.notificationURL, devToken });
		} else {
			response = true;
			String toasterMsg = "Check your network connectivity.";
			createCustomToaster(toasterMsg);
		}
		return response;
	}

	/**
	 * The fixed date parses to the start of that day in the default time zone; from any later
	 * moment the label is hidden.
	 */
	public void discountLabel() {
		// hide the discount label once the offer date has passed
		final String valid_until = "20/02/2017";
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Date strDate = null;
		try {
			strDate = sdf.parse(valid_until);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (new Date().after(strDate)) {
			discountLabel.setVisibility(View.INVISIBLE);
			discountLabel.setSelected(true);
		}
	}

	/**
	 * for google analytics
	 */
	private void googleAnalyticsForTracking() {
		// The cast requires the application object to be a MyAnalytics.
		MyAnalytics application = (MyAnalytics) getApplication();
		mTracker = application.getDefaultTracker();
	}

	/**
	 * initialize Views
	 */
	private void initViews() {
		sharedPreferences = this.getSharedPreferences("DEVICE-TOKEN",
				MODE_PRIVATE);
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		appBarLayout=(AppBarLayout) findViewById(R.id.appbar);
		rl = (RelativeLayout) findViewById(R.id.relativeLayout);
		root = (RelativeLayout) findViewById(R.id.mroot);
		discountLabel = (TextView) findViewById(R.id.discountLabel);
		nextBtn = (ImageButton) findViewById(R.id.nextButton);
		infoBtn = (ImageButton) findViewById(R.id.infoBtn);
		// Created in code rather than from the layout; initializeLayout sizes it later, so this
		// must run first.
		dialerImageView = new ImageView(this);
		textViewProduct = (TextView) findViewById(R.id.producttext);
		// The default matches product 0, which starts selected.
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bp_navbar_bg_blur_collage);
		textColor = ContextCompat.getColor(getApplicationContext(), R.color.lightRed);
	}

	private void measureDifferentScreen() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		//devide value is for circle size in dial
		drawsize = width / 10 * 2;

		// Example with a width of 1080: drawsize is 108 * 2 = 216, the dial is 1080 - 108 = 972
		// wide, its centre is at 486,486, and radius_main is (int)(972 / 2.65) = 366.
		int dialWidth = width-width/10;
		mScreenWidth = dialWidth / 2.0f;
		mScreenHeight = dialWidth / 2.0f;

		// The dial starts with product 0 selected.
		merchandise = Product[0];

		radius_main = (int) (dialWidth / 2.65f);

		// This runs after radius_main is set because getAngles reads it.
		measureAngles(mScreenWidth, mScreenHeight);
	}

	/**
	 * initializing listener, layouts and intents
	 */
	public void initListener() {
		// initialize layout method
		initializeLayout();

		// to redirect to corresponding product slide
		textViewProduct.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Opens the gallery for the current choice; returning false leaves the touch event
				// unconsumed.
				Intent intent = new Intent(MerchandiseActivity.this, MainActivity.class);
				intent.putExtra("merchandise", merchandise);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);

				return false;
			}

		});

		// to redirect to corresponding product slide
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// tracking using google analytics
				mTracker.setScreenName("Image~splash");
				// The analytics screen hit is sent before navigating.
				mTracker.send(new HitBuilders.ScreenViewBuilder().build());

				Intent intent = new Intent(MerchandiseActivity.this, MainActivity.class);
				intent.putExtra("merchandise", merchandise);
				startActivity(intent);

				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});
		
		// to open the info page of the selected product
		infoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// PNG compression is lossless, so the quality value of 100 has no effect.
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byte[] byteArray = stream.toByteArray();

				Intent intent = new Intent(MerchandiseActivity.this, InfoPageActivity.class);
				intent.putExtra("picture", byteArray);
				intent.putExtra("merchandise", merchandise);
				startActivity(intent);
			}
		});

		// Each product button routes to this activity's onClick.
		for(int prod=0;prod<5; prod++){
			productImg[prod].setOnClickListener(this);
		}
		// The arc image goes in first, and circles added later in addButtons are drawn above it.
		relativeLayout.addView(dialerImageView);
		root.addView(relativeLayout);
	}

	/**
	 * fromAngle is the plate's accumulated rotation in degrees; from and to are the opposite
	 * angles used to counter-rotate the circles.
	 */
	RelativeLayout relativeLayout;
	ImageView dialerImageView;
	ImageButton nextBtn,infoBtn;
	Toolbar toolbar;
	float mScreenHeight, mScreenWidth,from,to,fromAngle;

	private void initializeLayout() {
		// relativeLayout
		relativeLayout = new RelativeLayout(this);
		// The plate is the same dialWidth square used in measureDifferentScreen, so posX and posY
		// are in its coordinates.
		RelativeLayout.LayoutParams viewParamsCenter = new RelativeLayout.LayoutParams(width-width/10,width-width/10);
		viewParamsCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout.LayoutParams viewParamsCenter2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		viewParamsCenter2.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.setBackgroundResource(R.drawable.another_circle);
		dialerImageView.setBackgroundResource(R.drawable.another_circle);
		relativeLayout.setLayoutParams(viewParamsCenter);
		dialerImageView.setLayoutParams(viewParamsCenter2);
		
		// index starts as [0,1,2,3,4] and keeps products in slot order clockwise from the top,
		// with slot 0 at the top.
		for(int item = 0; item < 5; item++) {
			index.add(item);
		}
	}

	private static Matrix matrix;
	List index = new ArrayList(5);
	
	
	private class MyOnTouchListener implements View.OnTouchListener {
        private double startAngle;

		@Override
        public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				startAngle = getAngle(event.getX(), event.getY());
				break;

			case MotionEvent.ACTION_MOVE:
				double currentAngle = getAngle(event.getX(), event.getY());
				rotateDialer((float) (startAngle - currentAngle));
				startAngle = currentAngle;
				break;
			}
			
			int id=v.getId();
			int pos = (int) v.getTag();
			top=id;
			rl.setBackgroundResource(BG_IDS[id]);
			appBarLayout.setBackgroundResource(NAV_BG_IDS[id]);
			textViewProduct.setText(ProductName[top]);
			textViewProduct.setTextColor(textColor);
			merchandise = Product[id];
			bitmap = BitmapFactory.decodeResource(getResources(), NAV_BG_IDS[id]);
			for(int i=0;i<circle.length;i++){
				circle[i].setBackgroundResource(R.drawable.circle);
				circle[pos].setBackgroundResource(R.drawable.selected_circle);
			}
			determineposition(top);
			return false;
        }

	}

	/**
	 * @param degrees
	 *            rotation degrees
	 */
	private void rotateDialer(float degrees) {
		//specifies the amount of degrees you want to rotate the Matrix
		matrix.postRotate(degrees);
		System.out.println("Degree rotated..." + degrees);
	}

	/**
	 * Returns the touch direction in degrees, measured counter-clockwise from the positive x axis
	 * around the point (mScreenWidth/2, mScreenHeight/2), with y flipped so up is positive. For
	 * example, a point straight above the centre falls in quadrant 1 and gives asin(1) = 90, and a
	 * point at -30 degrees falls in quadrant 4 and gives 360 - 30 = 330.
	 */
	private double getAngle(double xTouch, double yTouch) {
		double x = xTouch - (mScreenWidth / 2d);
		double y = mScreenHeight - yTouch - (mScreenHeight / 2d);

		switch (getQuadrant(x, y)) {
		case 1:
			return 180 * (Math.asin(y / Math.hypot(x, y)) / Math.PI);
		case 2:
			return 180 - (180 * (Math.asin(y / Math.hypot(x, y)) / Math.PI));
		case 3:
			return 180 + (-1 * 180 * (Math.asin(y / Math.hypot(x, y)) / Math.PI));
		case 4:
			return 360 + (180 * (Math.asin(y / Math.hypot(x, y)) / Math.PI));
		default:
			return 0;
		}
	}

	// layout values for the 5 circle buttons
	private int menuRadialButtonsCount = 5;
	/**
	 * Both offsets are zero, so each button centre sits exactly radius_main from the centre.
	 */
	private int menuInnerPadding = 0;
	private int radialCircleRadius = 0;
	private int radius_main;
	/**
	 * Screen y grows downward, so -90 degrees puts button 0 at the top and the following buttons
	 * go clockwise.
	 */
	private double startAngle = (-Math.PI / 2); // -90 degree

	public void measureAngles(float x, float y) {
		setID();
		getAngles(x, y);
	}

	/**
	 * create Id for each button and dialplate circle
	 */
	private void setID() {
		for(int i=0;i<5;i++){
			productImg[i]=new ImageButton(this);
			circle[i]=new RelativeLayout(this);
			// Button and circle i share the id i; onClick uses it as the product index.
			productImg[i].setId(i);
			circle[i].setId(i);
		}
	}

	int[] posX = new int[5];
	int[] posY = new int[5];
	int top = 0;

	/**
	 * function to measure x an y position for dialer button in dialplate
	 */
	private void getAngles(float x, float y) {
		for (int i = 0; i < 5; i++) {
			// Example for i = 1 with the numbers above: the angle is -18 degrees, so posX = 486 +
			// 366 * 0.951 = 834 and posY = 486 - 366 * 0.309 = 372.
			double angle = startAngle + (i * ((2 * Math.PI) / menuRadialButtonsCount));
			// Calculate x,y from a point on a circle according to its angle
			posX[i] = (int) (x + (radius_main + menuInnerPadding + radialCircleRadius)* Math.cos(angle));
			posY[i] = (int) (y + (radius_main + menuInnerPadding + radialCircleRadius) * Math.sin(angle));
		}
	}

	/**
	 * add buttons to the dailplate
	 */
	private void addButtons() {
		for (int i = 0; i < 5; i++) {
			RelativeLayout.LayoutParams viewParamsCenter = new RelativeLayout.LayoutParams(drawsize, drawsize);
			// The margins place the circle's centre on posX and posY; for button 0 they are 378
			// and 12.
			viewParamsCenter.leftMargin = posX[i] - drawsize / 2;
			viewParamsCenter.topMargin = posY[i] - drawsize / 2;

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(drawsize, drawsize);
			productImg[i].setLayoutParams(params);
			productImg[i].setScaleType(ImageView.ScaleType.FIT_XY);
			productImg[i].setImageResource(BUTTON_IDS[i]);
			productImg[i].setBackgroundResource(android.R.color.transparent);
			// With a width of 1080 the padding is 36; mugs (index 3) get 41 on the left and top
			// and 31 on the right and bottom, which moves the icon 5 px right and down.
			int padding = (int)(width/10/3.0f);
			if(i==3){
				productImg[i].setPadding(padding+5, padding+5, padding-5, padding-5);
			}else{
				productImg[i].setPadding(padding, padding, padding, padding);
			}
			circle[i].addView(productImg[i]);
			circle[i].setBackgroundResource(R.drawable.circle);
			circle[i].setLayoutParams(viewParamsCenter);
			productImg[i].setTag(i);
			relativeLayout.addView(circle[i]);
		}
	}

	/**
	 * Method for drawing Arcs
	 */
	public void drawArc() {
		// Marks product 0 as selected at start.
		circle[0].setBackgroundResource(R.drawable.selected_circle);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setFilterBitmap(true);
		paint.setStrokeJoin(Paint.Join.ROUND);

		RectF oval = new RectF();
		int w = 300;
		int h = 300;
		Bitmap.Config conf = Bitmap.Config.ARGB_4444;
		// The 300x300 bitmap is scaled to the plate by the image view.
		Bitmap bmp = Bitmap.createBitmap(w, h, conf);
		Canvas canvas = new Canvas(bmp);

		oval.set(30, 30, 270, 270);

		// The arcs start at 70, 142, 214, 286 and 358 degrees (clockwise from 3 o'clock) and each
		// sweeps 40, so their centres at 90, 162, 234, 306 and 18 fall halfway between
		// neighbouring buttons at 270, 342, 54, 126 and 198; all five starts pass the check below
		// 360.
		int arcAngle = 70;

		for (int i = 0; i < 5; i++) {
			if (arcAngle < 360) {
				
				canvas.drawArc(oval, arcAngle, 40, false, paint);
				arcAngle = arcAngle + 72;
			}
		}
		
		dialerImageView.setImageBitmap(bmp);
	}

	/**
	 * Zero counts as positive, so points on an axis go to quadrant 1, 2 or 4.
	 */
	private static int getQuadrant(double x, double y) {
		if (x >= 0) {
			return y >= 0 ? 1 : 4;
		} else {
			return y >= 0 ? 2 : 3;
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		int pos = (int) view.getTag();
		top=id;
		rl.setBackgroundResource(BG_IDS[id]);
		appBarLayout.setBackgroundResource(NAV_BG_IDS[id]);
		textViewProduct.setText(ProductName[top]);
  		textViewProduct.setTextColor(textColor);
		merchandise = Product[id];
		bitmap = BitmapFactory.decodeResource(getResources(), NAV_BG_IDS[id]);
		// Each pass resets every circle and then re-marks circle[pos], so after the loop only the
		// tapped circle shows as selected.
		for(int i=0;i<circle.length;i++){
			circle[i].setBackgroundResource(R.drawable.circle);
			circle[pos].setBackgroundResource(R.drawable.selected_circle);
		}
		determineposition(top);
		
	}
	
	/**
	 * Determine the position of the dial which is kept at homeposition 
	 */
	private void determineposition(int pos){
		// index.indexOf boxes pos and finds the slot that holds this product. For example, tapping
		// product 3 at the start finds slot 3, turns the plate 144 degrees clockwise and rotates
		// the list by 2 to [3,4,0,1,2], so the next tap on product 3 finds slot 0 and opens the
		// gallery.
		int idx=index.indexOf(pos);
        switch(idx){
            case 0: /* intent to main gallery*/
            	Log.e("merchandise", ""+merchandise);
    			Intent intent = new Intent(MerchandiseActivity.this, MainActivity.class);
    			intent.putExtra("merchandise", merchandise);
    			startActivity(intent);
    			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case 1: /* rotate by one position */
            	rotation(1);
            	// Shifting the list left by one moves this product into slot 0, so [0,1,2,3,4]
            	// becomes [1,2,3,4,0].
            	Collections.rotate(index, -1);
                break;
            case 2: /* rotate by two positions */
            	rotation(2);
            	Collections.rotate(index, -2);
                break;
            case 3: /* rotate back by two positions */
            	rotation(3);
            	Collections.rotate(index, 2);
                break;
            case 4: /* rotate back by one position */
            	rotation(4);
            	Collections.rotate(index, 1);
                break;
        }
	}
	
	
	/**
	 * functions to perform rotation on the dialplate and its buttons
	 * @param byCount value to be rotatedBy
	 */
	private void rotation(int byCount){
		// Example from rest: byCount 1 animates the plate from 0 to -72 (counter-clockwise) and
		// each circle from 0 to 72 about its own centre, so the icons stay upright.
		float angle=calAngle(byCount);
		from=-fromAngle;
		// Arguments are evaluated left to right, so the first one is the old angle and the second
		// is the value after the update.
		if((byCount==1)||(byCount==2))
			rotateProductImg(fromAngle, fromAngle-=angle);
		else
			rotateProductImg(fromAngle, fromAngle+=angle);
		
		to=-fromAngle;
		for(int i=0;i<5;i++)
			rotateImage(circle[i],from,to);
	}
	
	/**
	 * To calculate angle for rotation
	 */
	private float calAngle(int byCount){
		float angle = 0 ;
		switch(byCount){
			case 1: angle=72;
					break;
			case 2: angle=144;
					break;
			case 3: angle=144;
					break;
			case 4: angle=72;
					break;
		}
		return angle;
	}

	/**
	 * Rotate a button circle in the dialplate
	 */
	private void rotateImage(RelativeLayout iv, float from, float to) {
		// Fill-after keeps each circle at its final angle, and the next call starts from that same
		// angle because from is the negated previous fromAngle.
		AnimationSet animSet = new AnimationSet(true);
		animSet.setInterpolator(new DecelerateInterpolator());
		animSet.setFillAfter(true);
		animSet.setFillEnabled(true);
		RotateAnimation animRotate = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// This matches the plate animator's 500 ms, so the plate rotation and the counter-rotation
		// stay in step.
		animRotate.setDuration(500);
		animRotate.setFillAfter(true);
		animSet.addAnimation(animRotate);
		iv.startAnimation(animSet);
	}
	
	/**
	 * Rotate the dialplate
	 */
	private void rotateProductImg(float from, float to){
		// Animates the plate's rotation property itself, so the plate keeps its new angle without
		// any fill setting.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(relativeLayout,
				"rotation", new float[] { from, to });
		objectAnimator.setDuration(500);
		objectAnimator.start();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The preferences object this needs was set in initViews during onCreate.
		registerDeviceforNotification();

		// registering the receiver for new notification
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
				new IntentFilter("registrationComplete"));
		// The same receiver gets a second filter, and the single unregister in onPause removes
		// both.
		LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
				new IntentFilter("pushNotification"));

		// Registers the HockeyApp crash manager on every resume.
		checkForCrashes();
	}

	@Override
	protected void onPause() {
		// unregister your receiver
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
		super.onPause();
	}
	
	public void createCustomToaster(String msg) {
		//set the layout for custom toast
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast,(ViewGroup) findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(msg);

		// The custom view replaces the default toast text.
		Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	private void checkForCrashes() {
		CrashManager.register(this);
	}
	
	/**
	 * check for the existance of image in the database (if yes goto re-upload)
	 */
	public void checkDB() {
		// The store is opened only long enough to count the stored images.
		storeImageToDB = new StoreImageToDB(this);
		storeImageToDB.open();
		ArrayList imgList = storeImageToDB.getallImagesList();
		dbLength = imgList.size();
		storeImageToDB.close();

		if (dbLength != 0) {
			flag = true;
			AlertDialog.Builder builder;
			// The Material alert theme is used only from API 21 on.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
			} else {
				builder = new AlertDialog.Builder(this);
			}
			builder.setTitle("");
			builder.setMessage("Images are yet to be uploaded continue....");
			builder.setCancelable(true);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

							// When online, the status screen receives the pending count and
							// retries the upload.
							if (Connectivity.isConnected(MerchandiseActivity.this)) {
								Intent intent = new Intent(MerchandiseActivity.this, StatusActivity.class);
								intent.putExtra("transStatus", "reUpload");
								intent.putExtra("length", dbLength);
								startActivity(intent);
								overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
							} else {
								String toasterMsg = "Check your network connectivity.";
								createCustomToaster(toasterMsg);
								Intent intent;
								// The choice of thank-you screen follows the merchandise in the
								// last stored record; "Photos" is Product[4], the prints product.
								if (getDataBase().equals("Photos") ) {
									intent = new Intent(MerchandiseActivity.this,Prints_thankyou.class);
								} else {
									intent = new Intent(MerchandiseActivity.this,Thankyou_Activity.class);
								}
								intent.putExtra("Status", "Failure");
								startActivity(intent);
							}
						}
					});

			// Cancel only closes the dialog, and nothing else happens.
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	/**
	 * Read the corresponding merchandise selected of uploaded image
	 * @return the merchandise of the last stored upload
	 */
	public String getDataBase() {

		// Opens its own store connection and closes it before returning.
		storeImageToDB = new StoreImageToDB(this);
		storeImageToDB.open();
		Gson gson = new Gson();
		Type type = new TypeToken<DataForUpload>() {}.getType();
		ArrayList<String> list= storeImageToDB.getall();

		// Each record overwrites this local copy, so the last one wins. With no records, the
		// current value comes back. The dial's own selection stays as it is.
		String merchandise = MerchandiseActivity.merchandise;
		for (int i = 0; i < list.size(); i++) {
			String jsonObj = list.get(i);
			Log.e("jsonObj", ""+jsonObj);
			// Each stored JSON string is parsed into a DataForUpload.
			DataForUpload dataForUpload = gson.fromJson(jsonObj, type);
			merchandise = dataForUpload.getMerchandize();
		}

		storeImageToDB.close();
		return merchandise;
	}
}
