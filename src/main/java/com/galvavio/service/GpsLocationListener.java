package com.galvavio.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * GPS fixes go straight to updateLocation without coordinate adjustment.
 */
final class GpsLocationListener
  implements LocationListener
{
  private myService service;

  GpsLocationListener(myService service)
  {
    this.service = service;
  }

  @Override
  public final void onLocationChanged(Location location)
  {
    // Kept before the update is queued; the update runs on the executor.
    this.service.lastLocation = location;
    this.service.updateLocation(location);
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
