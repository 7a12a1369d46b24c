// Stand-in for the map SDK's Geocoder (its reverse-geocoding server is outside and cannot be reached here):
// answers with one address whose name is a plain description of the point (latitude and longitude).
package com.sydedex.mapapi;

import android.content.Context;
import android.location.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Geocoder {
    private final Context context;

    public Geocoder(Context context) {
        this.context = context;
    }

    public List<Address> getFromRawGpsLocation(double lat, double lon, int maxResults) {
        List<Address> result = new ArrayList<Address>();
        if (maxResults > 0) {
            Address address = new Address(Locale.CHINA);
            address.setLatitude(lat);
            address.setLongitude(lon);
            address.setFeatureName(String.format(Locale.US, "%s%.6f %s%.6f", lat < 0 ? "南纬" : "北纬", Math.abs(lat),
                    lon < 0 ? "西经" : "东经", Math.abs(lon)));
            result.add(address);
        }
        return result;
    }
}
