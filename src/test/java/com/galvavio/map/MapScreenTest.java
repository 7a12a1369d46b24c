package com.galvavio.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galvavio.R;
import com.galvavio.TestSupport;
import com.galvavio.sydedex.sydedexMapview;
import com.sydedex.mapapi.GeoPoint;
import com.sydedex.mapapi.ItemizedOverlay;
import com.sydedex.mapapi.MapView;
import com.sydedex.mapapi.MyLocationOverlay;
import com.sydedex.mapapi.Overlay;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    @Test
    public void placeMapIsCentredAtZoom18WithMarker() {
        // the extras the shop detail's map button gives
        Intent intent = new Intent().putExtra("title", "Shop").putExtra("address", "1 Road")
                .putExtra("lat", 23.1291).putExtra("lon", 113.2644);
        sydedexMapview map = Robolectric.buildActivity(sydedexMapview.class, intent).setup().get();
        MapView mapView = (MapView) map.findViewById(R.id.mapView);

        Point p = mapView.getProjection().toPixels(new GeoPoint(23129100, 113264400), null);
        assertEquals(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2), p);
        // at zoom 18 the world is 256 * 2^18 px wide: 0.001 degree of longitude is about 186 px
        Point east = mapView.getProjection().toPixels(new GeoPoint(23129100, 113265400), null);
        assertEquals(186, east.x - p.x, 1);

        assertTrue(mapView.getOverlays().get(1) instanceof ItemizedOverlay);
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
        assertEquals("1 Road", ShadowToast.getTextOfLatestToast());

        map.findViewById(R.id.RightButtom2).performClick();
        assertEquals("Shop", ShadowToast.getTextOfLatestToast());
    }

    private static final String NO_FIX = "非常抱歉，没有办法获取您手机的位置";

    // a fix as the phone's location service reports it to the my-location overlay
    private static void reportFix(double lat, double lon) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the overlay takes a fix a second
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myPositionLocateMovesThereAndShowsPlaceNames() throws Exception {
        TestSupport.server();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        // the extras the nearby list's map button gives
        Intent intent = new Intent().putExtra("title", "我的当前位置").putExtra("address", "")
                .putExtra("lat", 23.1291).putExtra("lon", 113.2644).putExtra("islocation", true);
        sydedexMapview map = Robolectric.buildActivity(sydedexMapview.class, intent).setup().get();
        MapView mapView = (MapView) map.findViewById(R.id.mapView);
        assertEquals(1, mapView.getOverlays().size());
        assertTrue(mapView.getOverlays().get(0) instanceof MyLocationOverlay);
        assertFalse(shadowOf(sensors).getListeners().isEmpty()); // the compass

        map.findViewById(R.id.location2).performClick();
        assertEquals(NO_FIX, ShadowToast.getTextOfLatestToast());

        reportFix(23.13, 113.27);
        map.findViewById(R.id.location2).performClick();
        assertEquals(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2),
                mapView.getProjection().toPixels(new GeoPoint(23130000, 113270000), null));
        assertEquals("广州市越秀区北京路", ShadowToast.getTextOfLatestToast());
        reportFix(23.1365, 113.3405);
        map.findViewById(R.id.location2).performClick();
        assertEquals("广州市天河区岗顶", ShadowToast.getTextOfLatestToast());
        reportFix(40.5, 116.4); // far from every known business district
        map.findViewById(R.id.location2).performClick();
        assertEquals("距北京市约67公里", ShadowToast.getTextOfLatestToast());
        TestSupport.stop();
    }

    @Test
    public void routeFromMyPositionIsDrawnForThePickedMode() {
        Intent intent = new Intent().putExtra("title", "Shop").putExtra("address", "1 Road")
                .putExtra("lat", 23.1291).putExtra("lon", 113.2644);
        sydedexMapview map = Robolectric.buildActivity(sydedexMapview.class, intent).setup().get();
        MapView mapView = (MapView) map.findViewById(R.id.mapView);

        map.findViewById(R.id.RightButtom3).performClick();
        assertEquals(NO_FIX, ShadowToast.getTextOfLatestToast());

        reportFix(23.13, 113.27);
        map.findViewById(R.id.RightButtom3).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("步行", dialog.getItems()[2]);
        dialog.clickOnItem(2);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(3, mapView.getOverlays().size());
        // drawn as a line from my position to the place
        Canvas canvas = new Canvas();
        ((Overlay) mapView.getOverlays().get(2)).draw(canvas, mapView, false);
        ShadowCanvas.LinePaintHistoryEvent line = shadowOf(canvas).getDrawnLine(0);
        assertEquals(mapView.getProjection().toPixels(new GeoPoint(23130000, 113270000), null),
                new Point((int) line.startX, (int) line.startY));
        assertEquals(mapView.getProjection().toPixels(new GeoPoint(23129100, 113264400), null),
                new Point((int) line.stopX, (int) line.stopY));
        // another mode replaces only the route
        map.findViewById(R.id.RightButtom3).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(3, mapView.getOverlays().size());
        assertTrue(mapView.getOverlays().get(1) instanceof ItemizedOverlay);
    }
}
