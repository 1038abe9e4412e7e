/*
 * Lets the user pick up to finalimages photos, shows them as a two-column grid of thumbnails
 * cropped to the print's shape, and lets each one be previewed, deleted or re-cropped before the
 * prints are rendered and CheckoutActivity opens. The add and addPhotos buttons start the picker,
 * and onPickedSuccessfully stores the picked list and builds a new adapter. Each bind loads its
 * thumbnail and records the loaded view in thumbnailDuplicate at its row index. checkout then
 * draws every recorded view into a bitmap, writes it to external storage and sends the saved paths
 * on. mSelectedImagesUri, thumbnailDuplicate and PickerActivity.sCheckedImages are kept aligned by
 * index. clickCount stops a second checkout until onPostResume resets it.
 */
package com.galdevia.beautiful_photos.photo_picker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevia.beautiful_photos.CheckoutActivity;
import com.galdevia.beautiful_photos.ImageOperationClass;
import com.galdevia.beautiful_photos.ImageResizer;
import com.galdevia.beautiful_photos.MainActivity;
import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.SharedPreference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class Select_PhotoActivity extends AppCompatActivity implements Picker.PickListener {
    Button addPhotos;
    RelativeLayout coordinatorLayout;
    LinearLayout progressLayout;
    MainActivity mainActivity = new MainActivity();
    private RecyclerView mImageSampleRecycler;
    ImageSamplesAdapter adapter;
    /**
     * The current selection, in grid order. Each pick replaces the whole list, and checkout and
     * edits overwrite single entries in place.
     */
    public ArrayList<ImageEntry> mSelectedImagesUri = new ArrayList<>();
    int count;
    Toolbar toolbar;
    static int thumbWidth, thumbHeight;
    int areaWidth, areaHeight; //the actual area that will have the thumbnail

    //for activity on edit and preview page
    PhotoView im, previewimage;
    Button done, previewdone, add;
    int pos;
    /**
     * bitmap holds the tapped thumbnail's image, or null if that row had not loaded, and is
     * cleared on back. previewBitmap holds the last decoded preview.
     */
    public static Bitmap bitmap, previewBitmap;
    int editcount = 0;
    SharedPreference sharedPreferences;
    Context context;
    /**
     * Both strings come from the "min_order" and "grid_size" preferences in onCreate. Either one
     * may be null.
     */
    String minOrder, size;
    public String BEAUTIFUL_PHOTOS_PREFS = "BeautifulPhotos";
    int screenHeight;
    boolean scroll = true;
    /**
     * Paths of the prints written by the current checkout, in row order, which are handed to
     * CheckoutActivity.
     */
    ArrayList<String> finalPrintArray = new ArrayList<String>();
    /**
     * Number of prints in the checkout that was last opened. It is zeroed again in onPostResume
     * and onBackPressed.
     */
    public static int printsImagesSize;
    /**
     * 0 when checkout may run, 1 from the moment checkout starts until a failure or onPostResume
     * resets it. This stops a double tap from rendering twice.
     */
    int clickCount = 0;
    /**
     * Set when the edit view reports a matrix change. It decides whether Done renders a new crop.
     */
    boolean matrixChanged = false;
    int widthSize, HeightSize;
    /**
     * Upper bound on the selection: it is passed to the picker as its limit, checked by the add
     * button, and used as the recycler's view cache size.
     */
    int finalimages = 10;
    ImageOperationClass imageOperationClass;
    /**
     * Loaded thumbnail views indexed by row position. Rows that have not loaded yet are null, or
     * lie past the end of the list.
     */
    ArrayList<ImageView> thumbnailDuplicate = new ArrayList<ImageView>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_photo_layout);
        Log.e("tumbimage init=", "" + thumbnailDuplicate.size());

        addPhotos = (Button) findViewById(R.id.add_photos);
        coordinatorLayout = (RelativeLayout) findViewById(R.id.coordinate);
        progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        im = (PhotoView) findViewById(R.id.im);
        done = (Button) findViewById(R.id.done);
        previewimage = (PhotoView) findViewById(R.id.previewim);
        previewdone = (Button) findViewById(R.id.previewdone);
        add = (Button) findViewById(R.id.add);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        SharedPreferences shared = getApplication().getSharedPreferences(BEAUTIFUL_PHOTOS_PREFS, MODE_PRIVATE);
        minOrder = (shared.getString("min_order", null));
        size = (shared.getString("grid_size", null));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // This must run after size is read from preferences, because it needs that value. It sets
        // areaWidth and areaHeight, which the thumbnails, the preview, the edit view and the
        // prints all use.
        getImageDimensions();

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit is finalimages, the limit passed to the picker. At the limit or
                // more, only the alert is shown.
                if (mSelectedImagesUri.size() < finalimages) {
                    System.out.println("schecked image on plus : " + PickerActivity.sCheckedImages.size());
                    EventBus.getDefault().removeAllStickyEvents();

                    onClickPickImageMultipleWithLimit(view);
                } else {
                        addalert();

                }
            }
        });


        addPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                // minOrder is the "min_order" string read from preferences in onCreate. A missing
                // or non-numeric value makes parseInt throw.
                int min_order = Integer.parseInt(minOrder);

                // onPickedSuccessfully sets this label once a pick returns at least one image.
                if (addPhotos.getText() == "Checkout") {

                    // With a minimum of 10 or 1, any count at or above the minimum passes. For
                    // example, a minimum of 10 with 8 photos shows the alert. Any other minimum
                    // except 4 does nothing here.
                    if (min_order == 10 || min_order == 1) {
                        if (mSelectedImagesUri.size() < min_order) {
                            alert();
                        } else if (clickCount == 0) {
                            checkout();
                        }

                    } else if (min_order == 4) {

                        // With a minimum of 4, only exactly 4, 8 or 10 photos pass. For example, 6
                        // photos show the alert.
                        if (mSelectedImagesUri.size() != 4 && mSelectedImagesUri.size() != 8 && mSelectedImagesUri.size() != 10) {
                            alert();
                        } else if (clickCount == 0) {
                            checkout();
                        }

                    }
                }

                // Once every photo has been deleted, the label reverts and the picker opens again.
                if (mSelectedImagesUri.size() == 0) {
                    addPhotos.setText("Add Photos");
                    onClickPickImageMultipleWithLimit(addPhotos);
                }


            }
        });


        mImageSampleRecycler = (RecyclerView) findViewById(R.id.images_sample);
        mImageSampleRecycler.addItemDecoration(new SpacesItemDecoration(20));
        setupRecycler();


    }


    /**
     * Finds the size of one grid cell from the screen width and the print proportions chosen by
     * the stored grid size.
     */
    private void getImageDimensions() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        this.screenHeight = displayMetrics.heightPixels;
        // Half the screen width less 10 px gives one of the two columns. For example, 1080 px wide
        // gives 530.
        this.areaWidth = (displayMetrics.widthPixels / 2) - 10;

        imageOperationClass= new ImageOperationClass(MainActivity.merchandise,this);
        imageOperationClass.getNewDimension(size);

        widthSize =(int)imageOperationClass.getWidth();
        HeightSize =(int)imageOperationClass.getHeight();

        // The height keeps the print's ratio. The product is taken before the integer division, so
        // for a 530 px cell and an 8:10 print, 530*10/8 gives 662.
        this.areaHeight= areaWidth * HeightSize /widthSize;
    }


    /**
     * Shown when the selected count does not fit the minimum order. On Lollipop and later, the
     * material alert theme is used.
     */
    public void alert() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(Select_PhotoActivity.this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(Select_PhotoActivity.this);
        }

        builder.setTitle("Invalid Order");
        builder.setMessage("Selected photos are not " + minOrder + " or multiple of " + minOrder);
        builder.setCancelable(true);
        builder.setNeutralButton(
                android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });

        builder.create().show();
    }

    /**
     * Shown by the add button when the selection is already at finalimages.
     */
    public void addalert() {

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(Select_PhotoActivity.this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(Select_PhotoActivity.this);
        }

        builder.setTitle("Invalid Order");
        builder.setMessage("You have already selected 10 images ");
        builder.setCancelable(true);
        builder.setNeutralButton(
                android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });

        builder.create().show();

    }

    public void checkout() {

        // The sizes match and no entry is null only when every selected row has a loaded view. For
        // example, 6 photos with only rows 0 to 3 loaded fall to the toast that asks the user to
        // scroll.
        if (mSelectedImagesUri.size() == thumbnailDuplicate.size() && !thumbnailDuplicate.contains(null)) {
            // The guard is set before any work, so taps during rendering are ignored.
            clickCount = 1;
            showProgress();

            // The views and both lists belong to the main thread, so the prints are made there.
            runOnUiThread(new Runnable() {
                public void run() {

                    for (int i = 0; i < mSelectedImagesUri.size(); i++) {
                        Canvas canvas = new Canvas();
                        // The bitmap is twice the cell size and the canvas is scaled by 2, so the
                        // view draws at its on-screen size at double resolution. A 530x662 cell
                        // gives a 1060x1324 print.
                        Bitmap bitmap = Bitmap.createBitmap(areaWidth * 2, areaHeight * 2, Bitmap.Config.ARGB_8888);
                        canvas.setBitmap(bitmap);
                        canvas.scale(2f, 2f);
                        Log.e("Position=", i + " mSelectedUri=" + mSelectedImagesUri.size() + " tumbimage=" + thumbnailDuplicate.size());
                        // Drawing the view itself keeps the centre crop and rotation that the grid
                        // shows.
                        thumbnailDuplicate.get(i).draw(canvas);

                        // This writes the print and, if it succeeds, replaces entry i and adds its
                        // path to finalPrintArray.
                        modifyImageSize(bitmap, i);
                        // The checkout screen opens only after the last image has been written,
                        // and only if every image was; else checkout is offered again.
                        if (i == mSelectedImagesUri.size() - 1) {
                            if (finalPrintArray.size() == mSelectedImagesUri.size()) {
                                goTOCheckoutPage();
                            } else {
                                finalPrintArray.clear();
                                clickCount = 0;
                                hideProgress();
                                createCustomToaster("The prints could not be saved, please try again");
                            }
                        }

                    }

                }
            });


        } else {
            createCustomToaster("Scoll down to view all images and confirm");
        }
    }

    /**
     * The prints' paths travel in the intent under "key", and their count is stored in
     * printsImagesSize.
     */
    private void goTOCheckoutPage() {

        printsImagesSize = mSelectedImagesUri.size();
        Log.e("finalPrintArray=", finalPrintArray.size() + " print size=" + printsImagesSize);
        Intent intent = new Intent(Select_PhotoActivity.this, CheckoutActivity.class);
        intent.putStringArrayListExtra("key", finalPrintArray);
        startActivity(intent);
    }


    /**
     * hideProgress and showProgress swap the progress layout and the checkout button, so neither
     * can be pressed while the other is shown.
     */
    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
        addPhotos.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
        addPhotos.setVisibility(View.GONE);

    }

    /**
     * Writes one rendered print as a PNG named "CanvasPrints" plus a random number from 0 to 9999,
     * in the external storage root. It then swaps that file in as the selection entry at position.
     */
    public void modifyImageSize(Bitmap bitmap, int position) {
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);

        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, bytes);
            File f = new File(Environment.getExternalStorageDirectory() + File.separator + "CanvasPrints" + n);

            // If a file of that name already exists, it is deleted and nothing is written. No path
            // is added, so the count check in checkout fails and the user is asked to try again.
            if (f.exists()) {
                f.delete();
            } else {
                f.delete();
                f.createNewFile();

                try (FileOutputStream fo = new FileOutputStream(f)) {
                    fo.write(bytes.toByteArray());
                }
                ImageEntry imageEntry = ImageEntry.from(Uri.fromFile(f));


                // From here on, the entry at this position points at the rendered print, not at
                // the picked photo.
                mSelectedImagesUri.set(position, imageEntry);

                String path = mSelectedImagesUri.get(position).path;
                finalPrintArray.add(path);

                // The file is removed when the VM exits.
                f.deleteOnExit();


                bytes.flush();
                bytes.close();


            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void setupRecycler() {
        scroll = false;
        // Two columns, which matches the half-screen cell width from getImageDimensions.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2) {

        };
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mImageSampleRecycler.setLayoutManager(layoutManager);
        // Rows off screen keep their own views, up to the limit of photos, so that no recorded
        // view is rebound to another photo.
        mImageSampleRecycler.setItemViewCacheSize(finalimages);

    }


    /**
     * Opens the picker for several images, capped at finalimages. Results come back through this
     * activity's onPickedSuccessfully and onCancel, since it is passed as the listener.
     */
    public void onClickPickImageMultipleWithLimit(View v) {
        Picker.Builder builder = new Picker.Builder(Select_PhotoActivity.this, this, R.style.MIP_theme).
                setPickMode(Picker.PickMode.MULTIPLE_IMAGES).
                setLimit(finalimages);

        builder.build().startActivity();
    }


    @Override
    public void onPickedSuccessfully(ArrayList<ImageEntry> images) {
        // thumbnailDuplicate is emptied only when a grid already exists. The new adapter reloads
        // every row and records each view again.
        if (adapter != null) {

            thumbnailDuplicate.clear();
        }
        // The picker's list becomes the selection itself. The new adapter then shares this same
        // list object.
        mSelectedImagesUri = images;
        setupImageSamples();
        if (mSelectedImagesUri.size() > 0) {
            addPhotos.setText("Checkout");

        }
    }

    /**
     * A fresh adapter is built on each pick, so row state from the previous grid is dropped.
     */
    private void setupImageSamples() {
        adapter = new ImageSamplesAdapter(mSelectedImagesUri);
        mImageSampleRecycler.setAdapter(adapter);
        if (mSelectedImagesUri.size() > 4) {

        }

        Log.e("adapter count=", adapter.getItemCount() + "");
    }


    @Override
    public void onCancel() {
    }

    /**
     * Leaving the screen resets the selection state that is shared with other screens: the
     * picker's checks, the print count, the tapped bitmap, CheckoutActivity's bitmap list and the
     * sticky events.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        thumbnailDuplicate.clear();
        PickerActivity.sCheckedImages.clear();
        printsImagesSize = 0;
        bitmap = null;
        CheckoutActivity.finalBitmapArray.clear();
        EventBus.getDefault().removeAllStickyEvents();
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Shows msg in the custom toast layout for the long duration.
     */
    private void createCustomToaster(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * This also runs on return from CheckoutActivity. The progress view, the guard and the print
     * list are reset, so the next checkout starts from nothing.
     */
    protected void onPostResume() {
        super.onPostResume();
        Log.e("onpost resume called", "1");
        this.hideProgress();
        clickCount = 0;
        printsImagesSize = 0;
        finalPrintArray.clear();
    }


    /**
     * The row view is the ImageView itself, with no wrapping layout.
     */
    static class ImageSampleViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        BitmapDrawable drawable;
        Bitmap bitmap;

        public ImageSampleViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView;
        }
    }

    public class ImageSamplesAdapter extends RecyclerView.Adapter<ImageSampleViewHolder> {
        /**
         * arrayOfUri is given mSelectedImagesUri by setupImageSamples, so it is the same list
         * object. Removals and replacements made through either name show in both.
         */
        ArrayList<ImageView> copyOfImages = new ArrayList<ImageView>();
        ArrayList<ImageEntry> arrayOfUri = new ArrayList<ImageEntry>();
        BitmapDrawable drawable = new BitmapDrawable();
        int choice;
        /**
         * Position is the row last tapped. Preview, Delete, Edit and displayImage all act on it.
         */
        int Position, previewpos, editpos;
        Bitmap bmImg, sqImg;
        ImageView bit;
        Bitmap editedBitmap;

        public ImageSamplesAdapter(ArrayList<ImageEntry> arrayOfUri) {
            this.arrayOfUri = arrayOfUri;
        }

        @Override
        public ImageSampleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // The size and scale type are set per bind in loadImage.
            ImageView imageview = new ImageView(viewGroup.getContext());
            ImageSampleViewHolder holder = new ImageSampleViewHolder(imageview);

            return holder;
        }

        @Override
        public void onBindViewHolder(final ImageSampleViewHolder holder, final int position) {
            String path = arrayOfUri.get(position).path;
            // The tag is set first, as loadImage checks it when the load ends.
            holder.thumbnail.setTag(position);
            loadImage(path, holder.thumbnail, position);

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // The position captured at bind time is used. After a delete, the later rows
                    // are rebound, so their captured positions shift down.
                    Position = position;


                    mImageSampleRecycler.requestDisallowInterceptTouchEvent(true);
                    mImageSampleRecycler.setNestedScrollingEnabled(false);

                    scroll = true;
                    v.setSelected(true);
                    // A row whose image has not loaded yet has no drawable.
                    drawable = (BitmapDrawable) holder.thumbnail.getDrawable();
                    bitmap = drawable == null ? null : drawable.getBitmap();
                    onCreateDialog().show();


                }
            });

            scroll = true;
            // One listener stands; the one from an earlier bind goes.
            mImageSampleRecycler.clearOnScrollListeners();
            mImageSampleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    super.onScrollStateChanged(recyclerView, newState);
                }
            });


        }


        /**
         * The item index picks the action: 0 is Preview, 1 is Delete and 2 is Edit.
         */
        public Dialog onCreateDialog() {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(Select_PhotoActivity.this);
            CharSequence[] options_items = {"Preview", "Delete", "Edit"};

            builder.setTitle("Preview, Edit and Delete")
                    .setItems(options_items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            // of the selected item


                            choice = which;

                            switch (choice) {

                                case 0:
                                    Preview();
                                    break;

                                case 1:
                                    Delete();
                                    break;

                                case 2:
                                    Edit();
                                    break;
                            }


                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();
        }


        /**
         * Hides the grid and the checkout button, and shows the photo alone at the size of one
         * cell until Done restores them.
         */
        public void Preview() {
            previewpos = Position;

            mImageSampleRecycler.setVisibility(View.GONE);
            addPhotos.setVisibility(View.GONE);


            // The file is decoded at the thumbnails' sampled size. Landscape images are turned 90
            // degrees so the preview matches the portrait thumbnails.
            previewBitmap = ImageResizer.decodeSampledBitmapFromFile(mSelectedImagesUri.get(Position).path, 2000, 1500);
            Matrix matrix = new Matrix();
            if (previewBitmap.getWidth() > previewBitmap.getHeight()) {
                matrix.setRotate(90);
            }
            Bitmap bmRotated = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(), matrix, true);


            // The preview is given the cell's size and centred, so its crop matches the grid and
            // the print.
            previewimage.setLayoutParams(new RelativeLayout.LayoutParams(areaWidth,areaHeight));
            RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams)previewimage.getLayoutParams();
            rl.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            previewimage.setLayoutParams(rl);
            previewimage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            previewimage.setImageBitmap(bmRotated);

            previewimage.setVisibility(View.VISIBLE);
            previewdone.setVisibility(View.VISIBLE);

            previewdone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    previewimage.setVisibility(View.GONE);
                    previewdone.setVisibility(View.GONE);
                    mImageSampleRecycler.setVisibility(View.VISIBLE);
                    addPhotos.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Removes the tapped photo.
         */
        public void Delete() {
            // The same index is removed from thumbnailDuplicate (if that row has loaded), the
            // selection and PickerActivity.sCheckedImages. This keeps the three lists aligned for
            // checkout and later picks.
            if (Position < thumbnailDuplicate.size()) {
                thumbnailDuplicate.remove(Position);
            }
            mSelectedImagesUri.remove(Position);
            PickerActivity.sCheckedImages.remove(Position);
            notifyItemRemoved(Position);
            // Rows from the removed index onward are rebound, so their click listeners and tags
            // take the new positions. For example, deleting row 2 of 6 rebinds rows 2 to 4 of the
            // 5 that remain.
            notifyItemRangeChanged(Position, mSelectedImagesUri.size());
            notifyItemRangeChanged(Position, PickerActivity.sCheckedImages.size());

            System.out.println("SCHECKED IMAGES : " + PickerActivity.sCheckedImages.size());
        }

        /**
         * Shows the tapped photo in a zoomable view of exactly one cell's size. Done can then save
         * the framing the user has set as that photo's new image.
         */
        public void Edit() {

            editpos = Position;
            mImageSampleRecycler.setVisibility(View.GONE);
            addPhotos.setVisibility(View.GONE);
            bmImg = ImageResizer.decodeSampledBitmapFromFile(String.valueOf(mSelectedImagesUri.get(Position).path), 2000, 1500);
            Matrix matrix = new Matrix();
            if (bmImg.getWidth() > bmImg.getHeight()) {
                matrix.setRotate(90);
            } else if (bmImg.getWidth() == bmImg.getHeight()) {
                //do nothing
            }
            // Landscape images are turned 90 degrees, as the thumbnails are, so editing starts
            // from the same framing.
            bmImg = Bitmap.createBitmap(bmImg, 0, 0, bmImg.getWidth(), bmImg.getHeight(), matrix, true);


            im.setLayoutParams(new RelativeLayout.LayoutParams(areaWidth,areaHeight));
            RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams)im.getLayoutParams();
            rl.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            im.setLayoutParams(rl);
            im.setScaleType(ImageView.ScaleType.CENTER_CROP);
            im.setImageBitmap(bmImg);

            im.setVisibility(View.VISIBLE);
            done.setVisibility(View.VISIBLE);

            im.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
                @Override
                public void onMatrixChanged(RectF rectF) {
                    matrixChanged = true;
                }
            });

            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editcount++;
                    // Only a reported matrix change leads to a new render. Otherwise Done just
                    // closes the editor.
                    if (matrixChanged) {
                        bmImg = ImageResizer.decodeSampledBitmapFromFile(String.valueOf(mSelectedImagesUri.get(Position).path), 2000, 1500);
                        Canvas canvas = new Canvas();
                        // This is the same doubling as in checkout: the view is drawn at its own
                        // size onto a 2x canvas, so the crop is saved at double resolution.
                        editedBitmap = Bitmap.createBitmap(im.getWidth() * 2, im.getHeight() * 2, Bitmap.Config.ARGB_8888);
                        canvas.setBitmap(editedBitmap);
                        canvas.scale(2f, 2f);
                        im.draw(canvas);

                        displayImage(editedBitmap);
                        matrixChanged = false;
                    }


                    im.setVisibility(View.GONE);
                    done.setVisibility(View.GONE);
                    mImageSampleRecycler.setVisibility(View.VISIBLE);
                    addPhotos.setVisibility(View.VISIBLE);
                }
            });

        }


        @Override
        public int getItemCount() {
            return mSelectedImagesUri.size();
        }


        /**
         * Saves an edited crop, using the same naming and storage scheme as modifyImageSize, and
         * puts it in place of the tapped photo.
         */
        public void displayImage(Bitmap bitmap) {
            Random generator = new Random();
            int n = 10000;
            n = generator.nextInt(n);

            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, bytes);
                File f = new File(Environment.getExternalStorageDirectory() + File.separator + "CanvasPrints" + n);

                // If the random name is already taken, the old file is removed and this crop is
                // not saved.
                if (f.exists()) {
                    f.delete();
                } else {
                    f.delete();
                    f.createNewFile();

                    try (FileOutputStream fo = new FileOutputStream(f)) {
                        fo.write(bytes.toByteArray());
                    }
                    ImageEntry imageEntry = ImageEntry.from(Uri.fromFile(f));


                    mSelectedImagesUri.set(Position, imageEntry);
                    // The picker hands back its ticks on the next pick, so the crop stands there too.
                    PickerActivity.sCheckedImages.set(Position, imageEntry);
                    // Thumbnails are rebuilt, as notifyDataSetChanged reloads every row.
                    thumbnailDuplicate.clear();
                    notifyItemChanged(Position);
                    notifyDataSetChanged();

                    f.deleteOnExit();


                    bytes.flush();
                    bytes.close();


                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Sizes the row to one cell, then loads the image asynchronously. The view is only filled,
         * and recorded for checkout, if it still shows this row when the load ends.
         */
        private void loadImage(String path, final ImageView imageView, int position) {
            pos = position;
            imageView.setLayoutParams(new AbsListView.LayoutParams(areaWidth, areaHeight));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Glide.with(Select_PhotoActivity.this).
                    load(path)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // A load for a row that is gone, or that this view no longer shows,
                            // is dropped.
                            if (position >= arrayOfUri.size() || !Integer.valueOf(position).equals(imageView.getTag())) {
                                return;
                            }

                            // The bitmap shown is decoded from the file again at the sampled size,
                            // not taken from the loaded resource.
                            Bitmap bitmap = ImageResizer.decodeSampledBitmapFromFile(path,
                                    2000, 1500);


                            String orientString;
                            int rotationAngle = 0;
                            Matrix matrix = null;
                            // If decoding fails, the row stays empty and no view is recorded, so
                            // checkout will ask the user to scroll.
                            if (bitmap != null) {
                                matrix = new Matrix();
                                // Landscape images are turned 90 degrees to portrait, so a
                                // 4000x3000 photo shows as 3000x4000. Portrait and square images
                                // keep their orientation.
                                if (bitmap.getWidth() > bitmap.getHeight()) {
                                    matrix.setRotate(90);
                                    orientString = "Landscape";
                                    rotationAngle = 90;
                                } else if (bitmap.getWidth() < bitmap.getHeight()) {
                                    orientString = "Portrait";
                                } else {
                                    orientString = "square";
                                }

                                Log.i("RotateImage", "Exif orientation: " + orientString);
                                Log.i("RotateImage", "Rotate value: " + rotationAngle);

                                Log.i("resource", " " + bitmap);

                                Bitmap rotImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                imageView.setImageBitmap(rotImage);

                                Log.e("tumbimage adapter img=", thumbnailDuplicate.size() + " pos=" + pos);

                                // Each view is kept at its row's position, in place of any view
                                // kept there before, whatever order the loads finish in.
                                while (thumbnailDuplicate.size() <= position) {
                                    thumbnailDuplicate.add(null);
                                }
                                thumbnailDuplicate.set(position, imageView);


                            }

                        }
                    });

        }


    }


}
