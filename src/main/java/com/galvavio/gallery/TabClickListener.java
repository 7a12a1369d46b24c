/*
 * A single listener shared by all three tabs that forwards the clicked view to selectTab, which
 * finds the view's position in tabButtons.
 */
package com.galvavio.gallery;

import android.view.View;

import com.galvavio.widget.TextButton;

final class TabClickListener implements View.OnClickListener
{
	TabClickListener(final Activity_Gallery activity)
	{
		this.activity = activity;
	}
	
	@Override
    public final void onClick(View v) 
    {
		// The cast holds because addTab only attaches this listener to TextButtons.
		this.activity.selectTab((TextButton)v);
    }
	
	private Activity_Gallery activity;
}
