// Stand-in for the map SDK's LocationProviderProxy (outside map SDK): the description of a location provider.
// Only the SDK's own cell provider is described here; for the platform's providers create gives null.
package com.sydedex.mapapi;

import android.location.Criteria;
import android.location.LocationManager;

public abstract class LocationProviderProxy {
    protected final LocationManager locationManager;
    protected final String name;

    protected LocationProviderProxy(LocationManager locationManager, String name) {
        this.locationManager = locationManager;
        this.name = name;
    }

    static LocationProviderProxy create(LocationManager locationManager, String name) {
        return "AutonaviCellLocationProvider".equals(name) ? new CellLocationProvider(locationManager, name) : null;
    }

    public abstract int getAccuracy();

    public abstract String getName();

    public abstract int getPowerRequirement();

    public abstract boolean hasMonetaryCost();

    public abstract boolean meetsCriteria(Criteria criteria);

    public abstract boolean requiresCell();

    public abstract boolean requiresNetwork();

    public abstract boolean requiresSatellite();

    public abstract boolean supportsAltitude();

    public abstract boolean supportsBearing();

    public abstract boolean supportsSpeed();
}
