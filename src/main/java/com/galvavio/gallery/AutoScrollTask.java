/*
 * Timer task that moves the gallery forward by one item on each run, wrapping to the start, and
 * posts the target index to pageHandler, because the timer thread cannot touch views.
 */
package com.galvavio.gallery;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

final class AutoScrollTask extends TimerTask 
{
	AutoScrollTask(final Activity_Gallery activity) 
	{
	      this.activity = activity;
	      // The item count is read once here, so items added to the adapter later are not reached
	      // by the wrap.
	      this.gcount = this.activity.bitmapAdapter.getCount();
	      this.idx = 0;
	}

		@Override
		public final void run() {
		// After a touch, this run first sleeps 20 s on the timer thread and then clears the flag.
		if (this.activity.userTouched) {
		try {
		Thread.sleep(20000);
		this.activity.userTouched = false;
		} catch (InterruptedException e) {
		e.printStackTrace();
		}
		}
		idx = this.activity.galleryView
		.getSelectedItemPosition();
		idx++;
		// Wraps to the start: with gcount 5 and item 4 selected, idx becomes 5 and then 0.
		if (idx >= this.gcount)
			idx = 0;
		Message m = this.activity.pageHandler.obtainMessage();
		Bundle b = new Bundle();
		// State 1 is the only state PageSwitchHandler acts on.
		b.putInt("state", 1);
		b.putInt("idx", idx);
		m.setData(b);
		this.activity.pageHandler.sendMessage(m);
		}
	    private int gcount;
	    private int idx;
	    private Activity_Gallery activity;
}
