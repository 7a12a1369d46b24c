package com.galvavio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a battery-low broadcast, stops the shop service, whose worker loops end once running is
 * false.
 */
final class BatteryLowReceiver extends BroadcastReceiver
{
  private shopService service;

  BatteryLowReceiver(shopService service)
  {
    this.service = service;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (Intent.ACTION_BATTERY_LOW.equals(intent.getAction()))
    {
      this.service.running = false;
      this.service.stopSelf();
    }
  }
}
