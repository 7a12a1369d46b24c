/*
 * Supplies the guide pictures to a Gallery: six drawables are exposed by index, and each view is
 * an ImageView stretched with FIT_XY to fill its cell.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ImageGalleryAdapter extends BaseAdapter {
        public ImageGalleryAdapter(Context context) {
            this.context = context;
        }
        
        private Context context;
        private ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        /**
         * The order here is the display order; getCount returns this array's length, so adding or
         * removing an id changes the number of pages.
         */
        private Integer[] imageIds = {
                R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4, R.drawable.guide_6, R.drawable.guide_7
        };
        

        public final int getCount() {
            return this.imageIds.length;
        }

        /**
         * Items and ids are both just the index, boxed for getItem.
         */
        public final Object getItem(int idx) {
            return Integer.valueOf(idx);
        }

        public final long getItemId(int idx) {
            return idx;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            ImageView view;
            // A recycled view is reused and only its image is swapped; new views get match-parent
            // Gallery layout params built from layoutParams.
            if (convertView == null) {
                view = new ImageView(this.context);
                Gallery.LayoutParams params = new Gallery.LayoutParams(this.layoutParams);
                view.setLayoutParams(params);
                view.setAdjustViewBounds(false);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                view = (ImageView)convertView;
            }
            // position must be between 0 and getCount() minus 1, or this array lookup throws.
            view.setImageResource(this.imageIds[position]);
            return view;
        }
    }
