package com.galdevia.beautiful_photos.tab_adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galdevia.beautiful_photos.R;

/**
 * Product preview pages: the picture, then the mug mock-ups with the picture's slices, or the
 * mounted picture's side view in the border colour.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private Bitmap[] mImageResources;
    private Bitmap[] slices;
    String merchandise, color;

    public ViewPagerAdapter(Context context, Bitmap[] mImageResources, Bitmap[] slices, String merchandise) {
        mContext = context;
        this.mImageResources = mImageResources;
        this.slices = slices;
        this.merchandise = merchandise;
    }

    public ViewPagerAdapter(Context context, Bitmap[] mImageResources, String merchandise, String color) {
        mContext = context;
        this.mImageResources = mImageResources;
        this.merchandise = merchandise;
        this.color = color;
    }

    @Override
    public int getCount() {
        return mImageResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.preview_pager_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.pageImage);

        if (position == 0) {
            imageView.setImageBitmap(mImageResources[0]);
        } else if (merchandise.equals("Mugs")) {
            // With no picture there is no slice, and the mug is shown bare.
            imageView.setImageBitmap(slices[position] == null ? mImageResources[position]
                    : putSliceOnMug(mImageResources[position], slices[position]));
        } else {
            // "r,g,b" as CanvasFragment keeps the border colour.
            String ARGB[] = color.split(",");
            imageView.setImageBitmap(mImageResources[position]);
            imageView.setColorFilter(Color.rgb(Integer.parseInt(ARGB[0]), Integer.parseInt(ARGB[1]),
                    Integer.parseInt(ARGB[2])), PorterDuff.Mode.MULTIPLY);
        }

        container.addView(itemView);
        return itemView;
    }

    /**
     * Draws the slice, keeping its shape, centred on the printable body of the mug view (60% of
     * its width and 70% of its height).
     */
    public static Bitmap putSliceOnMug(Bitmap mug, Bitmap slice) {
        Bitmap page = mug.copy(Bitmap.Config.ARGB_8888, true);
        int w = page.getWidth(), h = page.getHeight();
        float scale = Math.min(w * 0.6f / slice.getWidth(), h * 0.7f / slice.getHeight());
        int sw = (int) (slice.getWidth() * scale), sh = (int) (slice.getHeight() * scale);
        Canvas canvas = new Canvas(page);
        canvas.drawBitmap(slice, null, new Rect((w - sw) / 2, (h - sh) / 2, (w + sw) / 2, (h + sh) / 2), null);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
