/*
 * Gallery subclass that turns each fling into a single-step move, whatever the fling velocity.
 */
package com.galvavio.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class myGallery extends Gallery {

    public myGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when e2 lies to the right of e1, so a rightward swipe sends the left key; equal x
     * positions count as not left and send the right key.
     */
    private boolean isScrollingLeft(MotionEvent e1,
            MotionEvent e2) {
        boolean flag;
        if (e2.getX() > e1.getX())
            flag = true;
        else
            flag = false;
        return flag;
    }

    public boolean onDown(MotionEvent motionevent) {
        return super.onDown(motionevent);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {
        // A fling acts like one press of the left or right d-pad key.
        int keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        if (!isScrollingLeft(e1, e2))
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        // Returning true marks the fling as handled.
        return true;
    }
}
