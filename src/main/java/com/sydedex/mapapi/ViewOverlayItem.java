/*
 * Places an Android View on a MapView as an overlay item. The constructor gives the view its
 * background drawable, addToMap adds it with the stored layout parameters, and removeFromMap takes
 * it off again.
 */
package com.sydedex.mapapi;

import android.graphics.drawable.Drawable;
import android.view.View;

final class ViewOverlayItem extends ClickOwner {

    private View view;
    private MapView.LayoutParams layoutParams;

    public ViewOverlayItem(RouteOverlay routeoverlay, int i, GeoPoint geopoint, View view1, Drawable drawable, MapView.LayoutParams layoutparams) {
        super(routeoverlay, i, geopoint);
        view = view1;
        view.setBackgroundDrawable(drawable);
        layoutParams = layoutparams;
    }

    @Override
    public final void addToMap(MapView mapview) {
        mapview.addView(view, layoutParams);
    }

    @Override
    public final void removeFromMap(MapView mapview) {
        mapview.removeView(view);
    }
}
