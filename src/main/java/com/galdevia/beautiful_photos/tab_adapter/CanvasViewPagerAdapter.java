/*
 * Builds canvas preview pages for a ViewPager. Page 0 shows canvasImgs[0] whole with the border
 * views hidden. Every other page cuts canvasImgs[1] into left, right, top, bottom and center
 * pieces and shows them in the matching views. The image-view fields are reassigned each time a
 * page is inflated, so splitCanvasBitmap always works on the page most recently built in
 * instantiateItem. The border colour comes from a comma-separated "r,g,b" string that is read
 * once, when the adapter is created.
 */
package com.galdevia.beautiful_photos.tab_adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galdevia.beautiful_photos.CanvasFragment;
import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.custom_adapter.CustomGridsAdapter;

import java.util.Arrays;

public class CanvasViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private Bitmap[] canvasImgs = null;
    /**
     * Point at the views of the latest inflated page only; earlier pages keep their own views,
     * which these fields no longer reference.
     */
    ImageView centerImageView,leftImageView,rightImageView,topImageView,bottomImageView,mainImageView;
    /**
     * Shared output buffer for the five cut pieces; slot 5 is never filled, and every split
     * overwrites the previous contents.
     */
    Bitmap[] imgs = new Bitmap[6];
    CustomGridsAdapter gridsAdapter= new CustomGridsAdapter();
    CanvasFragment canvas=new CanvasFragment();
    /**
     * Copied from the static CanvasFragment.rgbColor when the adapter is built, so later changes
     * to that static do not reach existing adapters.
     */
    String merchandise,color=CanvasFragment.rgbColor;

    public CanvasViewPagerAdapter (Context context, Bitmap[] imgs,String merchandise) {
        mContext = context;
        this.canvasImgs =imgs;
        this.merchandise=merchandise;
    }

    @Override
    public int getCount() {
        // One page per bitmap slot, but only indices 0 and 1 are ever read: with three or more
        // slots, every page after the first shows the split of canvasImgs[1].
        return canvasImgs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object objects) {
        // Each page is keyed by its own root view, the object instantiateItem returns.
        return view == objects;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View imageLayout;
        // Chooses the layout from the grids adapter's type string; any value other than SQUARE or
        // PORTRAIT, including LANDSCAPE, inflates the landscape layout.
        switch (gridsAdapter.type){
            case "SQUARE":
                imageLayout = LayoutInflater.from(mContext).inflate(R.layout.canvas_preview_square, container, false);break;
            case "PORTRAIT":
                imageLayout = LayoutInflater.from(mContext).inflate(R.layout.canvas_preview_portrait, container, false);break;
            case "LANDSCAPE":
                imageLayout = LayoutInflater.from(mContext).inflate(R.layout.canvas_preview_landscape, container, false);break;
            default :
                imageLayout = LayoutInflater.from(mContext).inflate(R.layout.canvas_preview_landscape, container, false);break;
        }

        // These assignments must run before splitCanvasBitmap, which reads the fields rather than
        // taking views as arguments.
        leftImageView= (ImageView) imageLayout.findViewById(R.id.leftImage);
        rightImageView= (ImageView) imageLayout.findViewById(R.id.rightImage);
        topImageView= (ImageView) imageLayout.findViewById(R.id.topImage);
        bottomImageView= (ImageView) imageLayout.findViewById(R.id.bottomImage);
        centerImageView= (ImageView) imageLayout.findViewById(R.id.canvasCollage);
        mainImageView= (ImageView) imageLayout.findViewById(R.id.previewCollage);

        // Expects at least three comma-separated integers, for example "255,128,0" gives
        // Color.rgb(255,128,0); fewer parts or non-numeric text throws.
        String ARGB[] = color.split(",");
        int r = Integer.parseInt(ARGB[0]);
        int g = Integer.parseInt(ARGB[1]);
        int b = Integer.parseInt(ARGB[2]);
        leftImageView.setBackgroundColor(Color.rgb(r,g,b));
        rightImageView.setBackgroundColor(Color.rgb(r,g,b));
        topImageView.setBackgroundColor(Color.rgb(r,g,b));
        bottomImageView.setBackgroundColor(Color.rgb(r,g,b));
        centerImageView.setBackgroundColor(Color.rgb(r,g,b));

        // The first page shows the uncut picture on its own; any other page with a null
        // canvasImgs[1] keeps only the coloured backgrounds.
        if(position==0){
            leftImageView.setVisibility(View.GONE);
            rightImageView.setVisibility(View.GONE);
            topImageView.setVisibility(View.GONE);
            bottomImageView.setVisibility(View.GONE);
            centerImageView.setVisibility(View.GONE);
            mainImageView.setImageBitmap(canvasImgs[0]);
        }else if(canvasImgs[1]!=null)
            splitCanvasBitmap(canvasImgs[1]);

        container.addView(imageLayout);
        return imageLayout;
    }
    /**
     * Splits the canvas picture into left, right, top, bottom and center blocks
     * and shows them in the matching image views.
     */
    private Bitmap[] splitCanvasBitmap(Bitmap picture){
        Bitmap image = picture;

        int imgW = image.getWidth(), imgH = image.getHeight();

        // For a 1000x800 picture: side strips are 100 wide and 600 tall, top and bottom strips 840
        // wide and 80 tall, and the center is 840x600. Each region must lie inside the picture, or
        // createBitmap throws.
        int croppedWidthSide = (int) (imgW * 0.10d);
        int croppedHeightSide = (int) (imgH-(imgW * 0.10d*2));

        int croppedWidthTop = (int) (imgW - (imgH * 0.10d*2));
        int croppedHeightTop = (int) (imgH * 0.10d);

        int croppedWidthCenter = (int) (imgW - (imgH * 0.10d*2));
        int croppedHeightCenter = (int) (imgH-(imgW * 0.10d*2));

        Resources res = mContext.getResources();
        // Only the number of entries in this typed-array resource matters below: exactly one entry
        // means the five pieces are shown, otherwise the center gets the whole picture scaled.
        TypedArray ta = res.obtainTypedArray(gridsAdapter.id);
        int n = ta.length();
        String[][] array = new String[n][];
        for (int i = 0; i < n; ++i) {
            int id = ta.getResourceId(i, 0);
            if (id > 0) {
                array[i] = res.getStringArray(id);
                Log.e(" array",""+i+" "+ Arrays.toString(array[i]));
                Log.e("Grids Selected ", "" + array.length);
            }
        }
        // Returns the typed array to the system; it must not be read after this call.
        ta.recycle();

        Log.e("picture w n h", picture.getWidth()+" "+picture.getHeight());
        // Left strip starts at x 0 and uses the side width as its y offset, so for 1000x800 it
        // covers x 0-99, y 100-699.
        imgs[0] = Bitmap.createBitmap(image,0, croppedWidthSide, croppedWidthSide, croppedHeightSide);
        Log.e("picture  w n h"," "+imgs[0].getWidth()+" "+imgs[0].getHeight());
        if(array.length==1) leftImageView.setImageBitmap(imgs[0]);

        // Right strip mirrors the left, starting side-width pixels from the right edge: x 900-999
        // for a 1000-wide picture.
        imgs[1] = Bitmap.createBitmap(image, imgW - croppedWidthSide, croppedWidthSide, croppedWidthSide, croppedHeightSide);
        Log.e("picture w n h", imgs[1].getWidth()+" "+imgs[1].getHeight());
        if(array.length==1) rightImageView.setImageBitmap(imgs[1]);

        // Top strip uses the top height as its x offset, so for 1000x800 it covers x 80-919, y
        // 0-79.
        imgs[2] = Bitmap.createBitmap(image, croppedHeightTop, 0, croppedWidthTop, croppedHeightTop);
        Log.e("picture w n h", imgs[2].getWidth()+" "+imgs[2].getHeight());
        if(array.length==1) topImageView.setImageBitmap(imgs[2]);

        // Bottom strip is the top strip moved to the last top-height rows: y 720-799 for an
        // 800-tall picture.
        imgs[3] = Bitmap.createBitmap(image, croppedHeightTop,  imgH-croppedHeightTop, croppedWidthTop, croppedHeightTop);
        Log.e("picture w n h", imgs[3].getWidth()+" "+imgs[3].getHeight());
        if(array.length==1) bottomImageView.setImageBitmap(imgs[3]);

        // Center starts at x side-width and y top-height, so for 1000x800 it covers x 100-939, y
        // 80-679.
        imgs[4] = Bitmap.createBitmap(image,croppedWidthSide,croppedHeightTop, croppedWidthCenter, croppedHeightCenter);
        Log.e("picture w n h", imgs[4].getWidth()+" "+imgs[4].getHeight());
        if(array.length==1) centerImageView.setImageBitmap(imgs[4]);
        else{
            // The view is 0x0 until laid out, so scaling waits for the first global layout. The
            // listener removes itself so it runs once. It keeps this page's view, since the field
            // moves on to any page built before that layout.
            final ImageView centerImageView = this.centerImageView;
            ViewTreeObserver vto = centerImageView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    centerImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = centerImageView.getHeight();
                    int width = centerImageView.getWidth();
                    System.out.println("Center Imageview Height :" + centerImageView.getHeight() + "Width : " + centerImageView.getWidth());

                    // Stretches the whole source picture, not the cut center, to the view's
                    // laid-out size; FIT_XY keeps it from being rescaled again.
                    Bitmap center=Bitmap.createScaledBitmap(canvasImgs[1], centerImageView.getWidth(),centerImageView.getHeight(), true);
                    System.out.println("Center.getHeight : "+center.getHeight()+ "Center.getWidth : "+center.getWidth());
                    centerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    centerImageView.setImageBitmap(center);

                }
            });
        }
        return imgs;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires each preview layout's root to be a RelativeLayout, or removal throws
        // ClassCastException.
        container.removeView((RelativeLayout) object);
    }
}
