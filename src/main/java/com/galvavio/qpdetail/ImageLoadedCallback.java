/*
 * AsyncImageLoader callback for the coupon-in-use screen: a loaded drawable replaces the target
 * ImageView's content, and a null drawable leaves whatever the view already shows.
 */
package com.galvavio.qpdetail;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galvavio.utility.ImageLoadCallback;

final class ImageLoadedCallback  implements ImageLoadCallback{
	    private QPon_using activity;
	    
	    ImageLoadedCallback(QPon_using activity){
	    	this.activity=activity;
	    }
	    
	    @Override
	    public final void onImageLoaded(Drawable imageDrawable, ImageView imageView) {
	    	if(imageDrawable!=null){
	    		imageView.setImageDrawable(imageDrawable);
	    	}
	    }
}
