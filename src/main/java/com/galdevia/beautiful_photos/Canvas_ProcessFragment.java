/*
 * Shows the picture from the editing screen in a preview layout and lets the user change its
 * brightness and contrast and lay draggable text captions over it, then draws that layout into a
 * bitmap at twice its size. onCreateView sets things up in a fixed order: views and seek bar
 * ranges, then listeners, then the image, then the color and font lists. Captions are kept in
 * textViewArrayList, and the static pos chooses the one that the style, color, size, rotation,
 * bold, italic and delete controls act on; touching a caption sets pos to it. Results go to static
 * fields: saveBitmap holds the latest capture or contrast result, and viewWidth and viewHeight
 * hold the size of the captured layout.
 */
package com.galdevia.beautiful_photos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevia.beautiful_photos.beanClasses.BeanColorList;
import com.galdevia.beautiful_photos.beanClasses.BeanStyleList;
import com.galdevia.beautiful_photos.custom_adapter.AdapterForColorList;
import com.galdevia.beautiful_photos.custom_adapter.AdapterForStyleList;
import com.galdevia.beautiful_photos.custom_adapter.CustomGridsAdapter;
import com.galdevia.beautiful_photos.tabs.ImageEditingActivity;
import com.galdevia.beautiful_photos.tabs.ImageProcessingActivity;

import java.util.ArrayList;

/**
 * Receives clicks for its own buttons through onClick and switches on the view id. Seek bars,
 * lists, bottom sheets and captions get their own anonymous listeners.
 */
public class Canvas_ProcessFragment extends Fragment implements View.OnClickListener {

    private ImageButton brightnessButton, contrastButton, addTextButton, undoButton;
    private BottomSheetBehavior bottomSheetBehavior, addTextbottomSheetBehavior;
    private SeekBar seekBarContrast, seekBright;
    /**
     * The view drawn into the bitmap. It is static, so other classes can reach the preview layout
     * after this fragment has been laid out.
     */
    public static View captureView;
    TextView label;
    ImageView styleButton,colorButton;
    EditText subEditText;
    /**
     * Last bitmap made here. createPreview and screenShot set it to a 2x capture, and the contrast
     * bar sets it to the adjusted image. It stays null until the first posted capture runs, and
     * the text size listener reads its width.
     */
    public static Bitmap saveBitmap = null;
    /**
     * Unscaled width of captureView from the last posted capture. The stored bitmap is twice this
     * size in each direction.
     */
    public static int viewWidth;
    public static int viewHeight;
    ImageEditingActivity imageEditing;
    ImageProcessingActivity imageProcessing;
    CustomGridsAdapter gridsAdapter;
    AdapterForStyleList styleAdapter;
    AdapterForColorList colorAdapter;
    /**
     * Toggles that move between 0 and 1 on each press of the brightness or contrast button. At 0
     * the next press opens the sheet, and at 1 it closes it.
     */
    int brightCount = 0, contrastCOunt = 0;
    TextView textInfo;
    RelativeLayout previewLayout;
    View canvasView;
    ImageView imageViewProcess;
    String size, type;
    /**
     * Offset between a caption's position and the raw finger position, taken on ACTION_DOWN so
     * that dragging keeps the grab point under the finger.
     */
    int  xCoOrdinate = 0, yCoOrdinate = 0;
    int  seekbarPos = 0, colorpos;
    /**
     * Font family name used to build asset paths such as regular/Name-Regular.ttf. It is set to
     * the first style name when the lists load, and a style pick changes it.
     */
    static String  style;
    /**
     * Index the next new caption will get. It is raised only when a caption is added, so it always
     * matches textViewArrayList.size().
     */
    int addtextpos = 0;
    ArrayList<BeanStyleList> styleList = new ArrayList<BeanStyleList>();
    ArrayList<BeanColorList> colorList = new ArrayList<BeanColorList>();
    /**
     * Captions in the order they were added. A caption's index here is the value pos takes when
     * that caption is touched. The delete button empties a caption's text but leaves it in this
     * list.
     */
    ArrayList<TextView> textViewArrayList = new ArrayList<TextView>();
    String captionString;
    /**
     * Index into textViewArrayList of the caption being edited. Every control that calls
     * textViewArrayList.get(pos) throws IndexOutOfBoundsException while no caption exists yet.
     */
    static int pos=0;
    /**
     * Toggle for the add-text button: true means the next press opens the new-caption dialog, and
     * false means it collapses the text sheet.
     */
    Boolean addTextFlag = true;
    ImageButton setBoldText,setItalicText;
    ListView styleListView,colorListView;

    /**
     * Creates the other classes with new and keeps them only to read and write their fields: the
     * preferences and prefs name, the captured bitmap, the grid type and the preview bitmap.
     */
    public Canvas_ProcessFragment() {

        mainActivityObj = new MainActivity();
        imageEditing = new ImageEditingActivity();
        imageProcessing = new ImageProcessingActivity();
        gridsAdapter = new CustomGridsAdapter();

    }

    MainActivity mainActivityObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the fragment framework attaches the returned view.
        // Every later findViewById looks inside this view.
        canvasView = inflater.inflate(R.layout.canvas_processing_layout, container, false);

        // initViews has to run first, because the listener, image and list setup that follows all
        // use the views it looks up.
        initViews();
        initListeners();
        showImage();
        getColorAndFontStyle();

        return canvasView;
    }

    /**
     * Looks up every view, sets the seek bar ranges, reads the grid settings from preferences and
     * queues the first capture.
     */
    private void initViews() {

        previewLayout = (RelativeLayout) canvasView.findViewById(R.id.previewLayout);

        // gridsAdapter.type must be non-null here, or equals throws. In portrait mode the preview
        // gets a 32-pixel margin on each side; setMargins takes pixels, not dp.
        if (gridsAdapter.type.equals("PORTRAIT")) {
            CoordinatorLayout.LayoutParams relativeParams = (CoordinatorLayout.LayoutParams) previewLayout.getLayoutParams();
            relativeParams.setMargins(32, 32, 32, 32);
            previewLayout.setLayoutParams(relativeParams);
        }

        bottomSheetBehavior = BottomSheetBehavior.from(canvasView.findViewById(R.id.bottomSheetLayout));

        seekBright = (SeekBar) canvasView.findViewById(R.id.seekBright);
        seekBarContrast = (SeekBar) canvasView.findViewById(R.id.seekContrast);
        label = (TextView) canvasView.findViewById(R.id.text);
        imageViewProcess = (ImageView) canvasView.findViewById(R.id.imageViewProcess);

        brightnessButton = (ImageButton) canvasView.findViewById(R.id.brightness);
        contrastButton = (ImageButton) canvasView.findViewById(R.id.contrast);

        addTextButton = (ImageButton) canvasView.findViewById(R.id.addText);
        addTextbottomSheetBehavior = BottomSheetBehavior.from(canvasView.findViewById(R.id.addTextbottomSheetLayout));

        setItalicText = (ImageButton) canvasView.findViewById(R.id.italicButton);
        setBoldText = (ImageButton) canvasView.findViewById(R.id.boldButton);
        colorListView=(ListView)canvasView.findViewById(R.id.colorlist);
        colorButton=(ImageView)canvasView.findViewById(R.id.popupBtn);
        styleListView=(ListView)canvasView.findViewById(R.id.stylelist);
        styleButton=(ImageView)canvasView.findViewById(R.id.stylebtn);
        undoButton=(ImageButton)canvasView.findViewById(R.id.deleteButton);

        resizeText=(SeekBar)canvasView.findViewById(R.id.textSizeControl);
        rotateText=(SeekBar)canvasView.findViewById(R.id.textRotateControl);

        // Same id as previewLayout, so captureView is the preview layout itself and captures
        // include every caption added to it.
        captureView=canvasView.findViewById(R.id.previewLayout);

        // Brightness runs from 0 to 100 and starts at 50. Contrast runs from 0 to 10 and starts at
        // 3, a value the contrast listener treats as the unchanged picture. Setting a start value
        // applies no filter, because the bar listeners are attached later, when a button is
        // pressed.
        seekBright.setMax(100);
        seekBright.setProgress(50);
        seekBarContrast.setMax(10);
        seekBarContrast.setProgress(3);

        mainActivityObj.sharedPreferences = getActivity().getSharedPreferences(mainActivityObj.BEAUTIFUL_PHOTOS_PREFS, Context.MODE_PRIVATE);

        // Both keys default to null when the preference has never been written.
        type = mainActivityObj.sharedPreferences.getString("grid_type", null);
        size = mainActivityObj.sharedPreferences.getString("grid_size", null);
        createPreview();


    }

    /**
     * Shows the editor's captured bitmap, which must be non-null because its width is read for the
     * log. It then logs the laid-out sizes after layout and queues another capture.
     */
    private void showImage() {
        imageViewProcess.setImageBitmap(imageEditing.capturedBitmap);
        Log.e("b width and height=", imageEditing.capturedBitmap.getWidth() + "x" + imageEditing.capturedBitmap.getHeight());

        imageViewProcess.post(new Runnable() {
            @Override
            public void run() {
                Log.e("imagview w X h", imageViewProcess.getWidth() + "x" + imageViewProcess.getHeight());
                Log.e("layout w X h", previewLayout.getWidth() + "x" + previewLayout.getHeight());
            }
        });
        createPreview();
    }

    /**
     * Builds the color and font lists from string arrays and wires their item clicks to the
     * caption at pos. colorName must be at least as long as color, because it is indexed by
     * color's positions.
     */
    private void getColorAndFontStyle(){


        colorName = getResources().getStringArray(R.array.textColor_name);
        color = getResources().getStringArray(R.array.textColor_rgba);

        colorList.clear();
        for (int i = 0; i < color.length; i++) {
            BeanColorList beanColor = new BeanColorList();
            beanColor.setmColorName(colorName[i]);
            // Each color entry is kept as its raw comma-separated text. It is parsed only when the
            // entry is picked.
            beanColor.setmColorCode(String.valueOf(color[i]));
            colorList.add(beanColor);
        }
        colorAdapter = new AdapterForColorList(getActivity(), colorList);
        colorListView.setAdapter(colorAdapter);



        styleName=getResources().getStringArray(R.array.textStyle_name);

        styleList.clear();
        for(int s=0;s<styleName.length;s++){
            BeanStyleList beanStyle=new BeanStyleList();
            beanStyle.setStyleName(styleName[s]);
            styleList.add(beanStyle);
        }
        styleAdapter=new AdapterForStyleList(getActivity(),styleList);
        styleListView.setAdapter(styleAdapter);
        // Default font family for new captions. styleName must have at least one entry, or this
        // index throws.
        style=styleName[0];

        styleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Loads the regular face of the chosen family and sets it on the caption at pos.
                // Any bold or italic face the caption had is replaced. createFromAsset throws if
                // the asset file is missing.
                style=styleName[i];
                System .out.println("Style : "+style);



                String regular="regular/"+style+"-Regular.ttf";
                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),regular);
                textViewArrayList.get(pos).setTypeface(tf);

                // Both pop-up lists are hidden after a pick, so only one pick happens each time a
                // list is opened.
                styleListView.setVisibility(View.GONE);
                colorListView.setVisibility(View.GONE);

            }
        });

        colorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                colorpos=pos;

                // Only the first three comma-separated fields are used, and any further field is
                // ignored. An entry such as 255,128,0 gives Color.rgb(255,128,0). Integer.parseInt
                // does not trim, so a space after a comma throws NumberFormatException.
                String[] ARGB = color[i].split(",");
                int r = Integer.parseInt(ARGB[0]);
                int g = Integer.parseInt(ARGB[1]);
                int b = Integer.parseInt(ARGB[2]);

                // The color button's background shows the picked color. A double tap on a caption
                // later sets this background back to that caption's color.
                colorButton.setBackgroundColor(Color.rgb(r,g,b));
                textViewArrayList.get(pos).setTextColor(Color.rgb(r,g,b));

                colorListView.setVisibility(View.GONE);
                styleListView.setVisibility(View.GONE);

            }
        });



    }

    /**
     * Sends the button clicks to onClick, and sets up touch, bottom sheet and seek bar listeners
     * that read and write pos, seekbarPos and the two sheets.
     */
    private void initListeners() {

        styleButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);

        brightnessButton.setOnClickListener(this);
        contrastButton.setOnClickListener(this);

        addTextButton.setOnClickListener(this);
        setItalicText.setOnClickListener(this);
        setBoldText.setOnClickListener(this);

        undoButton.setOnClickListener(this);



        // A touch on the preview collapses both sheets. It returns false so the layout's own touch
        // handling still runs.
        previewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                addTextbottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return false;
            }
        });

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // The adjustment sheet collapses as soon as a drag starts, so the user cannot drag
                // it open. It opens only through the brightness and contrast buttons.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Log.e("Bottom Sheet Behaviour", "STATE_COLLAPSED");
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:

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
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        addTextbottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // A drag on the text sheet snaps it to expanded while a color or style list is
                // showing, so the list stays reachable. Otherwise it snaps to collapsed.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {

                    if(colorListView.getVisibility()==View.VISIBLE || styleListView.getVisibility() ==View.VISIBLE){

                        addTextbottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }else{
                        addTextbottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }

                }

                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:

                        Log.e("Bottom Sheet Behaviour", "STATE_COLLAPSED");
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:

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
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        resizeText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sets the caption at pos to the bar's value, in the sp units that
                // setTextSize(float) uses. This applies only while the value is no larger than
                // saveBitmap's pixel width, so saveBitmap must already have been created by the
                // posted capture.
                seekbarPos=progress;

                int width=saveBitmap.getWidth();
                if(seekbarPos<=width){
                    if (seekbarPos>width){
                        textViewArrayList.get(pos).setTextSize(width-10);
                    }else{
                        textViewArrayList.get(pos).setTextSize(progress);

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Enforce a minimum text size once the user releases the bar
                if(seekbarPos<20){
                    seekbarPos=20;
                    // setProgress calls onProgressChanged again, which applies the size of 20 to
                    // the caption.
                    resizeText.setProgress(seekbarPos);
                }
            }
        });

        // One bar step is one degree, from 0 to 360, and each value goes straight to the caption
        // at pos as its rotation.
        rotateText.setMax(360);
        rotateText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                textViewArrayList.get(pos).setRotation(progress);
                Log.e("progress=",progress+"");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.brightness:

                // The first press shows the brightness bar in the expanded sheet and closes the
                // text sheet; the second press collapses it. This counter is separate from the
                // contrast one, so each button keeps its own open or closed state.
                if (brightCount == 0) {
                    label.setText("Brightness");
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    addTextbottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    brightnessSeekBarControl();

                    brightCount = 1;
                } else if (brightCount == 1) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    brightCount = 0;
                }

                break;
            case R.id.contrast:
                if (contrastCOunt == 0) {
                    label.setText("Contrast");
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    addTextbottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    contrastSeekBarControl();
                    contrastCOunt = 1;
                } else if (contrastCOunt == 1) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    contrastCOunt = 0;
                }

                break;
            case R.id.addText:

                // The first press opens the new-caption dialog and the next press closes the text
                // sheet. The adjustment sheet is collapsed either way.
                if (addTextFlag) {
                    openDialog();
                    addTextFlag = false;
                } else if (!addTextFlag) {
                    addTextbottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    addTextFlag = true;
                }

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;

            case R.id.deleteButton:
                // Empties the caption at pos. The TextView stays in the layout and in the list, so
                // indices and addtextpos are unchanged.
                captionString=null;
                textViewArrayList.get(pos).setText("");
                addTextbottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case R.id.italicButton:
                changeFontStyleOfTextItalic();
                break;
            case R.id.boldButton:
                changeFontStyleOfTextBold();
                break;

            // The color and style lists are shown one at a time. bringToFront draws the shown list
            // above its sibling views.
            case R.id.popupBtn:
                styleListView.setVisibility(View.GONE);
                colorListView.setVisibility(View.VISIBLE);
                colorListView.bringToFront();
                break;
            case R.id.stylebtn:
                styleListView.bringToFront();
                styleListView.setVisibility(View.VISIBLE);
                colorListView.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * Toggles italic on the caption at pos and keeps its bold state. The current state is read
     * from the caption's typeface style bits, not from a field. The new face comes from the
     * italic, bolditalic, bold or regular asset folder, and the button image follows the result.
     */
    private void changeFontStyleOfTextItalic() {


        if(style!=null&&textViewArrayList.get(pos)!=null)
        {

            // setTypeface(tf, style) stores the requested style bits in the new typeface. Because
            // of that, the next isItalic and isBold checks show the state chosen here.
            if (textViewArrayList.get(pos).getTypeface().isItalic() == false) {

                String italic = "italic/"+style+"-Italic.ttf";

                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),italic);
                setItalicText.setImageResource(R.drawable.text_italics_selected);
                if(textViewArrayList.get(pos).getTypeface().isBold())
                {
                    String boldItalic = "bolditalic/"+style+"-BoldItalic.ttf";

                    Typeface boldItalicTypeface = Typeface.createFromAsset(getActivity().getAssets(),boldItalic);
                    textViewArrayList.get(pos).setTypeface(boldItalicTypeface, Typeface.BOLD_ITALIC);

                }else{

                    textViewArrayList.get(pos).setTypeface(tf, Typeface.ITALIC);

                }
            } else if (textViewArrayList.get(pos).getTypeface().isItalic() == true) {
                setItalicText.setImageResource(R.drawable.text_italics);
                String regular = "regular/"+style+"-Regular.ttf";

                Typeface regularTypeface = Typeface.createFromAsset(getActivity().getAssets(),regular);
                if(textViewArrayList.get(pos).getTypeface().isBold())
                {
                    String bold = "bold/"+style+"-Bold.ttf";

                    Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),bold);

                    textViewArrayList.get(pos).setTypeface(tf, Typeface.BOLD);

                }else{


                    textViewArrayList.get(pos).setTypeface(regularTypeface, Typeface.NORMAL);
                }

            }


        }



    }
    /**
     * Toggles bold on the caption at pos and keeps its italic state, with the same asset naming as
     * the italic toggle. When turning bold on over italic, it loads the italic file and asks for
     * BOLD_ITALIC, so TextView makes the bold from that face.
     */
    private void changeFontStyleOfTextBold() {

        if(style!=null&&textViewArrayList.get(pos)!=null)
        {
            if (textViewArrayList.get(pos).getTypeface().isBold() == false) {


                String bold = "bold/"+style+"-Bold.ttf";

                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),bold);
                setBoldText.setImageResource(R.drawable.text_bold_selected);
                if(textViewArrayList.get(pos).getTypeface().isItalic())
                {
                    String italic = "italic/"+style+"-Italic.ttf";

                    Typeface italicTypeface = Typeface.createFromAsset(getActivity().getAssets(),italic);
                    textViewArrayList.get(pos).setTypeface(italicTypeface, Typeface.BOLD_ITALIC);

                }else{

                    textViewArrayList.get(pos).setTypeface(tf, Typeface.BOLD);

                }
            } else if (textViewArrayList.get(pos).getTypeface().isBold() == true) {
                String regular = "regular/"+style+"-Regular.ttf";

                Typeface regularTypeface = Typeface.createFromAsset(getActivity().getAssets(),regular);
                setBoldText.setImageResource(R.drawable.text_bold);
                if(textViewArrayList.get(pos).getTypeface().isItalic())
                {
                    String italic = "italic/"+style+"-Italic.ttf";

                    Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),italic);

                    textViewArrayList.get(pos).setTypeface(tf, Typeface.ITALIC);

                }else{


                    textViewArrayList.get(pos).setTypeface(regularTypeface, Typeface.NORMAL);
                }

            }
        }



    }

    private void createPreview() {
        // Posted so it runs after layout, when captureView has its real size, since createBitmap
        // throws on a zero width or height. Both initViews and showImage call this, so two
        // captures are queued and the later one leaves its bitmap in saveBitmap.
        previewLayout.post(new Runnable() {
            @Override
            public void run() {
                Canvas bitmapCanvas = new Canvas();
                // The bitmap is twice the view's size and the canvas is scaled by 2, so the view
                // fills the whole bitmap at double resolution. A 540x720 layout gives a 1080x1440
                // bitmap.
                Bitmap bitmap = Bitmap.createBitmap(captureView.getWidth() * 2, captureView.getHeight() * 2, Bitmap.Config.ARGB_8888);

                viewWidth = captureView.getWidth();
                viewHeight = captureView.getHeight();

                Log.e("viewWidth=", viewWidth + " " + viewHeight);



                bitmapCanvas.setBitmap(bitmap);
                bitmapCanvas.scale(2.0f, 2.0f);
                // The same bitmap object is shared by the processing screen and saveBitmap. It is
                // filled by the draw call below.
                imageProcessing.proccessImagePreview=bitmap;
                saveBitmap=bitmap;

                captureView.draw(bitmapCanvas);


            }
        });
    }

    /**
     * Draws v at twice the given size right away, with the same 2x scaling as the posted capture,
     * and stores the result in saveBitmap. The sizes should match v's laid-out size: a larger size
     * leaves empty space and a smaller one crops. Either size at zero makes createBitmap throw.
     */
    public Bitmap screenShot(int vWidth, int vHeight, View v) {
        Canvas bitmapCanvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(vWidth * 2, vHeight * 2, Bitmap.Config.ARGB_8888);

        bitmapCanvas.setBitmap(bitmap);
        bitmapCanvas.scale(2.0f, 2.0f);
        saveBitmap=bitmap;

        v.draw(bitmapCanvas);
        return bitmap;
    }

    /**
     * Reopens the caption at pos for editing, with its current text filled in. OK replaces the
     * text and opens the text sheet, and Cancel changes nothing.
     */
    public void editDialog(){
        AlertDialog.Builder alert;


        View subView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog, null);
        subEditText = (EditText) subView.findViewById(R.id.dialogEditText);

        // The Material alert theme exists from Lollipop on. Older versions use the default dialog
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alert = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            alert = new AlertDialog.Builder(getActivity());
        }

        alert.setTitle("Enter text to display:");
        captionString=textViewArrayList.get(pos).getText().toString();
        if(captionString!=null){
            System.out.println("Text already entered : "+captionString);
            subEditText.setText(captionString);
        }

        alert.setView(subView);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                System.out.println("Position ..... : " + pos);
                captionString = subEditText.getText().toString();
                textViewArrayList.get(pos).setText(captionString);
                // The listeners are set again on every caption. Each setter replaces the one set
                // before, so they do not pile up.
                addTextViewListener();
                addTextbottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog dialog = alert.create();
        // Asks for the soft keyboard to show as soon as the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

    }
    /**
     * Asks for a new caption. Only OK creates the TextView, adds it to the preview and the list,
     * makes it current, resets its look and opens the text sheet.
     */
    public void openDialog() {
        AlertDialog.Builder alert;


        View subView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog, null);
        subEditText = (EditText) subView.findViewById(R.id.dialogEditText);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alert = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            alert = new AlertDialog.Builder(getActivity());
        }

        alert.setTitle("Enter text to display:");




        if(captionString!=null){
            System.out.println("Text already entered : "+captionString);
        }

        alert.setView(subView);
        System.out.println("Position : " + pos);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The new caption's index is taken only when OK adds it, so Cancel keeps pos on an
                // existing caption. addtextpos rises only here, so it stays equal to
                // textViewArrayList.size().
                pos=addtextpos;
                seekbarPos=0;
                captionString = subEditText.getText().toString();


                // The new caption wraps its text and is centered in the preview. It can then be
                // dragged with the touch listener.
                textInfo = new TextView(getActivity());
                selectedTextView=new TextView(getActivity());
                System.out.println("Caputured Image height : "+imageEditing.capturedBitmap.getHeight()+" Width : "+imageEditing.capturedBitmap.getWidth());
                RelativeLayout.LayoutParams lpImage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lpImage.addRule(RelativeLayout.CENTER_IN_PARENT);
                textInfo.setLayoutParams(lpImage);
                // The caption is added to the list before resetAllTextViewAttributes runs. That
                // method reads textViewArrayList.get(pos), and the size and rotation bar listeners
                // it triggers do too.
                previewLayout.addView(textInfo);
                textViewArrayList.add(textInfo);
                addtextpos=addtextpos+1;
                // which is the positive button constant, so every caption gets the same tag.
                textInfo.setTag(which);
                resetAllTextViewAttributes(textInfo, captionString);
                addTextViewListener();
                addTextbottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getActivity(), "Cancel", Toast.LENGTH_LONG).show();

            }
        });

        AlertDialog dialog = alert.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Gives a new caption the regular face of the current family, one line of text and white
     * color. It resets the color button and the bold and italic images. setProgress notifies the
     * bar listeners when the value changes, which applies size 20 and rotation 2 to the caption at
     * pos.
     */
    private void resetAllTextViewAttributes(TextView textInfo, String captionString) {

        if(style!=null){

            String regular="regular/"+style+"-Regular.ttf";
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),regular);
            textInfo.setTypeface(tf);
        }

        textInfo.setText(captionString);
        textInfo.setMaxLines(1);
        selectedTextView = textViewArrayList.get(pos);
        selectedTextView.setTextColor(Color.WHITE);

        colorButton.setBackgroundResource(R.drawable.color);
        resizeText.setProgress(20);
        rotateText.setProgress(2);
        setItalicText.setImageResource(R.drawable.text_italics);
        setBoldText.setImageResource(R.drawable.text_bold);

    }

    /**
     * Sets long-click, double-tap and touch listeners on every caption. The touch listener sets
     * pos first, so the other two and every control act on the caption the finger is on.
     */
    private void addTextViewListener() {


        for (int i = 0; i < textViewArrayList.size(); i++) {

            final int finalI = i;

            System.out.println("Text view array list : " + String.valueOf(textViewArrayList.get(pos)));



            textViewArrayList.get(i).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // isLongPress is set on ACTION_DOWN and cleared on move and up, so a drag does
                    // not open the edit dialog.
                    if (isLongPress) {

                        editDialog();

                    }

                    return true;
                }
            });


            textViewArrayList.get(i).setOnClickListener(new DoubleClickListener() {
                @Override
                public void onSingleClick(View v) {

                }

                @Override
                public void onDoubleClick(View v) {
                    //On Double Tap go for text View Rotation and Resize



                    Log.e("index=",pos+"");


                    // Gives every caption a transparent frame and then gives the one at pos a
                    // selection border. This makes the selected caption the only outlined one.
                    for (int i = 0; i < textViewArrayList.size(); i++) {
                        textViewArrayList.get(i).setBackgroundResource(R.drawable.transparentframe);
                        selectedTextView = textViewArrayList.get(pos);
                        selectedTextView.setBackgroundResource(R.drawable.textview_selection_border);

                    }



                    colorButton.setBackgroundColor(textViewArrayList.get(pos).getCurrentTextColor());
                    // The rotation is cut to a whole number, so 45.7 becomes 45. The bar's
                    // listener then applies that whole value back to the caption.
                    rotateText.setProgress((int) textViewArrayList.get(pos).getRotation());


                    setBoldText.setImageResource( (textViewArrayList.get(pos).getTypeface().isBold())? R.drawable.text_bold_selected:R.drawable.text_bold);
                    setItalicText.setImageResource( (textViewArrayList.get(pos).getTypeface().isItalic())? R.drawable.text_italics_selected:R.drawable.text_italics);



                    addTextbottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            });



            textViewArrayList.get(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    // finalI is captured for each caption, so touching a caption always sets pos
                    // to its own index in the list.
                    pos=finalI;
                    System.out.println("Position ..... : " + pos);

                    switch (event.getActionMasked()){
                        case MotionEvent.ACTION_DOWN:
                            // Stores view position minus finger position. Worked through: with the
                            // view at x 100 and the finger at raw x 300, the offset is -200;
                            // moving the finger to 350 puts the view at 150.
                            xCoOrdinate = (int)(view.getX()- event.getRawX());
                            yCoOrdinate = (int)(view.getY()- event.getRawY());
                             isLongPress=false;

                            if(System.currentTimeMillis()>longClickDuration){

                                isLongPress = true;
                            }else{
                                isLongPress=false;
                            }

                            break;
                        case MotionEvent.ACTION_MOVE:
                            // A zero-length animation moves the view at once. Raw coordinates are
                            // used because the view's own coordinates change as it moves.
                            view.animate()
                                    .x(event.getRawX() + xCoOrdinate)
                                    .y(event.getRawY() + yCoOrdinate)
                                    .setDuration(0)
                                    .start();
                            isLongPress=false;


                            break;
                        case MotionEvent.ACTION_UP:
                            isLongPress=false;

                            break;
                        default:
                            break;
                    }
                    // Returning false lets the TextView go on handling the event, so its click and
                    // long-click listeners still fire.
                    return false;
                }
            });

        }
    }

    /**
     * Shows the contrast bar in place of the brightness bar and sets its listener, which replaces
     * any earlier one.
     */
    private void contrastSeekBarControl() {

        seekBarContrast.setVisibility(View.VISIBLE);
        seekBright.setVisibility(View.GONE);
        seekBarContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Values 0 to 3 show the unchanged captured picture, and the starting value of 3
                // falls in this range.
                if (progress <= 3) {
                    imageViewProcess.setImageBitmap(imageEditing.capturedBitmap);
                } else {
                    // With the bar's 0..10 range this branch sees progress 4..10. Contrast is then
                    // 3..9 and the added offset is progress - 255, from -251 to -245. For progress
                    // 5, a channel of 100 becomes 100 * 4 - 250 = 150. The editor's picture is put
                    // back first, so each value applies to it and not to the last result.
                    imageViewProcess.setImageBitmap(imageEditing.capturedBitmap);
                    // The result is baked into a new bitmap, which becomes saveBitmap and is shown
                    // in place of the original.
                    saveBitmap = changeBitmapContrast(imageViewProcess, progress - 1, seekBar.getProgress() - 255);
                    imageViewProcess.setImageBitmap(saveBitmap);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Shows the brightness bar in place of the contrast bar. Brightness is applied as a color
     * filter on the ImageView, so it is not drawn into saveBitmap the way a contrast change is.
     */
    private void brightnessSeekBarControl() {
        seekBright.setVisibility(View.VISIBLE);
        seekBarContrast.setVisibility(View.GONE);
        seekBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Values 0 to 3 show the captured picture again.
                if (progress <= 3) {
                    imageViewProcess.setImageBitmap(imageEditing.capturedBitmap);
                } else {
                    imageViewProcess.setColorFilter(setBrightness(progress));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Splits the 0 to 100 range at 65. At 65 or above, a light gray is laid over the image with
     * alpha (progress - 65) * 255 / 100, so 85 gives 51 and 100 gives 89. Below 65, a near-black
     * is drawn over the image's own pixels with alpha (65 - progress) * 255 / 100, so 50 gives 38
     * and 4 gives 155.
     */
    public static PorterDuffColorFilter setBrightness(int progress) {
        PorterDuffColorFilter filterColor;

        if (progress >= 65) {
            int value = (progress - 65) * (255) / (100);

            filterColor = new PorterDuffColorFilter(Color.argb(value, 220, 220, 220), PorterDuff.Mode.SRC_OVER);

        } else {
            int value = (65 - progress) * (255) / (100);

            filterColor = new PorterDuffColorFilter(Color.argb(value, 1, 1, 1), PorterDuff.Mode.SRC_ATOP);

        }

        return filterColor;


    }




    /**
     * Reads the ImageView's drawing cache, so it works on the view's rendered pixels at the view's
     * size, not on the source bitmap. Each red, green and blue value becomes value * contrast +
     * brightness, clamped to 0 to 255. Alpha is left unchanged.
     */
    public static Bitmap changeBitmapContrast(ImageView iv, float contrast, float brightness) {

        iv.buildDrawingCache();
        Bitmap bmp = iv.getDrawingCache();

        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1, 0});

        // The output has the cache's size and pixel config. The color matrix filter changes the
        // pixels as they are drawn into it.
        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);

        return ret;
    }





    SeekBar resizeText;
    SeekBar rotateText;
    /**
     * Color entries as comma-separated text, filled by getColorAndFontStyle and read again when a
     * color is picked.
     */
    public static String[] color;
    public static String[] colorName,styleName;
    /**
     * Caption that resetAllTextViewAttributes colors white and that the double tap outlines. It is
     * always taken from textViewArrayList at pos.
     */
    public static TextView selectedTextView;

    private int longClickDuration = 3000;
    /**
     * Decides whether a long click opens the edit dialog. Only the caption touch listener writes
     * it.
     */
    private boolean isLongPress = false;
}
