// Stand-in for the map SDK's Geocoder (its reverse-geocoding server is outside and cannot be reached here):
// asks the app's address server, through com.galvavio.geocode.GeoCoder, and answers with one address named so.
package com.sydedex.mapapi;

import android.content.Context;
import android.location.Address;

import com.galvavio.geocode.GeoCoder;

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
        String name = maxResults > 0 ? GeoCoder.getAddress(lat, lon) : "";
        if (name.length() > 0) {
            Address address = new Address(Locale.CHINA);
            address.setLatitude(lat);
            address.setLongitude(lon);
            address.setFeatureName(name);
            result.add(address);
        }
        return result;
    }
}
