package com.galvavio.service;

import android.content.Intent;
import android.location.Location;

import com.galvavio.cell.GpsCoordinateUtil;
import com.galvavio.cell.LatLng;
import com.galvavio.common.CommonUtil;

/**
 * Adjusts raw coordinates; on success they go through updateLocation, otherwise the raw values and
 * address are broadcast and saved directly.
 */
final class GeocodeTask
  implements Runnable
{
  private myService service;
  private final double latitude;
  private final double longitude;
  private final String address;

  GeocodeTask(myService service, double latitude, double longitude, String address)
  {
    this.service = service;
    this.latitude = latitude;
    this.longitude = longitude;
    this.address = address;
  }

  @Override
  public final void run()
  {
    try
    {
      Double latitude = this.latitude;
      Double longitude = this.longitude;
      String address = this.address;
      LatLng adjusted = GpsCoordinateUtil.adjustLocation(latitude, longitude);
      // A null result or null latitude means no adjustment, so the raw coordinates are used.
      if ((adjusted != null) && (adjusted.lat != null))
      {
        // Saved so LastLocationTask can fall back to it when a later fix is null.
        this.service.fallbackLocation = new Location(this.service.gpsProvider);
        this.service.fallbackLocation.setLatitude(adjusted.lat);
        this.service.fallbackLocation.setLongitude(adjusted.lng);
        this.service.updateLocation(this.service.fallbackLocation);
      }
      else
      {
        String message = "gpsinfo is null " + latitude + "," + longitude + "address:" + address;
        new LatLng(latitude, longitude);
        this.service.locationText = address;
        Intent intent = new Intent();
        intent.setAction("com.galvavio");
        intent.putExtra("data", this.service.locationText);
        intent.putExtra("lat", latitude);
        intent.putExtra("long", longitude);
        this.service.sendBroadcast(intent);
        this.service.locationLabel = address;
        // Written to the shared statics without the change check LastLocationTask makes.
        myService.latitude = latitude;
        myService.longitude = longitude;
        CommonUtil.saveLocation(myService.latitude, myService.longitude, this.service.locationLabel, this.service);
      }
    }
    catch (Exception e)
    {
      e.getMessage();
    }
  }
}
