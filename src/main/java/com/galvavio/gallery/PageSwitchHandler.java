/*
 * Applies auto-scroll page changes on the looper it was built with, which Activity_Gallery sets to
 * the main looper. State 1 selects the item at "idx" and redraws the indicator; any other state is
 * ignored.
 */
package com.galvavio.gallery;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PageSwitchHandler extends  Handler
{
	PageSwitchHandler(final Activity_Gallery activity, final Looper looper)
	{
		super(looper);
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg)
	{
		// Missing keys read as 0, so a message without "state" does nothing.
		int state = msg.getData().getInt("state");
		int pageNumber= msg.getData().getInt("idx");
		
	     switch (state) 
	     {
	     	case 1:
	     	{
	     		this.activity.galleryView.setSelection(pageNumber);
	     		this.activity.updateIndicator(pageNumber,this.activity.galleryView.getCount());
	     	}
	     	break;		     		      	
	     }
	}
	
	private Activity_Gallery activity;
}
