/*
 * Image-load callback that puts a loaded drawable into its target ImageView; if the image or the
 * view is null, the view is left as it was.
 */
package com.galvavio.shop;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class BranchImageCallback implements com.galvavio.utility.ImageLoadCallback
{

	private ShopDetailInfo_BranchFromGoodsID detail;
	
	BranchImageCallback(ShopDetailInfo_BranchFromGoodsID detail)
	{
		super();
		this.detail = detail; 
	}
	
	
	@Override
	public final void onImageLoaded(Drawable image, ImageView imageView)
	{
		if(image != null && imageView != null)
		{
			imageView.setImageDrawable(image);
		} 
	}

}
