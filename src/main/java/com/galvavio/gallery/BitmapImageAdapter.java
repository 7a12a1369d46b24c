/*
 * Supplies a Gallery with one full-width ImageView for each slot of a bitmap array, so the array
 * length fixes the item count. A null slot shows the qpon drawable in its place, which lets every
 * position display before all bitmaps have arrived. Items are identified only by position: getItem
 * returns the boxed index and getItemId returns the index itself.
 */
package com.galvavio.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.galvavio.R;
import com.galvavio.common.CommonUtil;

public final class BitmapImageAdapter extends BaseAdapter {
    private String tag;
    private Context context;
    /**
     * Held by reference from the constructor, so the caller's later writes into the array show up
     * here; slots may be null.
     */
    private Bitmap bitmaps[];

    public BitmapImageAdapter(Context context, Bitmap bitmaps[]) {
        tag = "imageadapter";
        this.context = context;
        this.bitmaps = bitmaps;
    }

    public final int getCount() {
        return bitmaps.length;
    }

    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    /**
     * Builds a new ImageView on every call and does not reuse the passed-in view; i must be within
     * the bitmaps array or the array access throws.
     */
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ImageView imageview = new ImageView(context);
        imageview = null;
        if (bitmaps[i] != null) {
            ImageView imageview1 = new ImageView(context);
            imageview1.setImageBitmap(bitmaps[i]);
            // FIT_XY stretches the image to full screen width and parent height.
            imageview1.setLayoutParams(new Gallery.LayoutParams(CommonUtil
                    .getScreenWidth(), Gallery.LayoutParams.MATCH_PARENT));
            imageview1.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            imageview = imageview1;
        } else {
            // The resource is decoded again on every call for a null slot.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.qpon);
            ImageView imageview2 = new ImageView(context);
            imageview2.setImageBitmap(bitmap);
            imageview2.setLayoutParams(new Gallery.LayoutParams(
                    CommonUtil.getScreenWidth(), Gallery.LayoutParams.MATCH_PARENT));
            imageview2
                    .setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            imageview = imageview2;
        }

        return imageview;
    }

    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
