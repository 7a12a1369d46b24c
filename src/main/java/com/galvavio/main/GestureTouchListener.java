/*
 * Forwards every touch on its view to main's gesture detector and reports the event consumed
 * whenever the detector does.
 */
package com.galvavio.main;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {
	private main mainActivity;

	GestureTouchListener(main mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return this.mainActivity.gestureDetector.onTouchEvent(event);
	}
}
