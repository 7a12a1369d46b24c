package com.galvavio.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Network fixes take the adjustment path through GeocodeTask, with an empty address.
 */
final class NetworkLocationListener
  implements LocationListener
{
  private myService service;

  NetworkLocationListener(myService service)
  {
    this.service = service;
  }

  @Override
  public final void onLocationChanged(Location location)
  {
    this.service.lastLocation = location;
    // An empty address means the fallback broadcast carries no label text.
    myService.startGeocode(this.service, location.getLatitude(), location.getLongitude(), "");
  }

  @Override
  public final void onProviderDisabled(String provider)
  {
    // Provider state changes only build an unused message.
    String message = "current provider is " + provider;
  }

  @Override
  public final void onProviderEnabled(String provider)
  {
    String message = "current provider is " + provider;
  }

  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras)
  {
    String message = "current provider is " + provider;
  }
}
