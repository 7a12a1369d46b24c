package com.galvavio.service;

import android.content.Intent;
import android.location.Location;

import com.galvavio.R;
import com.galvavio.common.CommonUtil;
import com.galvavio.geocode.GeoCoder;

/**
 * Broadcasts a location fix, falling back to the last adjusted or cell position when the fix is
 * null.
 */
final class LastLocationTask
  implements Runnable
{
  private myService service;
  private final Location location;

  LastLocationTask(myService service, Location location)
  {
    this.service = service;
    this.location = location;
  }

  @Override
  public final void run()
  {
    Location current = this.location;
    // Null means no fix; the fallback is set only by GeocodeTask after a successful adjustment.
    if (current == null)
    {
      Location fallback = this.service.fallbackLocation;
      if (fallback == null)
      {
        String text = this.service.getResources().getString(R.string.location_faild);
        Intent intent = new Intent();
        intent.setAction("com.galvavio");
        intent.putExtra("data", text);
        // These extras are ints, unlike the doubles sent everywhere else.
        intent.putExtra("lat", 0);
        intent.putExtra("long", 0);
        this.service.sendBroadcast(intent);
      }
      else
      {
        String text = this.service.locationText;
        Intent intent = new Intent();
        intent.setAction("com.galvavio");
        intent.putExtra("data", text);
        intent.putExtra("lat", fallback.getLatitude());
        intent.putExtra("long", fallback.getLongitude());
        this.service.sendBroadcast(intent);
        CommonUtil.saveLocation(fallback.getLatitude(), fallback.getLongitude(), text, this.service);
      }
    }
    else
    {
      double latitude = current.getLatitude();
      double longitude = current.getLongitude();
      // Exact comparison: an unchanged fix sends nothing and skips the geocode lookup.
      if (myService.latitude != latitude || myService.longitude != longitude)
      {
        myService.latitude = latitude;
        myService.longitude = longitude;
        String latitudeText = String.valueOf(latitude);
        // Keeps at most six characters, e.g. 31.230416 becomes "31.230".
        latitudeText = latitudeText.substring(0, Math.min(6, latitudeText.length()));
        String longitudeText = String.valueOf(longitude);
        longitudeText = longitudeText.substring(0, Math.min(6, longitudeText.length()));
        String coordinates = latitudeText + "-" + longitudeText;
        Intent intent = new Intent();
        intent.setAction("com.galvavio");
        intent.putExtra("data", coordinates);
        intent.putExtra("lat", myService.latitude);
        intent.putExtra("long", myService.longitude);
        this.service.sendBroadcast(intent);
        // The generic label stays unless a non-empty address is found.
        this.service.locationLabel = "使用我的当前位置";
        String address = GeoCoder.getAddress(myService.latitude, myService.longitude);
        if ((address != null) && (address.length() > 0))
        {
          Intent addressIntent = new Intent();
          addressIntent.setAction("com.galvavio");
          addressIntent.putExtra("data", address);
          addressIntent.putExtra("lat", myService.latitude);
          addressIntent.putExtra("long", myService.longitude);
          this.service.sendBroadcast(addressIntent);
          this.service.locationLabel = address;
        }
        // The address may be null or empty here.
        CommonUtil.saveLocation(myService.latitude, myService.longitude, address, this.service);
      }
    }
  }
}
