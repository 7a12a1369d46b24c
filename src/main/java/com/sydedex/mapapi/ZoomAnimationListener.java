/*
 * Runs zoom animations on the map and hides the map's ordinary child views while they play.
 * animateZoom creates a single ZoomAnimation on first use and reuses it, setting the target level
 * and direction each time. onAnimationStart hides the visible children that are not zoom controls.
 * onAnimationEnd starts the next queued animation on the map canvas. When the queue is empty, it
 * instead restores those views, re-enables the zoom manager and refreshes the overlays.
 */
package com.sydedex.mapapi;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

//缩放动画侦听器
final class ZoomAnimationListener
    implements android.view.animation.Animation.AnimationListener
{
    private MapController controller;            //地图控制器
    private LinkedList pendingAnimations;        //等待播放的动画
    private ArrayList hiddenViews;                //隐藏视图
    private ZoomAnimation zoomAnimation;        //缩放动画

    ZoomAnimationListener(MapController mapcontroller)
    {
        controller = mapcontroller;
        pendingAnimations = new LinkedList();
        hiddenViews = new ArrayList();
        zoomAnimation = null;
    }

    /**
     * Emptying the queue makes the next onAnimationEnd finish the sequence and restore the hidden
     * views.
     */
    public final void clearAnimations()
    {
        pendingAnimations.clear();
    }

    //动画,以给定的点zoom放大或缩小
    public final void animateZoom(int x, int y, int zoom, boolean zoomDirection)
    {
        if(!zoomDirection)
        {
            if(zoomAnimation == null)
                zoomAnimation = new ZoomAnimation(controller.mediator.state.getMapView(), this);
            zoomAnimation.targetZoom = zoom;
            zoomAnimation.start(false, x, y);
        } else
        {
            if(zoomAnimation == null)
                zoomAnimation = new ZoomAnimation(controller.mediator.state.getMapView(), this);
            zoomAnimation.targetZoom = zoom;
            zoomAnimation.start(true, x, y);
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        MapView mapview = controller.mediator.state.getMapView();
        // hiddenViews holds only views that were VISIBLE when hidden, so views hidden before the
        // animation stay hidden.
        if(pendingAnimations.size() == 0)
        {
            MapView.ZoomManager zoomMgr = mapview.getZoomMgr();
            for(Iterator iterator = hiddenViews.iterator(); iterator.hasNext();)
            {
                View view = (View)iterator.next();
                view.setVisibility(View.VISIBLE);
            }

            hiddenViews.clear();
            zoomMgr.setEnabled(true);
            controller.mediator.overlays.refresh();
        } else
        {
            Animation animation1 = (Animation)pendingAnimations.remove();
            mapview.getCanvas().startAnimation(animation1);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    //动画开始,隐藏View
    @Override
    public final void onAnimationStart(Animation animation)
    {
        MapView mapview = controller.mediator.state.getMapView();
        MapView.ZoomManager zoommgr = mapview.getZoomMgr();
        // Views are collected only when the list is empty, so a start that follows another in the
        // same sequence does not record already hidden views.
        if(hiddenViews.size() <= 0)
        {
            int i = mapview.getChildCount();
            for(int j = 0; j < i; j++)
            {
                View view = mapview.getChildAt(j);
                if(!zoommgr.isZoomChild(view) && view.getVisibility() == View.VISIBLE)
                {
                    hiddenViews.add(view);
                    // INVISIBLE keeps the view's layout space.
                    view.setVisibility(View.INVISIBLE);
                }
            }

        }
    }
}
