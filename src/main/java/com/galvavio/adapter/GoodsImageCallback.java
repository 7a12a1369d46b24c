/*
 * Finishes one goods row's image load by setting the drawable on that row's image view and hiding
 * the progress bar captured when the row was built.
 */
package com.galvavio.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galvavio.utility.ImageLoadCallback;

final class GoodsImageCallback
	implements ImageLoadCallback
{

	private GoodsAdapter adapter;
	private final ProgressBar progressBar;

	GoodsImageCallback(GoodsAdapter adapter1, ProgressBar progressbar)
	{
		adapter = adapter1;
		progressBar = progressbar;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, ImageView imageview)
	{
		imageview.setImageDrawable(drawable);
		progressBar.setVisibility(View.GONE);
	}
}
