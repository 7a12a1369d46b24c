// Stand-in for the map SDK's MapView (outside map renderer that cannot be had here): binds itself to its
// MapActivity, keeps the overlays and draws them over a plain tile grid (no real map is drawn); a drag pans the
// map, a tap goes to the overlays, and the built-in zoom controls zoom through the MapController.
package com.sydedex.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
    private final Mediator mediator;
    private final MapController controller;
    private final List overlays = new ArrayList();
    private final ZoomManager zoomMgr = new ZoomManager();
    private final Paint gridPaint = new Paint();
    private float lastX;
    private float lastY;
    private boolean dragged;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gridPaint.setColor(Color.rgb(200, 196, 186));
        mediator = new Mediator(this);
        controller = new MapController(mediator);
        MapActivity activity = (MapActivity) context;
        activity.setMediator(mediator);
        activity.initMapView(this, context, MapUtils.getKey(context), null);
    }

    final void initEnviornment(Context context, String apiKey, String clientInfo) {
        mediator.services.setup(apiKey, clientInfo);
        mediator.engine.start();
    }

    final void closeMapview() {
        mediator.engine.stop();
        overlays.clear();
        removeAllViews();
    }

    final Mediator getMediator() {
        return mediator;
    }

    public MapController getController() {
        return controller;
    }

    public List getOverlays() {
        return overlays;
    }

    public Projection getProjection() {
        return mediator.projection;
    }

    public void setBuiltInZoomControls(boolean on) {
        zoomMgr.show(on);
    }

    final ZoomManager getZoomMgr() {
        return zoomMgr;
    }

    // the view the zoom animations run on
    final View getCanvas() {
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        GlobalStore.setViewSize(w, h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    // zoom controls sit at the bottom centre; a child with a map point stands on that point
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = (r - l - w) / 2;
            int y = b - t - h;
            if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).point != null) {
                Point p = getProjection().toPixels(((LayoutParams) child.getLayoutParams()).point, null);
                x = p.x - w / 2;
                y = p.y - h;
            }
            child.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(236, 232, 222));
        int zoom = mediator.state.getZoom();
        double size = Projection.worldSize(zoom);
        GeoPoint center = mediator.state.getCenter();
        int ox = Math.floorMod((int) (Projection.lonToX(MapUtils.fromE6(center.getLongitudeE6()), size) - getWidth() / 2), Projection.TILE_SIZE);
        int oy = Math.floorMod((int) (Projection.latToY(MapUtils.fromE6(center.getLatitudeE6()), size) - getHeight() / 2), Projection.TILE_SIZE);
        for (int x = -ox; x < getWidth(); x += Projection.TILE_SIZE)
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        for (int y = -oy; y < getHeight(); y += Projection.TILE_SIZE)
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        for (int i = 0; i < overlays.size(); i++)
            ((Overlay) overlays.get(i)).draw(canvas, this, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            dragged = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            int dx = (int) (event.getX() - lastX);
            int dy = (int) (event.getY() - lastY);
            if (dragged || Math.abs(dx) > 8 || Math.abs(dy) > 8) {
                dragged = true;
                controller.setCenter(getProjection().fromPixels(getWidth() / 2 - dx, getHeight() / 2 - dy));
                lastX = event.getX();
                lastY = event.getY();
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (!dragged) {
                GeoPoint p = getProjection().fromPixels((int) event.getX(), (int) event.getY());
                for (int i = overlays.size() - 1; i >= 0; i--)
                    if (((Overlay) overlays.get(i)).onTap(p, this))
                        break;
                performClick();
            }
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }

    // a child view placed on a map point
    public static class LayoutParams extends ViewGroup.LayoutParams {
        final GeoPoint point;

        public LayoutParams(int width, int height, GeoPoint point) {
            super(width, height);
            this.point = point;
        }
    }

    // the built-in zoom controls
    final class ZoomManager {
        private ZoomControls controls;

        void show(boolean on) {
            if (on && controls == null) {
                controls = new ZoomControls(getContext());
                controls.setGravity(Gravity.CENTER);
                controls.setOnZoomInClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        controller.zoomIn();
                    }
                });
                controls.setOnZoomOutClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        controller.zoomOut();
                    }
                });
                addView(controls, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (!on && controls != null) {
                removeView(controls);
                controls = null;
            }
        }

        void setEnabled(boolean enabled) {
            if (controls != null)
                controls.setIsZoomInEnabled(enabled);
            if (controls != null)
                controls.setIsZoomOutEnabled(enabled);
        }

        boolean isZoomChild(View view) {
            return view == controls;
        }
    }
}
