/*
 * Completes one branch row's image load: the loaded drawable goes into the row's image view and
 * that row's own progress bar is hidden, because each callback is created with the bar of the row
 * that asked for the load.
 */
package com.galvavio.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galvavio.utility.ImageLoadCallback;

final class BranchImageCallback
	implements ImageLoadCallback
{

	private BranchAdapter adapter;
	private final ProgressBar progressBar;

	BranchImageCallback(BranchAdapter adapter1, ProgressBar progressbar)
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
