/*
 * Lays out a collage of photo cells from a grid resource, fills them from an image picker, and
 * lets the user swap, flip, rotate, frame and colour them. It keeps a double-resolution snapshot
 * of the collage in static bitmaps. onCreateView finds the views, picks one of three root
 * containers from the grid type, builds one cell per grid entry, then wires the sliders, border
 * controls and colour list. Picker results come back through onPickedSuccessfully, which decodes
 * each photo into a cell and attaches the drag, select and replace handlers. A single tap stores a
 * cell's bitmap and index, which the flip and rotate buttons in onClick then transform, and most
 * visible changes end with screenShot so the stored snapshot follows the canvas.
 */
package com.galdevia.beautiful_photos;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.galdevia.beautiful_photos.beanClasses.BeanColorList;
import com.galdevia.beautiful_photos.custom_adapter.AdapterForColorList;
import com.galdevia.beautiful_photos.custom_adapter.CustomGridsAdapter;
import com.galdevia.beautiful_photos.photo_picker.ImageEntry;
import com.galdevia.beautiful_photos.photo_picker.Picker;
import com.galdevia.beautiful_photos.photo_picker.PickerActivity;
import com.galdevia.beautiful_photos.tabs.ImageEditingActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serves as its own click listener for the flip, rotate and menu buttons and as the picker
 * callback. With setRetainInstance its fields outlive the view, so the per-view lists are rebuilt
 * on each onCreateView.
 */
public class CanvasFragment extends Fragment implements View.OnClickListener, Picker.PickListener {


    /**
     * Text carried by the drag's ClipData item; the drop reads the dragged view from the event's
     * local state, not from this text.
     */
    private static final String IMAGEVIEW_TAG = "Cte Logo";
    /**
     * Latest snapshot of the collage, written by screenShot and createPreview together with
     * ImageEditingActivity.capturedBitmap.
     */
    public static Bitmap savedBitmap;
    /**
     * Border and background colour shared statically. It starts as white, is replaced by a pick
     * from the colour list, and every frame ring and root background is painted with it.
     */
    public static int choosenColor = Color.rgb(255, 255, 255);
    /**
     * Parallel arrays read from resources: colorName[i] labels color[i], and each color entry is
     * an "r,g,b" string parsed when picked.
     */
    public static String[] color, colorName;
    public static String rgbColor;
    /**
     * Index of the cell last tapped, double-tapped or clicked through its plus button; single
     * picks and replacements place their image here.
     */
    int Position;
    int Screen_height, Screen_width;
    View canvasView;
    RelativeLayout.LayoutParams params;
    RelativeLayout.LayoutParams paramsForBtn;
    Bitmap bitmap;
    TouchImageView selectedImageView;
    AdapterForColorList adapterForColorList;
    /**
     * Pixel gap around each cell and the width of each frame ring. The border slider sets it to
     * progress plus one, and cells built later use whatever value it holds then.
     */
    int padding = 5;
    RelativeLayout selectedFrame, relativelayout1, relativelayout2;
    RelativeLayout root1, root2, root3, infolayout;
    ImageButton menuButton, horizontalButton, verticalButton, rotateButton, infobutton;
    HorizontalScrollView horizontalScrollView;
    SeekBar borderSeekBar, cornerRadius, slideHorizontal;
    Button colorBtn;
    ListView colorListview;
    public File f;
    ArrayList<BeanColorList> colorList = new ArrayList<>();
    final ImageEditingActivity imgActivity = new ImageEditingActivity();
    Button plusButton;
    ShapeDrawable rndrect = new ShapeDrawable();
    float radius;
    Handler handler = new Handler();
    /**
     * Working bitmaps of the selected cell. finalOldBitmap is its bitmap at the last single tap
     * and is cleared after one edit, selectedBitmap is the input of the next flip or rotate, and
     * transformedImage and rotatedBitmap hold the latest results.
     */
    Bitmap transformedImage, rotatedBitmap, finalOldBitmap, selectedBitmap;
    String[] values;
    int newPos;
    /**
     * imageSelected turns the next cell tap from a multi-image pick into a single pick.
     * singleImageSelected is only ever set to true, and from then on it sends each picked image to
     * the tapped cell.
     */
    Boolean rotated = false, imageSelected = false, singleImageSelected = false;
    int pickedImageIndex;
    /**
     * How far each root can be shifted past its visible window, measured after layout; the slider
     * maxima are these plus a small margin.
     */
    int verticalScroll_height, horizontalScroll_width;
    VerticalSeekBar slideVertical;
    /**
     * flipped and verticalFlipped are set and cleared together everywhere in this class, so either
     * one tells whether the selected cell's last edit was a flip.
     */
    Boolean flipped = false, verticalFlipped = false;
    /**
     * pos is the cell chosen by the last tap or long press. newPos is the cell last flipped or
     * rotated, and it is compared against pos to decide whether earlier edits still apply.
     */
    int pos;
    TouchImageView cellImage;
    /**
     * Rotation state of the selected cell; only 0 and 90 are ever assigned, which picks between
     * the two flip branches in onClick.
     */
    int angle = 0;
    ScrollView verticalScroll;
    RelativeLayout eachFrame;
    /**
     * Toggle for the menu button: 0 means the next press expands the bottom sheet, 1 means it
     * collapses it. Code that collapses the sheet elsewhere resets it to 0.
     */
    int clickCount = 0;
    int width, height;
    /**
     * calculateScreenSize sets the one matching the grid type, which decides which root receives
     * the cells and which slider pans it.
     */
    public boolean isPotrait = false, isLandscape = false, isSquare = false;

    /**
     * Number of images the picker may return at once, set while building the grid to the last
     * built cell's index plus one.
     */
    int limit;

    public ArrayList<ImageEntry> mSelectedImages = new ArrayList<>();
    /**
     * Cell image views, cleared and refilled by drawSquareGrids each time the view is built.
     */
    ArrayList<TouchImageView> IMGS = new ArrayList<>();
    ArrayList<RelativeLayout> borderFrames = new ArrayList<>();
    ArrayList<RelativeLayout> selected = new ArrayList<>();
    ArrayList<Button> buttonArrayList = new ArrayList<>();
    /**
     * Supplies the grid type string and the resource id of the grid's cell array, read in
     * calculateScreenSize and drawSquareGrids.
     */
    CustomGridsAdapter gridsAdapter = new CustomGridsAdapter();

    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Running count of picked images across picks, compared with limit to mark the grid as filled.
     */
    int noOfImages = 0;
    /**
     * Set by a double tap. It makes the next picker allow one image and place it in cell Position,
     * and it is cleared during that placement.
     */
    boolean replace = false;

    /**
     * The order matters: initViews builds the grid, which needs the screen size and grid type,
     * before initListeners attaches the slider and colour handlers, and the colour adapter is
     * filled last. With setRetainInstance(true) this runs again on the same instance after a
     * configuration change, reusing the images picked before.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        setRetainInstance(true);

        canvasView = inflater.inflate(R.layout.canvas_layout, container, false);


        // Memory check at view creation; onLowMemory repeats it.
        LowMemoryAlerts lowMemoryAlerts = new LowMemoryAlerts();
        lowMemoryAlerts.warnIfLowMemory(getActivity());

        initViews();
        initListeners();
        getListOfBorderColors();


        return canvasView;

    }

    /**
     * Looks up every control in the inflated layout and hooks up the info panel's show and hide,
     * then sizes and draws the grid. All the view fields must be set before calculateScreenSize
     * uses them.
     */
    private void initViews() {

        // The behaviour is read from the sheet's layout params, so bottomSheetLayout must be a
        // child of a CoordinatorLayout that uses the bottom sheet behaviour.
        bottomSheetBehavior = BottomSheetBehavior.from(canvasView.findViewById(R.id.bottomSheetLayout));
        borderSeekBar = (SeekBar) canvasView.findViewById(R.id.border);
        cornerRadius = (SeekBar) canvasView.findViewById(R.id.cornerRadius);
        colorBtn = (Button) canvasView.findViewById(R.id.popupBtn);
        colorListview = (ListView) canvasView.findViewById(R.id.colorlist);
        horizontalButton = (ImageButton) canvasView.findViewById(R.id.horizontalFlip);
        verticalButton = (ImageButton) canvasView.findViewById(R.id.verticalButton);
        rotateButton = (ImageButton) canvasView.findViewById(R.id.rotateButton);
        menuButton = (ImageButton) canvasView.findViewById(R.id.menu);
        verticalScroll = (ScrollView) canvasView.findViewById(R.id.VerticalscrollView);
        horizontalScrollView = (HorizontalScrollView) canvasView.findViewById(R.id.HorizontalscrollView);
        root1 = (RelativeLayout) canvasView.findViewById(R.id.root1);
        root2 = (RelativeLayout) canvasView.findViewById(R.id.root2);
        root3 = (RelativeLayout) canvasView.findViewById(R.id.root3);
        slideHorizontal = (SeekBar) canvasView.findViewById(R.id.seekBar2);
        slideVertical = (VerticalSeekBar) canvasView.findViewById(R.id.seekBar1);
        relativelayout2 = (RelativeLayout) canvasView.findViewById(R.id.relative_lay2);
        relativelayout1 = (RelativeLayout) canvasView.findViewById(R.id.relative1);
        infobutton = (ImageButton) canvasView.findViewById(R.id.infobutton);
        infolayout = (RelativeLayout) canvasView.findViewById(R.id.infolayout);
        infobutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                infolayout.setVisibility(View.VISIBLE);

            }
        });
        // Tapping anywhere on the shown info panel slides it away.
        infolayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SlideToDown();
            }
        });
        calculateScreenSize();


    }

    /**
     * Slides the info panel down by 5.2 times its own height over 250 ms, then hides it.
     * Fill-after holds it at the end offset until the listener runs. Clearing the animation before
     * GONE returns it to its layout position, so the next VISIBLE shows it in place.
     */
    public void SlideToDown() {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 5.2f);

        slide.setDuration(250);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        infolayout.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                infolayout.clearAnimation();
                infolayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Chooses the layout from gridsAdapter.type, records the canvas size in pixels, shows the
     * matching container and slider, then builds the cells. A square grid uses the width for both
     * sides, so a canvas 1080 pixels wide becomes 1080 by 1080. A type other than the three listed
     * sets no layout flag and draws no cells.
     */
    private void calculateScreenSize() {
        GetDensity getDensity = new GetDensity(getActivity());

        switch (gridsAdapter.type) {
            case "SQUARE":
                isSquare = true;
                slideVertical.setVisibility(View.GONE);
                root3.setVisibility(View.VISIBLE);
                relativelayout1.setVisibility(View.GONE);
                slideVertical.setVisibility(View.GONE);
                getDensity.getSquareDensity();
                Screen_width = getDensity.getScreen_width();
                Screen_height = Screen_width;

                drawSquareGrids();
                break;
            case "PORTRAIT":
                isPotrait = true;
                root3.setVisibility(View.GONE);
                relativelayout1.setVisibility(View.VISIBLE);
                slideVertical.setVisibility(View.VISIBLE);
                getDensity.getPotraitDensity();
                Screen_width = getDensity.getScreen_width();
                Screen_height = getDensity.getScreen_height();
                drawSquareGrids();
                break;
            case "LANDSCAPE":
                isLandscape = true;
                relativelayout1.setVisibility(View.GONE);
                relativelayout2.setVisibility(View.VISIBLE);
                slideHorizontal.setVisibility(View.VISIBLE);
                slideVertical.setVisibility(View.GONE);
                getDensity.getLanscapeDensity();
                Screen_width = getDensity.getScreen_width();
                Screen_height = getDensity.getScreen_height();
                drawSquareGrids();
                break;
        }
        // scroll views are moved only through the sliders
        verticalScroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });


    }

    /**
     * Reads the grid resource as a typed array of string arrays, one per cell, each holding x, y,
     * width and height as fractions of the canvas. For each one it creates a cell image, a plus
     * button at the cell's corner, a border frame and a highlight frame, and adds them to the
     * current root in that order, so later views draw over earlier ones. The image and the button
     * are both tagged with the index.
     */
    private void drawSquareGrids() {

        // A retained instance comes back here with a new view, so the old view's cells are dropped.
        IMGS.clear();
        buttonArrayList.clear();
        borderFrames.clear();
        selected.clear();
        Resources res = getResources();
        TypedArray ta = res.obtainTypedArray(gridsAdapter.id);
        int n = ta.length();

        String[][] array = new String[n][];
        for (int i = 0; i < n; i++) {
            // An entry with no resource id reads as 0 and gets no cell.
            int id = ta.getResourceId(i, 0);
            if (id > 0) {
                array[i] = res.getStringArray(id);
                Log.e(" array", i + " " + Arrays.toString(array[i]));

                // Joins the array through Arrays.toString, then strips brackets and whitespace
                // before splitting. For example {"0.5","0","0.5","1"} becomes "[0.5, 0, 0.5, 1]",
                // then "0.5,0,0.5,1", then four parts; only the first four parts are read.
                values = Arrays.toString(array[i])
                        .replaceAll("[\\[\\]\\s]", "")
                        .split(",");


                final int position = i;

                // With four entries, limit ends as 4.
                limit = position + 1;

                float x = (Float.parseFloat(values[0]));
                float y = (Float.parseFloat(values[1]));
                float w = (Float.parseFloat(values[2]));
                float h = (Float.parseFloat(values[3]));
                Log.e(" x:", "" + x);
                Log.e(" y:", "" + y);
                Log.e(" w:", "" + w);
                Log.e(" h:", "" + h);

                cellImage = new TouchImageView(getActivity());
                eachFrame = new RelativeLayout(getActivity());
                selectedFrame = new RelativeLayout(getActivity());
                plusButton = new Button(getActivity());
                plusButton.setBackgroundResource(R.drawable.ic_add_box_black_24dp_2x);
                DrawableCompat.setTint(plusButton.getBackground(), ContextCompat.getColor(getActivity(), R.color.bg_gray));

                // The plus button is a fixed 40 by 40 pixels placed at the cell's unpadded
                // top-left corner.
                paramsForBtn = new RelativeLayout.LayoutParams(40, 40);
                paramsForBtn.addRule(RelativeLayout.ALIGN_START);
                paramsForBtn.leftMargin = (int) (Screen_width * x);
                paramsForBtn.topMargin = (int) (Screen_height * y);
                plusButton.setTag(i);
                cellImage.setImageResource(R.drawable.button_background);
                // Worked example: on a 1000 by 1000 canvas with padding 5, a cell at x 0.5, y 0, w
                // 0.5, h 1 is 495 by 995 pixels at left 505 and top 5, so neighbouring cells are
                // kept apart by the padding on each side.
                params = new RelativeLayout.LayoutParams((int) (Screen_width * w - padding), (int) (Screen_height * h - padding));
                params.leftMargin = (int) (Screen_width * x + padding);
                params.topMargin = (int) (Screen_height * y + padding);
                params.rightMargin = padding;
                params.bottomMargin = padding;
                cellImage.setTag(i);


                plusButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        callImagePickerEvent(v);


                    }


                });

                cellImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        callImagePickerEvent(v);
                    }
                });
                // IMGS, buttonArrayList, borderFrames and selected are filled in the same order. One cell
                // index therefore addresses the image, its plus button, its border frame and its
                // highlight frame. The tag i set above is that index.
                IMGS.add(cellImage);
                System.out.println("Imgs list...." + IMGS.size());
                buttonArrayList.add(plusButton);
                // The frame and the highlight share the image's layout params object, so all three
                // cover the same rectangle. The addView calls below without params keep these.
                eachFrame.setLayoutParams(params);
                selectedFrame.setLayoutParams(params);
                borderFrames.add(eachFrame);
                selected.add(selectedFrame);
                // Each rebuild marks the grid as not yet filled until onPickedSuccessfully reaches
                // limit images.
                ImageEditingActivity.checkIfimageisSelected = false;

                if (isLandscape) {

                    root2.addView(plusButton, paramsForBtn);
                    root2.addView(cellImage, params);

                    root2.addView(eachFrame);
                    root2.addView(selectedFrame);

                    // Root padding is a third of the cell padding, so 5 / 3 gives 1 pixel with
                    // integer division.
                    root2.setPadding(padding / 3, padding / 3, padding / 3, padding / 3);
                    // The slider range is measured after layout, and this is queued once per cell;
                    // each queued run computes the same value.
                    calculateSliderLanscapeValue();

                }
                if (isPotrait) {

                    root1.addView(plusButton, paramsForBtn);
                    root1.addView(cellImage, params);

                    root1.addView(eachFrame);
                    root1.addView(selectedFrame);

                    root1.setPadding(padding / 3, padding / 3, padding / 3, padding / 3);
                    calculateSliderValue();

                }
                if (isSquare) {
                    root3.addView(plusButton, paramsForBtn);
                    root3.addView(cellImage, params);

                    root3.addView(eachFrame);
                    root3.addView(selectedFrame);

                    root3.setPadding(padding / 3, padding / 3, padding / 3, padding / 3);
                }


                // Queues a capture instead of drawing now, since the new views are not laid out
                // during this call.
                createPreview();
            }

        }
        // Photos picked before the view was recreated go into the new cells once these are laid
        // out, since each placement captures the canvas. They are counted anew.
        if (!mSelectedImages.isEmpty()) {
            noOfImages = 0;
            canvasView.post(new Runnable() {
                public void run() {
                    onPickedSuccessfully(mSelectedImages);
                }
            });
        }
        System.out.println("IMAGES -----" + IMGS.size());
        // Recycled only after every entry has been read.
        ta.recycle();
    }

    /**
     * The first tap on any cell or plus button opens a multi-image picker. After that, each tap
     * clears the picker's static checked set and the EventBus sticky events and asks for one image
     * for the tapped cell. Position is recorded first because onPickedSuccessfully reads it when
     * the results arrive.
     */
    private void callImagePickerEvent(View v) {
        Position = (Integer) v.getTag();
        Log.e("clicked", "" + (Integer) v.getTag());

        if (imageSelected) {
            PickerActivity.sCheckedImages.clear();
            EventBus.getDefault().removeAllStickyEvents();
            onClickPickImagesingle();

        } else {

            if (Position == 0) {
                onClickPickImageMultipleWithLimit(cellImage);

            } else {
                onClickPickImageMultipleWithLimit(v);
            }

            imageSelected = true;
        }
    }

    /**
     * Renders the current root into a bitmap twice its size by scaling the canvas by 2, so a 540
     * by 540 root yields 1080 by 1080. It clears the selected cell's highlight first so the
     * outline is not captured. It needs a laid-out root, since Bitmap.createBitmap rejects a zero
     * width or height. The result becomes both static snapshots and is returned.
     */
    public Bitmap screenShot() {


        View view = null;
        // Any type other than landscape or portrait, including square, is captured from root3.
        switch (gridsAdapter.type) {
            case "LANDSCAPE":
                view = canvasView.findViewById(R.id.root2);
                break;
            case "PORTRAIT":
                view = canvasView.findViewById(R.id.root1);


                break;
            default:
                view = canvasView.findViewById(R.id.root3);
                break;
        }
        if (selectedFrame != null)
            selectedFrame.setBackgroundResource(R.drawable.transparentframe);


        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth() * 2,
                view.getHeight() * 2, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        canvas.scale(2, 2);
        ImageEditingActivity.capturedBitmap = bitmap;
        savedBitmap = ImageEditingActivity.capturedBitmap;
        view.draw(canvas);
        return bitmap;

    }

    /**
     * Same capture as screenShot, but posted to the handler and without clearing the highlight, so
     * the snapshot is taken when the queued task runs, not when this is called.
     */
    public void createPreview() {
        handler.post(new Runnable() {
            public void run() {

                View view = null;
                switch (gridsAdapter.type) {
                    case "LANDSCAPE":
                        view = canvasView.findViewById(R.id.root2);
                        break;
                    case "PORTRAIT":
                        view = canvasView.findViewById(R.id.root1);
                        break;
                    default:
                        view = canvasView.findViewById(R.id.root3);
                        break;
                }

                Canvas canvas = new Canvas();
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth() * 2,
                        view.getHeight() * 2, Bitmap.Config.ARGB_8888);
                canvas.setBitmap(bitmap);
                canvas.scale(2, 2);
                ImageEditingActivity.capturedBitmap = bitmap;
                savedBitmap = ImageEditingActivity.capturedBitmap;
                view.draw(canvas);


            }
        });


    }

    /**
     * Opens the picker in multi-image mode. A pending replacement caps it at one image; otherwise
     * it is capped at limit.
     */
    public void onClickPickImageMultipleWithLimit(View v) {
        new Picker.Builder(getContext(), this, R.style.MIP_theme)
                .setPickMode(Picker.PickMode.MULTIPLE_IMAGES)
                .setLimit(replace ? 1 : limit)
                .build()
                .startActivity();
    }

    /**
     * Picker for one image. Setting singleImageSelected first makes placement use Position instead
     * of the order of the results.
     */
    public void onClickPickImagesingle() {
        singleImageSelected = true;

        new Picker.Builder(getContext(), this, R.style.MIP_theme)
                .setPickMode(Picker.PickMode.MULTIPLE_IMAGES)
                .setLimit(1)
                .build()
                .startActivity();
    }

    /**
     * Places each returned image into a cell, hides that cell's plus button, and gives the cell
     * handlers for moving, drag-swap, select and replace. Example with limit 4: a first pick of 3
     * images fills cells 0, 1 and 2 and counts 3. A later single pick for cell 3 counts 4, which
     * equals limit and marks the grid as filled. A double tap on cell 2 then sets replace, and the
     * one image returned goes to cell 2 without changing the count.
     */
    @Override
    public void onPickedSuccessfully(final ArrayList<ImageEntry> images) {
        try {
            System.out.println("POSITION ................" + Position);
            // The result list is kept so that a rebuilt view can place the same images again.
            mSelectedImages = images;

            Log.e("before if size==", "" + mSelectedImages.size());
            // noOfImages counts images across all picks but replacements, which go into a filled
            // cell. Once it, or the size of one result, equals limit, the grid is marked as filled.
            if (!replace)
                noOfImages = noOfImages + mSelectedImages.size();

            if (noOfImages == limit || mSelectedImages.size() == limit) {
                Log.e("size==", "" + mSelectedImages.size());
                ImageEditingActivity.checkIfimageisSelected = true;
            }


            for (int j = 0; j < mSelectedImages.size(); j++) {
                System.out.println("Position : " + Position);
                int selectedPos = 0;
                // A single pick or a replacement goes to the tapped cell. A multi pick fills cells
                // in order, so the j-th image lands in cell j; the picker limit keeps j within the
                // cell count.
                if (singleImageSelected || replace) {
                    selectedPos = Position;

                } else {
                    selectedPos = j;
                }
                final RelativeLayout highlihtedLayout = selected.get(selectedPos);
                (buttonArrayList.get(selectedPos)).setVisibility(View.GONE);

                pickedImageIndex = j;
                final TouchImageView child;


                int jpos;
                // replace is cleared on the first image placed; the picker's limit of one means a
                // replacement result holds only that image.
                if (replace) {
                    jpos = Position;
                    replace = false;

                } else {
                    jpos = j;
                }
                if (singleImageSelected) {
                    child = IMGS.get(Position);
                    child.setTag(Position);


                } else {
                    child = IMGS.get(jpos);
                    child.setTag(jpos);
                }


                // Hands the entry's string form to ImageResizer with a requested size of 2000 by
                // 1400. An OutOfMemoryError here or later in the loop reaches the handler below.
                Bitmap oldBitmap = ImageResizer.decodeSampledBitmapFromFile(
                        String.valueOf(mSelectedImages.get(j)), 2000, 1400);

                // CENTER_CROP fills the whole cell and crops whatever overflows.
                child.setScaleType(ImageView.ScaleType.CENTER_CROP);
                child.setImageBitmap(oldBitmap);
                // On each move inside the cell, this saves the view's image state and stops both
                // scroll views from taking the gesture. It then collapses the bottom sheet and
                // captures the collage again.
                child.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

                    @Override
                    public void onMove() {

                        child.savePreviousImageValues();
                        verticalScroll.requestDisallowInterceptTouchEvent(true);
                        horizontalScrollView.requestDisallowInterceptTouchEvent(true);
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        clickCount = 0;
                        screenShot();

                    }
                });

                // A long press starts a system drag whose local state is the pressed cell view,
                // with the cell's tag as the ClipData label. selectedFrame becomes this cell's
                // highlight frame so the drag listeners can paint it green.
                View.OnLongClickListener listenClick = new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        pos = (Integer) v.getTag();
                        ClipData.Item item = new ClipData.Item(IMAGEVIEW_TAG);
                        String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
                        ClipData dragData = new ClipData(v.getTag()
                                .toString(), mimeTypes, item);
                        Log.e("pos=", pos + "");
                        selectedFrame = highlihtedLayout;
                        // instance for the View.DragShadowBuilder

                        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(
                                v);

                        v.startDrag(dragData, // the data to be dragged
                                myShadow, // the drag shadow builder
                                v, // the dragged view, read back on drop
                                0 // no flags
                        );
                        return true;
                    }
                };

                // Every placed cell has this listener and returns true for each event, so each one
                // receives the drag events. Whichever cell gets an event turns the dragged cell's
                // highlight green.
                View.OnDragListener listenDrag = new View.OnDragListener() {
                    public boolean onDrag(View v, DragEvent event) {

                        int dragEvent = event.getAction();

                        selectedFrame
                                .setBackgroundResource(R.drawable.btn_bg_green);
                        switch (dragEvent) {
                            case DragEvent.ACTION_DRAG_ENTERED:
                                Log.i("Drag Event", "Entered");
                                break;
                            case DragEvent.ACTION_DRAG_EXITED:
                                Log.i("Drag Event", "Exited");
                                break;
                            // ACTION_DRAG_ENDED goes to every cell that accepted the drag, so the
                            // collage is captured once per cell; screenShot also clears the green
                            // highlight.
                            case DragEvent.ACTION_DRAG_ENDED:
                                screenShot();
                                Log.i("Drag Event", "Ended");
                                break;



                            // While hovering, the pointer position pans the portrait or landscape
                            // canvas so that cells out of view can be reached; the square layout
                            // is not panned.
                            case DragEvent.ACTION_DRAG_LOCATION:

                                if (isPotrait) {
                                    swapPotraitImages(v, event.getX(),
                                            event.getY());

                                }
                                if (isLandscape) {
                                    swapLanscapeImages(v, event.getX(),
                                            event.getY());

                                }
                                break;


                            // Dropping swaps the two cells' drawables and resets each view's zoom;
                            // dropping onto the dragged cell itself leaves its image in place.
                            case DragEvent.ACTION_DROP:

                                TouchImageView target = (TouchImageView) v;
                                TouchImageView dragged = (TouchImageView) event.getLocalState();

                                Drawable target_draw = target.getDrawable();
                                Drawable dragged_draw = dragged.getDrawable();

                                dragged.setImageDrawable(target_draw);
                                target.setImageDrawable(dragged_draw);

                                dragged.resetZoom();
                                target.resetZoom();


                                break;

                        }
                        return true;

                    }

                };
                child.setOnLongClickListener(listenClick);
                child.setOnDragListener(listenDrag);

                child.setOnClickListener(new DoubleClickListener() {


                    @Override
                    public void onSingleClick(View v) {


                        // A single tap selects the cell: it records the index and the cell's
                        // current bitmap, outlines only this cell in black and collapses the
                        // sheet. The cast holds because setImageBitmap stores a BitmapDrawable.
                        pos = (Integer) v.getTag();
                        finalOldBitmap = ((BitmapDrawable) child.getDrawable()).getBitmap();


                        Log.e("pos=", "" + pos);
                        // Every pass clears one highlight and sets this cell's again, so after the
                        // loop only cell pos is outlined in black.
                        for (int i = 0; i < selected.size(); i++) {
                            selected.get(i).setBackgroundResource(
                                    R.drawable.transparentframe);

                            selected.get(pos).setBackgroundResource(R.drawable.button_bg_black);
                        }
                        selectedFrame = highlihtedLayout;
                        selectedImageView = IMGS.get(pos);


                        // Chooses the bitmap the next flip or rotate starts from. Tapping a cell
                        // other than the one last edited resets the edit state and starts from its
                        // current bitmap. Tapping the same cell continues from its last result:
                        // the flip result if its last edit was a flip, else the rotated bitmap if
                        // it was rotated, else its current bitmap. Only the last assignment in
                        // each branch counts, and flipped and verticalFlipped always agree.
                        if (newPos != pos) {
                            flipped = false;
                            verticalFlipped = false;
                            angle = 0;
                            rotated = false;
                            if (!flipped)
                                selectedBitmap = finalOldBitmap;
                            else
                                selectedBitmap = transformedImage;


                            if (!verticalFlipped)
                                selectedBitmap = finalOldBitmap;
                            else
                                selectedBitmap = transformedImage;


                            if (!rotated)
                                selectedBitmap = finalOldBitmap;
                            else
                                selectedBitmap = rotatedBitmap;

                        } else {
                            if (rotated) {
                                if (!flipped)
                                    selectedBitmap = rotatedBitmap;
                                else
                                    selectedBitmap = transformedImage;


                                if (!verticalFlipped)
                                    selectedBitmap = rotatedBitmap;
                                else
                                    selectedBitmap = transformedImage;


                            } else {
                                if (!flipped)
                                    selectedBitmap = finalOldBitmap;
                                else
                                    selectedBitmap = transformedImage;


                                if (!verticalFlipped)
                                    selectedBitmap = finalOldBitmap;
                                else
                                    selectedBitmap = transformedImage;

                            }
                        }
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    }

                    // A double tap asks for a replacement image for this cell. It first clears the
                    // picker's static checked set and the EventBus sticky events, then Position
                    // takes the cell's tag and replace makes the picker allow one image.
                    @Override
                    public void onDoubleClick(View v) {
                        PickerActivity.sCheckedImages.clear();
                        EventBus.getDefault().removeAllStickyEvents();
                        Position = 0;
                        Position = (Integer) v.getTag();
                        replace = true;

                        onClickPickImageMultipleWithLimit(v);
                    }

                });
                // Captured once per placed image so that the snapshot follows each new photo.
                screenShot();
            }

        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the placement loop stops and a dialog appears; confirming
            // finishes every activity in the task and ends the process with System.exit.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
            builder.setTitle("Insufficient Memory");
            builder.setMessage("Please free memory to run efficiently....");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finishAffinity();
                    System.exit(0);
                }
            });
            builder.show();
        }

    }

    /**
     * Converts the drag point into the landscape window's coordinates and sets the horizontal
     * slider in proportion, which shifts root2 through the slider listener. Example: with
     * horizontalScroll_width 300 (so max 302), a slider 580 wide and a point at x 400 past the
     * window's screen left, progress is 302 * 400 / 600, which integer division makes 201.
     */
    private void swapLanscapeImages(View v, float x, float y) {
        int[] coords1 = {0, 0};
        relativelayout2.getLocationOnScreen(coords1);
        int absoluteLeft = coords1[0];

        int scroll = 20;
        Point point = new Point((int) x, (int) y);
        point = convertPoint(point, v, relativelayout2);

        // The max is set again on each drag event from the last measured width, the same value
        // calculateSliderLanscapeValue sets.
        slideHorizontal.setMax(horizontalScroll_width + 2);

        if (point.x > absoluteLeft)
            slideHorizontal.setProgress(slideHorizontal.getMax() * (point.x) / (slideHorizontal.getWidth() + scroll));

        // At or left of that edge the divisor grows by 10 more, so the same x gives a smaller
        // progress: 302 * 400 / 610 is 198.
        if (point.x <= absoluteLeft)
            slideHorizontal.setProgress(slideHorizontal.getMax() * (point.x) / (slideHorizontal.getWidth() + scroll + 10));


        System.out.println("position x=" + point.x);

        System.out.println("absoluteLeft =" + absoluteLeft);
    }

    /**
     * Vertical counterpart: the drag point's y in the portrait window sets the vertical slider to
     * max * y / slider height, and updateThumb redraws the thumb. With max 304, y 600 and height
     * 1200, progress is 152. A y exactly equal to the window's screen top changes nothing.
     */
    private void swapPotraitImages(View v, float x, float y) {
        int[] coords1 = {0, 0};
        relativelayout1.getLocationOnScreen(coords1);
        int absoluteTop = coords1[1];
        int absoluteBottom = coords1[1] + relativelayout1.getHeight();

        Point point = new Point((int) x, (int) y);
        point = convertPoint(point, v, relativelayout1);

        if (point.y > absoluteTop) {
            slideVertical.setProgress(slideVertical.getMax() * (point.y) / slideVertical.getHeight());
            slideVertical.updateThumb();

        }

        if (point.y < absoluteTop) {
            slideVertical.setProgress(slideVertical.getMax() * (point.y) / slideVertical.getHeight());
            slideVertical.updateThumb();
        }
    }

    /**
     * Moves a point from one view's local coordinates to another's by adding the difference of
     * their screen positions. For example, a point (10, 20) in a view at screen (100, 300) becomes
     * (70, 120) in a view at (40, 200).
     */
    public static Point convertPoint(Point fromPoint, View fromView, View toView) {
        final int[] fromCoord = new int[2];
        final int[] toCoord = new int[2];
        fromView.getLocationOnScreen(fromCoord);
        toView.getLocationOnScreen(toCoord);

        Point toPoint = new Point(fromCoord[0] - toCoord[0] + fromPoint.x,
                fromCoord[1] - toCoord[1] + fromPoint.y);

        return toPoint;
    }

    /**
     * Cancelling the picker changes nothing here; flags set when it was opened stay as they are.
     */
    @Override
    public void onCancel() {

    }

    /**
     * Posted so that the heights are read after layout. The vertical range is how much taller
     * root1 is than its window, plus 4, so a root 1500 high in a 1200 window gives a max of 304.
     */
    private void calculateSliderValue() {
        relativelayout1.post(new Runnable() {
            @Override
            public void run() {

                verticalScroll_height = (root1.getHeight() - relativelayout1.getHeight());
                Log.e("height=", "" + verticalScroll_height);
                slideVertical.setMax(verticalScroll_height + 4);

            }
        });
    }

    /**
     * Landscape counterpart using widths, plus 2: root2 1400 wide in an 1100 window gives a max of
     * 302.
     */
    private void calculateSliderLanscapeValue() {
        relativelayout2.post(new Runnable() {
            @Override
            public void run() {

                horizontalScroll_width = root2.getWidth() - relativelayout2.getWidth();
                Log.e("height=", "" + horizontalScroll_width);
                slideHorizontal.setMax(horizontalScroll_width + 2);

            }
        });
    }


    /**
     * Wires the toolbar buttons to onClick, then sets up the bottom sheet, both pan sliders, the
     * border width and corner radius sliders and the colour list, and finally paints all roots in
     * the current colour.
     */
    private void initListeners() {

        horizontalButton.setOnClickListener(this);
        verticalButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // A user drag on the sheet is snapped back at once, to expanded while the colour
                // list is open and to collapsed otherwise, so the sheet moves only through the
                // menu button and code.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    if (colorListview.getVisibility() == View.VISIBLE) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);


                }

                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Log.e("Bottom Sheet Behaviour", "STATE_COLLAPSED");
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        Log.e("Bottom Sheet Behaviour", "STATE_EXPANDED");
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Log.e("Bottom Sheet Behaviour", "STATE_HIDDEN");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        Log.e("Bottom Sheet Behaviour", "STATE_SETTLING");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });


        slideHorizontal.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                Log.e("progress=", "" + (float) (-progress));
                // Progress p moves root2 left by p pixels and brings its right part into the
                // window; the max progress is the overflow plus 2.
                root2.setTranslationX(-progress);
            }
        });

        slideVertical.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same for root1 vertically: progress p moves it up by p pixels.
                root1.setTranslationY(-progress);
            }
        });

        // Range and start are set before the listener is attached, so setProgress(2) triggers no
        // callback and padding keeps its starting value until the user moves the slider.
        borderSeekBar.setMax(8);
        borderSeekBar.setProgress(2);


        borderSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {


                        screenShot();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Progress 0 to 8 gives a ring of 1 to 9 pixels. At progress 5 each frame
                        // gets a 6 pixel ring with its inner corners rounded by the current
                        // radius, and each root gets 6 / 3 = 2 pixels of padding. Cells are not
                        // resized, so a wider ring covers more of the photo.
                        padding = progress + 1;
                        for (int i = 0; i < borderFrames.size(); i++) {

                            RelativeLayout frame = borderFrames.get(i);
                            float[] outerRadii = new float[]{0, 0, 0, 0, 0,
                                    0, 0, 0};

                            RectF insetRectangle;
                            if (padding < 1) {
                                insetRectangle = new RectF(1, 1, 1, 1);
                            } else {
                                insetRectangle = new RectF(padding, padding,
                                        padding, padding);

                            }

                            float[] innerRadii = new float[]{radius, radius,
                                    radius, radius, radius, radius, radius,
                                    radius};


                            // A RoundRectShape with zero outer radii and an inset rectangle draws
                            // a square outer edge around an inner rounded hole, so only a ring of
                            // the frame colour shows over the cell.
                            rndrect = new ShapeDrawable(new RoundRectShape(
                                    outerRadii, insetRectangle, innerRadii));
                            rndrect.getPaint().setColor(choosenColor);
                            frame.setBackground(rndrect);
                            // Root padding is set inside the loop, so it is applied once per frame
                            // with the same value.
                            root1.setPadding(padding / 3, padding / 3, padding / 3,
                                    padding / 3);
                            root2.setPadding(padding / 3, padding / 3, padding / 3,
                                    padding / 3);
                            root3.setPadding(padding / 3, padding / 3, padding / 3,
                                    padding / 3);

                        }

                        Log.e("progress", "" + progress);

                    }
                });

        // Corner radius runs from 0 to 150 pixels; the ring width keeps the current padding.
        cornerRadius.setMax(150);
        cornerRadius
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        screenShot();

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // The radius applies to all four inner corners; each corner takes an x and
                        // a y radius, hence eight entries.
                        radius = progress;
                        for (int i = 0; i < borderFrames.size(); i++) {

                            RelativeLayout frame = borderFrames.get(i);
                            float[] outerRadii = new float[]{0, 0, 0, 0, 0,
                                    0, 0, 0};

                            RectF insetRectangle;
                            if (padding < 1) {
                                insetRectangle = new RectF(1, 1, 1, 1);
                            } else {
                                insetRectangle = new RectF(padding, padding, padding, padding);

                            }

                            float[] innerRadii = new float[]{radius, radius,
                                    radius, radius, radius, radius, radius,
                                    radius};


                            rndrect = new ShapeDrawable(new RoundRectShape(
                                    outerRadii, insetRectangle, innerRadii));
                            rndrect.getPaint().setColor(choosenColor);
                            frame.setBackground(rndrect);


                        }

                        Log.e("progress", "" + progress);

                    }
                });
        colorListview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int i, long l) {
                        // Each entry is parsed as comma-separated red, green and blue, so
                        // "255,0,0" gives opaque red; an entry with fewer than three numbers
                        // throws here.
                        rgbColor = color[i];
                        String ARGB[] = rgbColor.split(",");
                        int r = Integer.parseInt(ARGB[0]);
                        int g = Integer.parseInt(ARGB[1]);
                        int b = Integer.parseInt(ARGB[2]);
                        colorBtn.setBackgroundColor(Color.rgb(r, g, b));
                        choosenColor = Color.rgb(r, g, b);
                        Log.e("choosen color=", "" + choosenColor);
                        // Hiding the list and resetting clickCount means the next menu press
                        // expands the sheet again.
                        colorListview.setVisibility(View.GONE);
                        clickCount = 0;
                        float[] outerRadii = new float[]{0, 0, 0, 0, 0, 0, 0,
                                0};
                        // Every ring is rebuilt in the new colour with the current padding and
                        // radius, since each frame has its own ShapeDrawable and paint.
                        for (int j = 0; j < borderFrames.size(); j++) {
                            RelativeLayout frame = borderFrames.get(j);

                            RectF insetRectangle = new RectF(padding,
                                    padding, padding, padding);


                            float[] innerRadii = new float[]{radius, radius,
                                    radius, radius, radius, radius, radius,
                                    radius};


                            rndrect = new ShapeDrawable(new RoundRectShape(
                                    outerRadii, insetRectangle, innerRadii));
                            rndrect.getPaint().setColor(choosenColor);
                            frame.setBackground(rndrect);

                        }
                        rndrect.getPaint().setColor(choosenColor);
                        // The current layout's root and window take the colour too, so the gaps
                        // between cells show it; the square layout also colours relativelayout1.
                        if (gridsAdapter.type.contains("LANDSCAPE")) {
                            root2.setBackgroundColor(choosenColor);
                            relativelayout2.setBackgroundColor(choosenColor);
                            screenShot();
                        } else if (gridsAdapter.type.contains("PORTRAIT")) {
                            root1.setBackgroundColor(choosenColor);
                            relativelayout1.setBackgroundColor(choosenColor);
                            screenShot();
                        } else {
                            root3.setBackgroundColor(choosenColor);
                            relativelayout1.setBackgroundColor(choosenColor);
                            screenShot();
                        }


                    }
                });
        // Initial colouring of all containers, so every layout starts in the shared colour: white,
        // unless a colour was picked earlier in the process.
        root1.setBackgroundColor(choosenColor);
        root2.setBackgroundColor(choosenColor);
        root3.setBackgroundColor(choosenColor);
        relativelayout1.setBackgroundColor(choosenColor);
        relativelayout2.setBackgroundColor(choosenColor);
        // This only shows the colour list; a pick hides it again.
        colorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorListview.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Builds one list item per colour string and pairs it with the name at the same index, so the
     * name array must be at least as long as the colour array. rgbColor starts as entry 21, which
     * needs at least 22 entries.
     */
    private void getListOfBorderColors() {
        colorName = getResources().getStringArray(R.array.background_name);
        color = getResources().getStringArray(R.array.background_rgba);
        rgbColor = color[21];
        colorList.clear();
        for (int i = 0; i < color.length; i++) {
            BeanColorList beanColor = new BeanColorList();
            beanColor.setmColorName(colorName[i]);
            beanColor.setmColorCode(color[i]);
            colorList.add(beanColor);
        }
        adapterForColorList = new AdapterForColorList(getActivity(), colorList);
        colorListview.setAdapter(adapterForColorList);

    }


    /**
     * Flip and rotate work on selectedBitmap and only while finalOldBitmap is set, which happens
     * on each single tap on a cell. After one edit it is cleared, so the next edit waits for
     * another tap. Each flip and rotate also clears the highlights, hides the sheet and captures
     * the collage again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.horizontalFlip:
                // Marks the selected cell as the one last edited, so a later tap on it continues
                // from this result.
                newPos = pos;

                if (finalOldBitmap != null) {
                    // Both angle branches mirror left to right with the same matrix; angle is
                    // either 0 or 90 here.
                    if (angle == 0 || angle == 360 || angle == 180) {

                        Bitmap img = selectedBitmap;
                        Log.e("angle 0=", "" + angle);
                        Matrix matrix = new Matrix();
                        // preScale(-1, 1) mirrors across the vertical axis, and createBitmap
                        // returns a new bitmap of the same size.
                        matrix.preScale(-1.0f, 1.0f);
                        transformedImage = Bitmap.createBitmap(img, 0, 0,
                                img.getWidth(), img.getHeight(), matrix,
                                true);

                        selectedImageView.setImageBitmap(transformedImage);
                        selectedBitmap = transformedImage;
                        flipped = true;
                        verticalFlipped = true;
                    }
                    if (angle == 90 || angle == 270) {

                        Bitmap img = selectedBitmap;
                        Log.e("angle 90=", "" + angle);
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1.0f, 1.0f);
                        transformedImage = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
                        selectedImageView.setImageBitmap(transformedImage);
                        selectedBitmap = transformedImage;
                        flipped = true;
                        verticalFlipped = true;
                    }

                    // Clearing it limits each tap to one edit.
                    finalOldBitmap = null;
                }
                for (int i = 0; i < selected.size(); i++) {
                    selected.get(i).setBackgroundResource(
                            R.drawable.transparentframe);
                }
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                screenShot();

                break;
            // The menu button toggles the sheet through clickCount.
            case R.id.menu:
                if (clickCount == 0) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                    clickCount = 1;

                } else if (clickCount == 1) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    clickCount = 0;

                }

                break;
            case R.id.rotateButton:
                newPos = pos;

                if (finalOldBitmap != null) {
                    Bitmap img = selectedBitmap;
                    Matrix matrix = new Matrix();
                    // Each press rotates a further 90 degrees clockwise from selectedBitmap. angle
                    // is assigned, not accumulated, so it stays 90 after any number of rotations.
                    angle = 90;
                    img = Bitmap.createScaledBitmap(img, img.getWidth(), img.getHeight(), true);
                    matrix.postRotate(angle);
                    // Rotating by 90 swaps the sides, so a 2000 by 1400 bitmap becomes 1400 by
                    // 2000, and the cell's CENTER_CROP then refills the cell.
                    rotatedBitmap = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
                    // Rotation clears the flip flags, so a later tap on this cell continues from
                    // the rotated bitmap.
                    flipped = false;
                    verticalFlipped = false;
                    selectedImageView.setImageBitmap(rotatedBitmap);
                    selectedBitmap = rotatedBitmap;
                    rotated = true;
                    finalOldBitmap = null;
                }
                for (int i = 0; i < selected.size(); i++) {
                    selected.get(i).setBackgroundResource(
                            R.drawable.transparentframe);
                }
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                screenShot();


                break;
            case R.id.verticalButton:
                newPos = pos;

                if (finalOldBitmap != null) {
                    if (angle == 0 || angle == 360 || angle == 180) {
                        Bitmap img = selectedBitmap;
                        Log.e("angle=", "" + angle);
                        Matrix matrix = new Matrix();
                        // preScale(1, -1) mirrors top to bottom; both angle branches do the same.
                        matrix.preScale(1.0f, -1.0f);
                        transformedImage = Bitmap.createBitmap(img, 0, 0,
                                img.getWidth(), img.getHeight(), matrix,
                                true);

                        selectedImageView.setImageBitmap(transformedImage);
                        selectedBitmap = transformedImage;
                        flipped = true;
                        verticalFlipped = true;
                    }
                    if (angle == 90 || angle == 270) {
                        Log.e("angle=", "" + angle);
                        Bitmap img = selectedBitmap;
                        Matrix matrix = new Matrix();
                        matrix.preScale(1.0f, -1.0f);
                        transformedImage = Bitmap.createBitmap(img, 0, 0,
                                img.getWidth(), img.getHeight(), matrix,
                                true);

                        selectedImageView.setImageBitmap(transformedImage);
                        selectedBitmap = transformedImage;
                        flipped = true;
                        verticalFlipped = true;
                    }
                    finalOldBitmap = null;
                }

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

                for (int i = 0; i < selected.size(); i++) {
                    selected.get(i).setBackgroundResource(
                            R.drawable.transparentframe);

                }
                screenShot();

                break;

        }

    }


    /**
     * The system's low-memory callback runs the same warning shown at view creation.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("low memory..", "1");

        LowMemoryAlerts lowMemoryAlerts = new LowMemoryAlerts();
        lowMemoryAlerts.warnIfLowMemory(getActivity());


    }
}
