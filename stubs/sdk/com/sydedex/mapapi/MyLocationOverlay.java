// Stand-in for the map SDK's MyLocationOverlay (outside map renderer): follows the phone's position through
// the platform LocationManager and its heading through the compass sensor, and draws a blue dot on the position
// and a compass needle in the corner.
package com.sydedex.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.SensorListener;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class MyLocationOverlay extends Overlay {
    private final Context context;
    private final MapView mapView;
    private final LocationManager locationManager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Location fix;
    private float azimuth = Float.NaN;

    private final LocationListener listener = new LocationListener() {
        public void onLocationChanged(Location location) {
            fix = location;
            mapView.postInvalidate();
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    public MyLocationOverlay(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // listens to every enabled provider; false when there is none or location is not permitted
    public boolean enableMyLocation() {
        boolean listening = false;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime()))
                    fix = last;
                locationManager.requestLocationUpdates(provider, 1000L, 0f, listener);
                listening = true;
            }
        } catch (SecurityException e) {
            return false;
        }
        new MapModule(mapView.getMediator(), context) {
            @Override
            public void release() {
                locationManager.removeUpdates(listener);
            }
        };
        return listening;
    }

    public boolean enableCompass() {
        return new CompassSensor(mapView.getMediator(), context).setListener(new SensorListener() {
            public void onSensorChanged(int sensor, float[] values) {
                azimuth = values[0];
                mapView.postInvalidate();
            }

            public void onAccuracyChanged(int sensor, int accuracy) {
            }
        });
    }

    public GeoPoint getMyLocation() {
        return fix == null ? null : new GeoPoint(MapUtils.toE6(fix.getLatitude()), MapUtils.toE6(fix.getLongitude()));
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow)
            return;
        GeoPoint me = getMyLocation();
        if (me != null) {
            Point p = mapView.getProjection().toPixels(me, null);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 10, paint);
            paint.setColor(Color.rgb(30, 110, 230));
            canvas.drawCircle(p.x, p.y, 7, paint);
        }
        if (!Float.isNaN(azimuth)) {
            canvas.save();
            canvas.rotate(-azimuth, 40, 40);
            paint.setStrokeWidth(4);
            paint.setColor(Color.RED);
            canvas.drawLine(40, 40, 40, 15, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawLine(40, 40, 40, 65, paint);
            canvas.restore();
        }
    }
}
