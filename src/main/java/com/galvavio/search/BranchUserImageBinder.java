/*
 * Binds adapter image cells for search_near_branchuser by starting an asynchronous load of a
 * remote drawable into each ImageView.
 */
package com.galvavio.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.galvavio.common.imageSize;
import com.galvavio.entity.Global;
import com.galvavio.utility.AsyncImageLoader;

final public class BranchUserImageBinder implements SimpleAdapter.ViewBinder{
	private search_near_branchuser activity;
	
	public BranchUserImageBinder(search_near_branchuser activity){
		this.activity = activity;
	}
	@Override
	public final boolean setViewValue(View view, Object data,
			String textRepresentation) {
		
		// Only ImageViews are handled: data is taken as a URL string, trimmed, and loaded at the
		// default size. Returning true stops SimpleAdapter's own binding, while false leaves every
		// other view to it.
		if (view instanceof ImageView) {
			ImageView iv = (ImageView) view;

			AsyncImageLoader asyncImageLoader = new AsyncImageLoader();							
			String url = (String) data;
			
			Global global = (Global) activity.getApplicationContext();
			
			asyncImageLoader.loadDrawable(url.trim(), iv, activity, global.getSubWeb(),imageSize.getDefaultSizeParam(), new ImageViewLoader(this));		

			return true;
		}
		return false;
	}
}
