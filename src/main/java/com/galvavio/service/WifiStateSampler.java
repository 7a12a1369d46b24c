package com.galvavio.service;

import android.os.Bundle;
import android.os.Message;

import com.galvavio.database.ShopsHistoryDao;

import java.util.ArrayList;

/**
 * Posts unreminded history records to the handler as state 2 until the service stops.
 */
final class WifiStateSampler
  implements Runnable
{
  private shopService service;

  WifiStateSampler(shopService service)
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
        // A fresh DAO is created on each pass and not closed here.
        ArrayList histories = new ShopsHistoryDao(this.service).listUnremindedHistory();
        Message message = this.service.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("state", 2);
        bundle.putParcelableArrayList("wifistate", histories);
        message.setData(bundle);
        this.service.handler.sendMessage(message);
        // Interrupts do not end the loop; only clearing running does.
        Thread.sleep(this.service.shortDelay);
      }
      catch (InterruptedException e)
      {
        String error = "SearchWifiSateThread error" + e.toString();
        e.printStackTrace();
      }
    }
  }
}
