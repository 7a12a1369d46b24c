package com.galvavio.service;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

/**
 * Searches for nearby Wi-Fi shops and posts them to the handler as state 1 until the service
 * stops.
 */
final class WifiStateUpdater
  implements Runnable
{
  private shopService service;

  WifiStateUpdater(shopService service)
  {
    this.service = service;
  }

  @Override
  public final void run()
  {
    while (this.service.running)
    {
      try
      {
        ArrayList shops = this.service.scanShops();
        Message message = this.service.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("state", 1);
        bundle.putParcelableArrayList("wifistate", shops);
        message.setData(bundle);
        this.service.handler.sendMessage(message);
        // An interrupt during sleep is logged and the loop goes on, so only running ends it.
        Thread.sleep(this.service.longDelay);
      }
      catch (InterruptedException e)
      {
        String error = "SearchWifiUpdatedThread error" + e.toString();
        e.printStackTrace();
      }
    }
  }
}
