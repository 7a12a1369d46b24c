/*
 * Wraps the platform LocationManager and adds one extra provider name,
 * AutonaviCellLocationProvider, which a CellLocationManager serves instead of the system. Most
 * methods compare the provider argument with that name and send the call to cellProvider; any
 * other name goes unchanged to locationManager. Provider lists and best-provider queries get the
 * extra name appended when it applies. LocationProviderProxy objects are created on first request
 * and cached by name in the providers table. Both removeUpdates overloads reach both back ends, so
 * a listener or intent is dropped wherever it was registered.
 */
package com.sydedex.mapapi;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class LocationManagerProxy {

    /**
     * These hold the same string values as the matching LocationManager constants, so callers can
     * pass them straight to the system manager.
     */
    public static final String GPS_PROVIDER = "gps";
    public static final String NETWORK_PROVIDER = "network";
    public static final String PASSIVE_PROVIDER = "passive";
    /**
     * No system provider uses this name. Each method compares against it to decide whether the
     * cell manager or the system manager handles the call.
     */
    private static final String AutonaviCellLocationProvider = "AutonaviCellLocationProvider";
    public static final String KEY_LOCATION_CHANGED = "location";
    public static final String KEY_PROXIMITY_ENTERING = "entering";
    public static final String KEY_STATUS_CHANGED = "status";
    public static final String KEY_PROVIDER_ENABLED = "providerEnabled";
    private CellLocationManager cellProvider;
    private Hashtable providers;
    private LocationManager locationManager;

    public LocationManagerProxy(Context context, String key) {
        providers = new Hashtable();
        // Here the caller supplies the key, while the MapActivity constructor reads it through
        // MapUtils.getKey.
        init(context, key, MapUtils.getSignature(context));
    }

    public LocationManagerProxy(MapActivity context) {
        providers = new Hashtable();
        init(context, MapUtils.getKey(context), MapUtils.getSignature(context));
    }

    private void init(Context context, String key, String md5Sign) {
        locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // locationManager must be assigned first, because getProvider passes it to
        // LocationProviderProxy.create. This call pre-caches the proxy for the cell provider name.
        getProvider(AutonaviCellLocationProvider);
        cellProvider = new CellLocationManager(context, key, md5Sign);
    }

    public boolean addGpsStatusListener(android.location.GpsStatus.Listener listener) {
        return locationManager.addGpsStatusListener(listener);
    }

    public void addProximityAlert(double latitude, double longitude, float radius, long expiration, PendingIntent intent) {
        locationManager.addProximityAlert(latitude, longitude, radius, expiration, intent);
    }

    public void addTestProvider(String name, boolean requiresNetwork, boolean requiresSatellite, boolean requiresCell, boolean hasMonetaryCost, boolean supportsAltitude, boolean supportsSpeed, boolean supportsBearing, int powerRequirement, int accuracy) {
        locationManager.addTestProvider(name, requiresNetwork, requiresSatellite, requiresCell, hasMonetaryCost, supportsAltitude, supportsSpeed, supportsBearing, powerRequirement, accuracy);
    }

    public void clearTestProviderEnabled(String provider) {
        locationManager.clearTestProviderEnabled(provider);
    }

    public void clearTestProviderLocation(String provider) {
        locationManager.clearTestProviderLocation(provider);
    }

    public void clearTestProviderStatus(String provider) {
        locationManager.clearTestProviderStatus(provider);
    }

    public List getAllProviders() {
        // The cell provider name is appended in place to the system's list, whether or not the
        // cell manager is enabled.
        List list = locationManager.getAllProviders();
        list.add(AutonaviCellLocationProvider);
        return list;
    }

    public String getBestProvider(Criteria criteria, boolean enabledOnly) {
        // If the cell proxy does not meet the criteria, the system's best provider is returned. If
        // it does and enabledOnly is false, the cell provider is returned. If enabledOnly is true,
        // the cell provider is returned only while cellProvider.isEnabled(); otherwise the
        // system's choice is returned.
        boolean flag = getProvider(AutonaviCellLocationProvider).meetsCriteria(criteria);
        return !flag ? locationManager.getBestProvider(criteria, enabledOnly) : enabledOnly ? !cellProvider.isEnabled() ? locationManager.getBestProvider(criteria, enabledOnly) : AutonaviCellLocationProvider : AutonaviCellLocationProvider;
    }

    public GpsStatus getGpsStatus(GpsStatus status) {
        return locationManager.getGpsStatus(status);
    }

    public Location getLastKnownLocation(String provider) {
        if(AutonaviCellLocationProvider.equals(provider))
            return cellProvider.getLastKnownLocation();
        else
            return locationManager.getLastKnownLocation(provider);
    }

    public LocationProviderProxy getProvider(String name) {
        if(name == null)
            throw new IllegalArgumentException("name==null");
        LocationProviderProxy locationproviderproxy;
        // A cached name returns the same instance each time. When create yields null nothing is
        // stored, so null is returned and a later call tries to create the proxy again.
        if(providers.containsKey(name)) {
            locationproviderproxy = (LocationProviderProxy)providers.get(name);
        } else {
            locationproviderproxy = LocationProviderProxy.create(locationManager, name);
            if(locationproviderproxy != null)
                providers.put(name, locationproviderproxy);
        }
        return locationproviderproxy;
    }

    public List getProviders(Criteria criteria, boolean enabledOnly) {
        List list = locationManager.getProviders(criteria, enabledOnly);
        // The cell name is appended only when getBestProvider would pick it, so this list follows
        // the same criteria and enabled rules.
        String s = getBestProvider(criteria, enabledOnly);
        if(AutonaviCellLocationProvider.equals(s))
            list.add(AutonaviCellLocationProvider);
        return list;
    }

    public List getProviders(boolean enabledOnly) {
        List list = locationManager.getProviders(enabledOnly);
        if(isProviderEnabled(AutonaviCellLocationProvider)) {
            // The system may return no list. A new one is made only when there is a cell name to
            // add; otherwise null passes through.
            if(list == null)
                list = new ArrayList();
            list.add(AutonaviCellLocationProvider);
        }
        return list;
    }

    public boolean isProviderEnabled(String provider) {
        return AutonaviCellLocationProvider.equals(provider) ? cellProvider.isEnabled() : locationManager.isProviderEnabled(provider);
    }

    public void removeGpsStatusListener(android.location.GpsStatus.Listener listener) {
        locationManager.removeGpsStatusListener(listener);
    }

    public void removeProximityAlert(PendingIntent intent) {
        locationManager.removeProximityAlert(intent);
    }

    public void removeUpdates(PendingIntent intent) {
        locationManager.removeUpdates(intent);
        cellProvider.removeUpdates(intent);
    }

    public void removeUpdates(LocationListener listener) {
        locationManager.removeUpdates(listener);
        cellProvider.removeUpdates(listener);
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, PendingIntent intent) {
        // For the cell provider, minTime and minDistance are not passed on; only the intent is
        // registered.
        if(AutonaviCellLocationProvider.equals(provider))
            cellProvider.requestUpdates(intent);
        else
            locationManager.requestLocationUpdates(provider, minTime, minDistance, intent);
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
        // Without an explicit looper, cell updates use the calling thread's Looper.
        if(AutonaviCellLocationProvider.equals(provider))
            cellProvider.requestUpdates(listener, Looper.myLooper());
        else
            locationManager.requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
        if(AutonaviCellLocationProvider.equals(provider))
            cellProvider.requestUpdates(listener, looper);
        else
            locationManager.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
    }

    public boolean sendExtraCommand(String provider, String command, Bundle bundle) {
        // Extra commands are never sent for the cell provider; false is returned instead.
        return AutonaviCellLocationProvider.equals(provider) ? false : locationManager.sendExtraCommand(provider, command, bundle);
    }
}
