/*
 * Puts the drawable loaded for a first-node row into that row's icon view; unlike the goods and
 * branch callbacks, it has no progress bar to hide.
 */
package com.galvavio.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galvavio.utility.ImageLoadCallback;

final class FirstNodeImageCallback
	implements ImageLoadCallback
{

	private FirstNodeAdapter adapter;

	FirstNodeImageCallback(FirstNodeAdapter adapter1)
	{
		adapter = adapter1;
	}

	@Override
	public final void onImageLoaded(Drawable drawable, ImageView imageview)
	{
		imageview.setImageDrawable(drawable);
	}
}
