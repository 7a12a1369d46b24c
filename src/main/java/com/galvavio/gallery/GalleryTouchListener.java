/*
 * On every touch, redraws the indicator and sets userTouched, so the next AutoScrollTask run waits
 * 20 s before advancing.
 */
package com.galvavio.gallery;

import android.view.MotionEvent;
import android.view.View;

final class GalleryTouchListener implements View.OnTouchListener
{
	GalleryTouchListener(final Activity_Gallery activity)
	{
		this.activity = activity;
	}
	
	@Override
    public final boolean onTouch(View v, MotionEvent m) 
    {
		int idx = this.activity.galleryView.getSelectedItemPosition();
		this.activity.updateIndicator(idx,this.activity.galleryView.getCount());
		this.activity.userTouched = true;
		
        // Returning false leaves the event unconsumed, so the gallery still scrolls and handles
        // item clicks itself.
        return false;
    }
	
	private Activity_Gallery activity;
}
