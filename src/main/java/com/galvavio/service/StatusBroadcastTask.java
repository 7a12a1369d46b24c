package com.galvavio.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galvavio.common.CommonUtil;
import com.galvavio.entity.ServerApi;

/**
 * Checks in with the server and broadcasts the current location label, coordinates and the
 * connection result.
 */
final class StatusBroadcastTask
  implements Runnable
{
  private myService service;

  StatusBroadcastTask(myService service)
  {
    this.service = service;
  }

  @Override
  public final void run()
  {
    SharedPreferences preferences = this.service.getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
    String phoneId = preferences.getString("phoneid", "");
    String subWeb = preferences.getString("subweb", "");
    String clientInfo = CommonUtil.getLocalIpAddress();
    // No check-in and no broadcast until a phone id has been stored.
    if (phoneId.length() > 0)
    {
      // Any failure drops this round silently; the next timer tick tries again.
      try
      {
        boolean keepConnection = ServerApi.keepConnection(subWeb, phoneId, clientInfo);
        Intent intent = new Intent();
        intent.setAction("com.galvavio");
        intent.putExtra("data", this.service.locationLabel);
        intent.putExtra("lat", myService.latitude);
        intent.putExtra("long", myService.longitude);
        intent.putExtra("keepconn", keepConnection);
        this.service.sendBroadcast(intent);
      }
      catch (Exception e)
      {
      }
    }
  }
}
