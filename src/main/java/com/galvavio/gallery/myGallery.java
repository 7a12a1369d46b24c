package com.galvavio.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that moves one item per fling instead of a free scroll.
 */
public class myGallery extends Gallery {

    public myGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Compares x positions only; a finger moving right counts as "left", which shows the previous
     * item.
     */
    private boolean isScrollingLeft(MotionEvent motionevent,
            MotionEvent motionevent1) {
        boolean flag;
        if (motionevent1.getX() > motionevent.getX())
            flag = true;
        else
            flag = false;
        return flag;
    }

    public boolean onDown(MotionEvent motionevent) {
        return super.onDown(motionevent);
    }

    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1,
            float f, float f1) {
        // 21 and 22 are the left and right d-pad key codes, so a fling acts like one key press.
        byte byte0 = 21;
        if (!isScrollingLeft(motionevent, motionevent1))
            byte0 = 22;
        onKeyDown(byte0, null);
        // Returning true stops the base class running its own fling.
        return true;
    }
}
