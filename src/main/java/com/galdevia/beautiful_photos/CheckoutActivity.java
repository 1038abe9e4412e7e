/*
 * Shows the order summary for the item chosen on the main screen, prices it, and moves on to the
 * address screen. onCreate binds the views through initViews. It then picks parallel size, rate,
 * tax and shipping arrays by MainActivity.merchandise and tabPosition, and shows either the
 * selected photo prints or the collage preview bitmap. The price rows are filled from the grid_*
 * shared preferences. After that, the + and - handlers and the two size arrows from initListeners
 * recompute the same price fields in place. Order values such as total, copies, orderNum, size and
 * productName are public static, so they outlive this instance; onBackPressed clears orderNum and
 * finalBitmapArray.
 */
package com.galdevia.beautiful_photos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdevia.beautiful_photos.photo_picker.Select_PhotoActivity;
import com.galdevia.beautiful_photos.utility.ServiceUtility;
import com.google.ads.conversiontracking.AdWordsRemarketingReporter;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckoutActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView finaleImage,finaleImage1,finaleImage2;
    Bitmap finalBitmap;
    Button checkoutButton;
    /**
     * Price of one unit of the current selection. It is set in onCreate and by the size arrows;
     * the + and - handlers leave it unchanged.
     */
    public static double subtotal;
    /**
     * Shipping for the current quantity. It stays flat for Photos and Collage and is multiplied by
     * the quantity for every other merchandise.
     */
    public static double shippingPrice;
    /**
     * Unit price before tax. For Photos it already covers all selected prints, because onCreate
     * multiplies the stored rate by printsImagesSize.
     */
    double amount = 0.00;
    /**
     * Sum of price, tax and shipping for the current size and quantity. onCreate and the + and -
     * handlers round it to two decimals before storing it.
     */
    public static double  total = 1.00;
    /**
     * Decimal text of randomNum. onBackPressed empties it, and the checkout button sets it again
     * from randomNum.
     */
    public static String orderNum;
    /**
     * Quantity shown in the counter, from 1 to 50. Each size change resets it to 1.
     */
    public static int copies = 1;
    double tax;
    /**
     * amount times the current quantity, recomputed by every + and - press.
     */
    double initialAmount;
    /**
     * Per-unit shipping, taken from preferences or from the chosen size entry. shippingPrice is
     * derived from it.
     */
    double initialShippingPrice;
    double intialTax;
    TextView quantity;
    TextView printSize;
    TextView total_amount;
    TextView posterName;
    ImageView add;
    ImageView minus;
    TextView sub_total;
    ImageOperationClass imageOperationClass;
    DecimalFormat form;
    /**
     * Parallel arrays that describe the selectable sizes. Index i in each array gives the label,
     * rate, tax and shipping of the same size.
     */
    String photoSize[], photoAmount[], photoTax[], photoShipping[];
    ImageButton sizeleft, sizeright;
    TextView textView_shippingPrice, textView_tax;
    public static String product_id = "";
    public static String productName = "";
    public Integer randomNum;
    /**
     * Next indices the size arrows will show. left counts down from the last entry and right
     * counts up from 1, and each arrow resets the other.
     */
    int left = 0, right = 1;

    /**
     * Resized portrait prints built in onCreate for Photos. Because it is static, it is cleared
     * before being refilled and again on back.
     */
    public static ArrayList<Bitmap> finalBitmapArray = new ArrayList<Bitmap>();
    RelativeLayout coordinatorLayout,layout;
    int newWidth;
    int newHeight;
    int widthSize;
    int HeightSize;
    public static String size;
    MainActivity mainActivity = new MainActivity();
    String merchandise = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.checkout_page);
        /**
         * initializing views in activity
         */
        initViews();


        // A fresh order number is drawn each time the screen is created, so a re-created screen
        // reports a different number.
        randomNum = ServiceUtility.randInt(0, 9999999);
        orderNum = randomNum.toString();
        // mainActivity is a plain instance that only carries the preferences field and name. The
        // field must be assigned here before any getString call below.
        mainActivity.sharedPreferences = getSharedPreferences(mainActivity.BEAUTIFUL_PHOTOS_PREFS, Context.MODE_PRIVATE);
        // The stored label of the chosen size or type. It is shown in the size row, and for Photos
        // it also sets the target print dimensions.
        size = mainActivity.sharedPreferences.getString("grid_size",null);//size or type of the selected photo/ mug/ canvas print item
        System.out.println(";Size : "+size);
        // photoSize, photoAmount, photoTax and photoShipping are parallel arrays. The same index
        // must describe the same item in all four, so they must have equal lengths. For Canvas and
        // other items, tabPosition must be 0, 1 or 2. Any other value leaves photoSize null, and
        // setting left below then throws.
        if (MainActivity.merchandise.equals("Mounted")) {
            photoSize = getResources().getStringArray(R.array.mountedCollage_sizes);
            photoAmount = getResources().getStringArray(R.array.mountedCollage_rates);
            photoTax = getResources().getStringArray(R.array.mountedCollage_tax);
            photoShipping = getResources().getStringArray(R.array.mountedCollage_shipping);
        } else if (MainActivity.merchandise.equals("Mugs")) {
            photoSize = new String[]{"White", "Dark", "Black", "Red", "Yellow"};
            photoAmount = new String[]{"275.42", "504.24", "368.64", "368.64", "368.64"};
            photoTax = new String[]{"49.58", "90.76", "66.36", "66.36", "66.36"};
            photoShipping = new String[]{"50.00", "50.00", "50.0", "50.0", "50.0"};
        } else if (MainActivity.merchandise.equals("Canvas")) {
            switch (MainActivity.tabPosition) {
                case 0:
                    photoSize = getResources().getStringArray(R.array.canvas_square_sizes);
                    photoAmount = getResources().getStringArray(R.array.canvas_square_rates);
                    photoTax = getResources().getStringArray(R.array.canvas_square_tax);
                    photoShipping = getResources().getStringArray(R.array.canvas_square_shipping);
                    break;
                case 1:
                    photoSize = getResources().getStringArray(R.array.canvas_potrait_sizes);
                    photoAmount = getResources().getStringArray(R.array.canvas_rates);
                    photoTax = getResources().getStringArray(R.array.canvas_tax);
                    photoShipping = getResources().getStringArray(R.array.canvas_shipping);
                    break;
                case 2:
                    photoSize = getResources().getStringArray(R.array.canvas_lanscape_sizes);
                    photoAmount = getResources().getStringArray(R.array.canvas_rates);
                    photoTax = getResources().getStringArray(R.array.canvas_tax);
                    photoShipping = getResources().getStringArray(R.array.canvas_shipping);
                    break;
            }
        } else {
            switch (MainActivity.tabPosition) {
                case 0:
                    photoSize = getResources().getStringArray(R.array.collage_square_sizes);
                    photoAmount = getResources().getStringArray(R.array.collage_square_rates);
                    photoTax = getResources().getStringArray(R.array.collage_square_tax);
                    photoShipping = getResources().getStringArray(R.array.collage_square_shipping);
                    break;
                case 1:
                    photoSize = getResources().getStringArray(R.array.college_potrait_sizes);
                    photoAmount = getResources().getStringArray(R.array.college_rates);
                    photoTax = getResources().getStringArray(R.array.college_tax);
                    photoShipping = getResources().getStringArray(R.array.college_shipping);
                    break;
                case 2:
                    photoSize = getResources().getStringArray(R.array.college_lanscape_sizes);
                    photoAmount = getResources().getStringArray(R.array.college_rates);
                    photoTax = getResources().getStringArray(R.array.college_tax);
                    photoShipping = getResources().getStringArray(R.array.college_shipping);
                    break;


            }
        }
        // The first left press shows the last entry, while right starts at 1, so the first right
        // press shows the second entry.
        left = photoSize.length - 1;

       /*
       checks if photos is selected from Main activity
        */

        switch (MainActivity.merchandise) {

            // Photos have a single fixed size, so both arrows are hidden and the initListeners
            // handlers can never run for them.
            case "Photos":
                sizeleft.setVisibility(View.GONE);
                sizeright.setVisibility(View.GONE);
                imageOperationClass = new ImageOperationClass(MainActivity.merchandise, CheckoutActivity.this);
                // Target dimensions come from the stored size label. The width and height here are
                // read back from the helper after getNewDimension.
                imageOperationClass.getNewDimension(size);
                widthSize = (int)imageOperationClass.getNewWidth();
                HeightSize = (int)imageOperationClass.getNewHeight();

                layout = (RelativeLayout) findViewById(R.id.layout1);
                layout.setVisibility(RelativeLayout.VISIBLE);
                posterName.setText(mainActivity.sharedPreferences.getString("grid_type",null));
                productName = mainActivity.sharedPreferences.getString("grid_type",null);
                finaleImage = (ImageView) findViewById(R.id.finalPic);
                finaleImage1 = (ImageView) findViewById(R.id.finalPic1);
                finaleImage2 = (ImageView) findViewById(R.id.finalPic2);


                // For Photos the launching intent must carry the selected file paths under "key".
                // A missing list throws at size(), and an empty list shows no preview and builds
                // no prints.
                ArrayList<String> list = getIntent().getStringArrayListExtra("key");
                // The three checks are plain ifs, but their cases never overlap. Paths are shown
                // from the last one backwards: with three or more paths, index 2 goes into the
                // first view and index 0 into the third, and only the first three paths are
                // previewed.
                if(list.size()>=3){
                    finaleImage.setVisibility(View.VISIBLE);
                    finaleImage1.setVisibility(View.VISIBLE);
                    finaleImage2.setVisibility(View.VISIBLE);

                    Bitmap bitmap = ImageResizer.decodeSampledBitmapFromFile(list.get(2), 3000, 2500);
                    finaleImage.setImageBitmap(bitmap);

                    bitmap = ImageResizer.decodeSampledBitmapFromFile(list.get(1), 3000, 2500);
                    finaleImage1.setImageBitmap(bitmap);

                    bitmap = ImageResizer.decodeSampledBitmapFromFile(list.get(0), 3000, 2500);
                    finaleImage2.setImageBitmap(bitmap);
                }if(list.size() == 2){
                    finaleImage.setVisibility(View.VISIBLE);
                    finaleImage1.setVisibility(View.VISIBLE);
                    finaleImage2.setVisibility(View.INVISIBLE);

                    Bitmap bitmap = ImageResizer.decodeSampledBitmapFromFile(list.get(1), 3000, 2500);
                    finaleImage.setImageBitmap(bitmap);

                    bitmap = ImageResizer.decodeSampledBitmapFromFile(list.get(0), 3000, 2500);
                    finaleImage1.setImageBitmap(bitmap);

                }if(list.size() == 1){
                    finaleImage1.setVisibility(View.INVISIBLE);
                    finaleImage2.setVisibility(View.INVISIBLE);
                    finaleImage.setVisibility(View.VISIBLE);

                    Bitmap bitmap = ImageResizer.decodeSampledBitmapFromFile(list.get(0), 3000, 2500);
                    finaleImage.setImageBitmap(bitmap);
                }

                Bitmap finalbitmap;
                // Every selected path is decoded, turned to portrait if needed and resized to the
                // target print size. The result is appended to the static finalBitmapArray. That
                // list outlives this activity, so it is emptied first; otherwise a re-created
                // screen appends the same prints again.
                finalBitmapArray.clear();
                for (int j = 0; j < list.size(); j++) {
                    // The helper is rebuilt and asked again on every pass with the same size, so
                    // every print gets the same target width and height.
                    imageOperationClass = new ImageOperationClass(MainActivity.merchandise, CheckoutActivity.this);
                    imageOperationClass.getNewDimension(size);
                    newWidth = (int)imageOperationClass.getNewWidth();
                    newHeight = (int)imageOperationClass.getNewHeight();
                    finalbitmap = ImageResizer.decodeSampledBitmapFromFile(list.get(j), 3000, 2500);
                    System.out.println("New Width : " + newWidth + "New Height : " + newHeight);
                    Matrix matrix = new Matrix();
                    // Landscape images are turned 90 degrees so every print is portrait. Square or
                    // portrait images keep an identity matrix and are copied unturned.
                    if (finalbitmap.getWidth() > finalbitmap.getHeight()){
                        matrix.setRotate(90);
                    }
                    Canvas canvas = new Canvas();
                    // createBitmap applies the matrix to the whole source with filtering on, so
                    // the width and height swap when the image is rotated.
                    finalbitmap = Bitmap.createBitmap(finalbitmap, 0, 0, finalbitmap.getWidth(), finalbitmap.getHeight(), matrix, true);
                    // The portrait bitmap is scaled to the print size. For example, a 3000x2000
                    // photo becomes 2000x3000 after rotation and is then resized to newWidth by
                    // newHeight.
                    finalbitmap = imageOperationClass.BITMAP_RESIZER(finalbitmap, newWidth, newHeight);
                    finalBitmapArray.add(finalbitmap);

                }

            break;
            default:
                // Every merchandise other than Photos shows the single composed collage bitmap
                // from the preview screen instead of separate prints.
                layout = (RelativeLayout) findViewById(R.id.layout0);
                finaleImage = (ImageView) findViewById(R.id.collageFrame);
                // imagePreviewActivity is created by its field initializer, which runs before
                // onCreate, so it is never null here.
                finalBitmap = imagePreviewActivity.finalBitmap;
                finaleImage.setBackgroundResource(android.R.color.transparent);
                finaleImage.setImageBitmap(imagePreviewActivity.finalBitmap);
                // The product name is used both in the header and in the remarketing report. Mugs
                // take the stored grid type, Mounted becomes "Mounted Collage", and anything else
                // becomes "<merchandise> poster".
                switch (MainActivity.merchandise) {
                    case "Mugs":
                        posterName.setText(mainActivity.sharedPreferences.getString("grid_type",null) + " Mug");
                        productName = mainActivity.sharedPreferences.getString("grid_type",null) + " Mug";
                        break;
                    case "Mounted":
                        posterName.setText(MainActivity.merchandise + " Collage");
                        productName = MainActivity.merchandise + " Collage";
                        break;
                    default:
                        posterName.setText(MainActivity.merchandise + " poster");
                        productName = MainActivity.merchandise + " poster";
                        break;
                }

        }
        // The toolbar up arrow goes through onBackPressed, so it also clears the order state and
        // plays the slide-out animation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Every price shown is formatted with two fixed decimals. onCreate and the quantity
        // handlers also use this format to round total.
        form = new DecimalFormat("0.00");

        /**
         * sets the initial amount, tax, shipping price and print_size
         */
        mainActivity.sharedPreferences = getSharedPreferences(mainActivity.BEAUTIFUL_PHOTOS_PREFS,Context.MODE_PRIVATE);
        // The preferences must hold grid_rate, grid_tax and grid_shippingPrice. Double.parseDouble
        // throws on a missing (null) value.
        amount = Double.parseDouble(mainActivity.sharedPreferences.getString("grid_rate",null));
        if (MainActivity.merchandise.equals("Photos"))
            amount = amount * Select_PhotoActivity.printsImagesSize;
        tax = Double.parseDouble(mainActivity.sharedPreferences.getString("grid_tax",null));
        if (MainActivity.merchandise.equals("Photos"))
            tax = tax * Select_PhotoActivity.printsImagesSize;
        initialShippingPrice = Double.parseDouble(mainActivity.sharedPreferences.getString("grid_shippingPrice",null));
        size = mainActivity.sharedPreferences.getString("grid_size",null);
        shippingPrice = initialShippingPrice;
        printSize.setText(size);

        subtotal = amount;
        // With the first mug values, 275.42 + 49.58 + 50.00 gives a total of 375.00. Formatting
        // the sum and parsing it back drops anything beyond two decimals.
        total = amount + tax + initialShippingPrice;
        total = Double.parseDouble(form.format(total));

        // The counter always starts at 1 here, although copies is static and may still hold a
        // value from an earlier order.
        quantity.setText("1");
        sub_total.setText("Rs.   " + form.format(subtotal));
        total_amount.setText("Rs.  " + form.format(total));
        textView_tax.setText("Rs.   " + form.format(tax));
        textView_shippingPrice.setText("Rs.   " + form.format(shippingPrice));

        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * deletes the temporary CanvasPrints files from external storage
                 */
                File dir = new File(String.valueOf(Environment.getExternalStorageDirectory()));
                // Only entries directly in the external storage root whose names start with
                // "CanvasPrints" are matched. listFiles returns null when the directory cannot be
                // listed, which is why the check below is needed.
                File[] toBeDeleted = dir.listFiles(new FileFilter(){
                    @Override
                    public boolean accept(File pathname){
                        return pathname.getName().startsWith("CanvasPrints");
                    }
                });

                if (toBeDeleted != null) {
                    for (File f : toBeDeleted) {
                        // The result of delete is ignored, so a file that cannot be removed does
                        // not stop checkout.
                        f.delete();
                    }
                }
                // orderNum is set again from this screen's randomNum, so the address screen sees
                // the number that was reported to remarketing.
                orderNum = randomNum.toString();
                Intent intent = new Intent(CheckoutActivity.this, AddressActivity.class);
                startActivity(intent);
            }
        });


        /**
         * gets the value and updates the value while adding quantity
         */
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The counter text is the single source of the current quantity. Both handlers
                // parse it, change it and write it back.
                String quantityText = (String) quantity.getText();
                int final_quantity = Integer.parseInt(quantityText);
                // Increments only while the quantity is below 50, so 50 is the highest reachable
                // value.
                if (final_quantity < 50) {

                    final_quantity++;
                    copies = final_quantity;
                    quantityText = "" + final_quantity;
                    quantity.setText(quantityText);
                    // Price and tax scale with the quantity. For example, at quantity 2 a 275.42
                    // mug with 49.58 tax gives 550.84 and 99.16.
                    initialAmount = amount * final_quantity;
                    intialTax = tax * final_quantity;
                    // Photos and Collage keep one shipping charge for any quantity. Other items
                    // pay it per unit, so the mug example adds 100.00 at quantity 2, for a total
                    // of 750.00.
                    if (MainActivity.merchandise.equals("Photos") || MainActivity.merchandise.equals("Collage")) {
                        shippingPrice = initialShippingPrice;
                    } else
                        shippingPrice = initialShippingPrice * final_quantity;

                    total = initialAmount + intialTax + shippingPrice;
                    total = Double.parseDouble(form.format(total));
                    sub_total.setText("Rs.   " + form.format(initialAmount));
                    textView_tax.setText("Rs.   " + form.format(intialTax));
                    textView_shippingPrice.setText("Rs.   " + form.format(shippingPrice));
                    total_amount.setText("Rs.  " + form.format(total));
                }
            }
        });

        /**
         * gets the value and updates the value while decrementing quantity
         */
         minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String quantityText = (String) quantity.getText();
                int final_quantity = Integer.parseInt(quantityText);
                // The quantity never drops below 1. Pressing minus at 1 changes nothing except
                // setting copies to 1 again.
                if (final_quantity != 1) {
                    final_quantity--;
                    quantityText = "" + final_quantity;
                    quantity.setText(quantityText);

                    initialAmount = amount * final_quantity;
                    intialTax = tax * final_quantity;
                    // Shipping follows the same flat or per-unit rule as the + handler, so both
                    // directions give the same figure for the same quantity.
                    if (MainActivity.merchandise.equals("Photos") || MainActivity.merchandise.equals("Collage"))
                        shippingPrice = initialShippingPrice;
                    else
                        shippingPrice = initialShippingPrice * final_quantity;
                    total = initialAmount + intialTax + shippingPrice;
                    total = Double.parseDouble(form.format(total));
                    sub_total.setText("Rs.  " + form.format(initialAmount));
                    textView_tax.setText("Rs.  " + form.format(intialTax));
                    textView_shippingPrice.setText("Rs.  " + form.format(shippingPrice));
                    total_amount.setText("Rs. " + form.format(total));
                }
                copies = final_quantity;
            }
        });

        /**
         * calling initialListener method
         * adWord remarketing details
         */
        initListeners();
        AdwordsRemarketingDetails();

    }

    /**
     * re-initializes quantity, printsize, amount, tax and shipping price depending on the print size
     */
    private void initListeners() {

        sizeleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When left reaches -1, further presses show nothing but keep counting down, until
                // a right press resets left to the last index.
                if (left >= 0) {
                    System.out.println("left : " + left + "right : " + right);

                    // The chosen label becomes the new size, which may be a color for Mugs.
                    printSize.setText(photoSize[left]);
                    size = photoSize[left];

                    // The fields that onCreate sets take the chosen entry, at quantity 1, so that
                    // later + and - presses price the new size.
                    subtotal = amount = Double.parseDouble(photoAmount[left]);
                    tax = Double.parseDouble(photoTax[left]);
                    shippingPrice = initialShippingPrice = Double.parseDouble(photoShipping[left]);
                    quantity.setText("1");
                    copies = 1;

                    sub_total.setText("Rs.   " + form.format(subtotal));
                    textView_tax.setText("Rs.   " + form.format(tax));
                    System.out.println("Amount : " + amount);
                    textView_shippingPrice.setText("Rs.   " + form.format(shippingPrice));

                    // Here total is the float sum of the chosen entry's rate, tax and shipping, at
                    // quantity 1. Only the shown text is cut to two decimals.
                    total = Float.parseFloat(photoAmount[left]) + Float.parseFloat(photoTax[left]) + Float.parseFloat(photoShipping[left]);
                    total_amount.setText("Rs.  " + form.format(total));
                    // Only the mug color labels rename the product. White becomes White Mug, Dark
                    // becomes Magic Mug, and Black, Red or Yellow become Color Mug. Any other size
                    // label keeps the current name.
                    if (printSize.getText().equals("White")) {

                        posterName.setText("White Mug");
                        productName = "White Mug";
                    } else if (printSize.getText().equals("Dark")) {
                        posterName.setText("Magic Mug");
                        productName = "Magic Mug";
                    } else if (printSize.getText().equals("Black") || printSize.getText().equals("Red") || printSize.getText().equals("Yellow")) {
                        posterName.setText("Color Mug");
                        productName = "Color Mug";
                    }

                }
               // After the last index, the left arrow walks backwards; right goes back to 1, so
               // the next right press shows the second entry again.
               left--;right = 1;

            }
        });


        sizeright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // right stops at the last index. With the five mug colors, right presses show
                // Dark, Black, Red and then Yellow, and further presses show nothing.
                if (right < photoSize.length) {
                    System.out.println("left : " + left + "right : " + right);
                    printSize.setText(photoSize[right]);
                    size = photoSize[right];

                    subtotal = amount = Double.parseDouble(photoAmount[right]);
                    tax = Double.parseDouble(photoTax[right]);
                    shippingPrice = initialShippingPrice = Double.parseDouble(photoShipping[right]);
                    quantity.setText("1");
                    copies = 1;

                    sub_total.setText("Rs.   " + form.format(subtotal));
                    textView_tax.setText("Rs.   " + form.format(tax));
                    System.out.println("Print size : " + printSize);
                    textView_shippingPrice.setText("Rs.   " + form.format(shippingPrice));

                    // Same float sum as the left arrow. The stored values and the shown rows then
                    // match the entry at index right, at quantity 1.
                    total = Float.parseFloat(photoAmount[right]) + Float.parseFloat(photoTax[right]) + Float.parseFloat(photoShipping[right]);
                    total_amount.setText("Rs.  " + form.format(total));
                    if (printSize.getText().equals("White")) {

                        posterName.setText("White Mug");
                        productName = "White Mug";
                    } else if (printSize.getText().equals("Dark")) {
                        posterName.setText("Magic Mug");
                        productName = "Magic Mug";
                    } else if (printSize.getText().equals("Black") || printSize.getText().equals("Red") || printSize.getText().equals("Yellow")) {
                        posterName.setText("Color Mug");
                        productName = "Color Mug";
                    }

                }
                // After each right press, the left arrow starts again from the last entry.
                right++;left = photoSize.length-1;

            }
        });
    }

    /**
     * initializes the UI components
     */
    private void initViews() {


        // All these views must be bound before onCreate and initListeners attach handlers or set
        // text. The checkout_page layout must contain each of these ids.
        checkoutButton = (Button) findViewById(R.id.checkout);
        coordinatorLayout = (RelativeLayout) findViewById(R.id.coordinate);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        add = (ImageView) findViewById(R.id.add);
        minus = (ImageView) findViewById(R.id.minus);
        quantity = (TextView) findViewById(R.id.quantity);
        printSize = (TextView) findViewById(R.id.size);
        total_amount = (TextView) findViewById(R.id.total_amount);
        sub_total = (TextView) findViewById(R.id.sub_total);
        textView_tax = (TextView) findViewById(R.id.tax);
        textView_shippingPrice = (TextView) findViewById(R.id.shippingPrice);
        posterName = (TextView) findViewById(R.id.collagePoster);
        sizeleft = (ImageButton) findViewById(R.id.sizeleft);
        sizeright = (ImageButton) findViewById(R.id.sizeright);

        // The toolbar must become the action bar first; otherwise getSupportActionBar would return
        // nothing to enable the up arrow on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Made by a field initializer, so it exists before onCreate reads finalBitmap from it for the
     * collage preview.
     */
    ImagePreviewActivity imagePreviewActivity = new ImagePreviewActivity();

    /**
     * reports a page view with the order details to Adwords remarketing
     */
    private void AdwordsRemarketingDetails() {
        Log.e("ordernum in status=", "" + orderNum);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("action_type", "page_view");
        params.put("product_category", productName);
        // Needs form, productName and total to be set already, which is why onCreate calls this
        // method last. The value sent is the total for quantity 1 at the starting size.
        params.put("value", form.format(total));
        // The random order number is sent as product_id, so each screen visit reports a different
        // identifier.
        params.put("product_id", orderNum);
        AdWordsRemarketingReporter.reportWithConversionId(getApplicationContext(), "YOUR_CONVERSION_ID", params);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Order state is cleared after leaving, so a later checkout does not reuse this number or
        // these prints.
        orderNum = "";
        finalBitmapArray.clear();
        finish();
        // The slide-right animation replaces the default exit transition, and it runs after finish
        // has been called.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

    }
}
