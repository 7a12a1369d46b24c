/*
 * Turns key input and API calls into changes of the map's centre and zoom, held in mediator.state.
 * Zoom steps are clamped to levels 4 through 18 and animated by ZoomAnimationListener. Animated
 * moves to a point go through MapAnimator. D-pad keys and scrollBy convert pixel offsets into a
 * new centre via mediator.projection.
 */
package com.sydedex.mapapi;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

public final class MapController
    implements android.view.View.OnKeyListener
{
    /**
     * Keeps the zoom level in 4..18; for example, 20 becomes 18 and 2 becomes 4.
     */
    private static int clampZoom(int i)
    {
        if(i < 4)
            i = 4;
        if(i > 18)
            i = 18;
        return i;
    }
    
    /**
     * True when width i covers span k and height j covers span l.
     */
    private static boolean fitsWithin(int i, int j, int k, int l)
    {
        return i >= k && j >= l;
    }
//以上是静态函数
    private ZoomAnimationListener animationListener;//缩放动画监听
    private MapAnimator animator;		//地图动画对象
    /**
     * Package-visible so ZoomAnimationListener can reach the map state through the controller.
     */
    Mediator mediator;
    private boolean panningStopped;		//停止平移

    MapController(Mediator mediator1)
    {
        mediator = mediator1;
        panningStopped = false;
        animationListener = new ZoomAnimationListener(this);
        animator = new MapAnimator(this);
    }

	private boolean zoomStep(int x, int y, boolean zoomDirection)
    {
        boolean res = false;
        //放大时加一级,缩小时减一级(范围4到18)
        int zoom = zoomDirection ? mediator.state.getZoom() + 1 : mediator.state.getZoom() - 1;
        // At the limits, clamping undoes the step. For example, zoom 18 plus one is 19, clamped
        // back to 18, so no animation runs and false is returned.
        zoom = clampZoom(zoom);
        if(zoom != mediator.state.getZoom())
        {
            moveAndZoom(x, y, zoom, zoomDirection);
            res = true;
        }
        return res;
    }

	//从x,y缩放到zoom
	final void moveAndZoom(int x, int y, int zoom, boolean zoomDirection)
    {
        mediator.projection.fromPixels(x, y);
        animationListener.animateZoom(x, y, zoom, zoomDirection);
    }

	//动画(非即时)转到geoPoint
	public final void animateTo(GeoPoint geopoint)
    {
        animator.start(geopoint, null, null);
    }
	
	//以动画的方式移动到给定的位置点,完成后发送消息
    public final void animateTo(GeoPoint geopoint, Message message)
    {
        animator.start(geopoint, message, null);
    }
	
	//以动画的方式移动到给定的位置点,完成后执行runnable
    public final void animateTo(GeoPoint geopoint, Runnable runnable)
    {
        animator.start(geopoint, null, runnable);
    }

	//按下方向键时平移地图
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        // Each press of a D-pad key pans 128 pixels.
        if(keyevent.getAction() == KeyEvent.ACTION_DOWN)
        {
            // Only a key-down of the four D-pad keys is consumed. Any other key or action returns
            // false, so other handlers can take it.
            switch(keyCode)
            {
            case KeyEvent.KEYCODE_DPAD_UP:
                scrollBy(0, -128);//y减小128
                return true;

            case KeyEvent.KEYCODE_DPAD_DOWN:
            	scrollBy(0, 128);//y增大128
            	return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
            	scrollBy(-128, 0);
            	return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
  		    	scrollBy(128, 0);
  		    	return true;

            default:
            	return false;
            }            
        } else
        {
            return false;
        }
    }

	//按(x,y)像素平移地图中心;若已调用stopPanning则忽略本次平移
    public final void scrollBy(int x, int y)
    {
        // The flag is reset here, so stopPanning discards only the one scrollBy call that follows
        // it.
        if(panningStopped)
        {
            panningStopped = false;
        } else
        if(x != 0 || y != 0)
        {
            // The new centre is the view centre moved by the offset. For example, with a 480x800
            // view, scrollBy(0, -128) centres the map on pixel (240, 272).
            int offsetX = (GlobalStore.getsViewWidth() / 2) + x;
            int offsetY = (GlobalStore.getsViewHeight() / 2) + y;
            GeoPoint geopoint = mediator.projection.fromPixels(offsetX, offsetY);
            //新中心点就是给定点
            setCenter(geopoint);
        }
    }

	//设置地图中心
	public final void setCenter(GeoPoint geopoint)
    {
        mediator.state.setCenter(geopoint);
    }

    public final int setZoom(int i)
    {
        int j = clampZoom(i);
        mediator.state.setZoom(j);
        return j;
    }

    public final void stopAnimation(boolean flag)
    {
        animationListener.clearAnimations();
        animator.stop();
    }

    public final void stopPanning()
    {
        panningStopped = true;
    }

    public final boolean zoomIn()
    {
        // zoomIn and zoomOut anchor the zoom on the view centre; the Fixing variants anchor it on
        // a given pixel.
        return zoomStep(GlobalStore.getsViewWidth() / 2, GlobalStore.getsViewHeight() / 2, true);
    }

    public final boolean zoomInFixing(int i, int j)
    {
        return zoomStep(i, j, true);
    }

    public final boolean zoomOut()
    {
        return zoomStep(GlobalStore.getsViewWidth() / 2, GlobalStore.getsViewHeight() / 2, false);
    }

    public final boolean zoomOutFixing(int i, int j)
    {
        return zoomStep(i, j, false);
    }

    //设置跨度范围
    public final void zoomToSpan(int latSpan, int lonSpan)
    {
        int zoom = mediator.state.getZoom();
        //算出当前宽度与高度
        int width = mediator.projection.getWidth(zoom);
        int height = mediator.projection.getHeight(zoom);
        //调整zoom
        if(fitsWithin(width, height, lonSpan, latSpan))
        {
            // Each level up halves the spans, and zoom rises while the halved spans still cover
            // the request. Example at zoom 10 with 4000x3000 and spans 900x700: 2000x1500 fits
            // (11), 1000x750 fits (12), 500x375 does not, so the result is 12. The count can pass
            // 18; setZoom clamps it.
            for(int i = zoom; i <= 18; i++)
            {
                width >>= 1;
                height >>= 1;
                if(!fitsWithin(width, height, lonSpan, latSpan))
                    break;
                zoom++;
            }

        } else
        {
            // Each level down doubles the spans. Zoom drops each time the doubled spans still fall
            // short, until they cover the request or the level passes 4.
            for(int j = zoom; j >= 4; j--)
            {
                height <<= 1;
                width <<= 1;
                if(fitsWithin(width, height, lonSpan, latSpan))
                    break;
                zoom--;
            }

        }
        setZoom(zoom);
    }
}
