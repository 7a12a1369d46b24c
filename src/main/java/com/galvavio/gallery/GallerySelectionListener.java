/*
 * Keeps the dot indicator in step with the gallery. Each selection change redraws the dots from
 * the gallery's selected position and item count; losing the selection leaves the dots unchanged.
 */
package com.galvavio.gallery;

import android.view.View;
import android.widget.AdapterView;

final class GallerySelectionListener implements AdapterView.OnItemSelectedListener 
{
	GallerySelectionListener(final Activity_Gallery activity)
	{
		this.activity = activity;
	}
	
	@Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) 
    {
		int idx = this.activity.galleryView.getSelectedItemPosition();
		this.activity.updateIndicator(idx,this.activity.galleryView.getCount());
    }

	@Override
    public final void onNothingSelected(AdapterView parent) 
    {

    }
	
	private Activity_Gallery activity;
}
