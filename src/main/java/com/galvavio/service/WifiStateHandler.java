package com.galvavio.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvavio.database.ShopsHistoryDao;
import com.galvavio.entity.Shops;
import com.galvavio.entity.ShopsHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Writes state-1 shop lists into history and hands state-2 unreminded records to the reminder.
 */
final class WifiStateHandler extends Handler
{
  private shopService service;

  WifiStateHandler(shopService service, Looper looper)
  {
    super(looper);
    this.service = service;
  }

  @Override
  public final void handleMessage(Message message)
  {
    int state = message.getData().getInt("state");
    if (state == 1)
    {
      ArrayList shopsList = message.getData().getParcelableArrayList("wifistate");
      if ((shopsList != null) && (shopsList.size() > 0))
      {
        ShopsHistoryDao historyDao = new ShopsHistoryDao(this.service);
        try
        {
          // Each shop gets the same timestamp format, seconds precision, in local time.
          for (Shops shops : (ArrayList<Shops>)shopsList)
          {
            Date date = new Date();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            // A shop already seen with the same mac, dbm and branch only has its end time
            // extended.
            if (historyDao.existsShopRecord(shops.mac, shops.signal, shops.branchId))
            {
              String updateMessage = now + "have rec update endtime:" + shops.branchName + shops.signal + shops.ssid;
              // Retry until the end time has been written.
              while (!historyDao.updateEndTime(now, shops.branchId, shops.mac, shops.signal))
              {
                Thread.sleep(10L);
              }
              continue;
            }
            ShopsHistory history = new ShopsHistory();
            history.branchId = shops.branchId;
            history.branchName = shops.branchName;
            history.dbm = shops.signal;
            history.endTime = now;
            history.startTime = now;
            history.remindTime = "";
            history.mac = shops.mac;
            history.ssid = "";
            history.userId = shops.userId;
            // Flag 0 marks records that SignSyncTask has not yet sent.
            history.flag = 0;
            // Retry up to 10 times; a record the table refuses (a shop with no UserID) is dropped.
            for (int attempt = 0; attempt < 10; attempt++)
            {
              String saveMessage = "UPdate shopshistory " + history.mac + history.dbm + history.branchId;
              // Checked again on every retry, so a record that appears meanwhile is updated
              // instead of inserted twice.
              boolean saved = historyDao.existsShopRecord(history.mac, history.dbm, history.branchId)
                  ? historyDao.updateShopHistory(history)
                  : historyDao.insertShopHistory(history) > -1L;
              if (saved)
                break;
              Thread.sleep(10L);
            }
            String addMessage = now + "add rec  history:" + shops.branchName + shops.signal + shops.ssid;
          }
        }
        catch (Exception e)
        {
          String error = "update shop history error" + e.toString();
        }
        finally
        {
          historyDao.close();
        }
      }
    }
    // Not an else, but state is never both 1 and 2.
    if (state == 2)
    {
      ArrayList histories = message.getData().getParcelableArrayList("wifistate");
      if ((histories != null) && (histories.size() > 0))
      {
        shopService.remindArrival(this.service, histories);
      }
    }
  }
}
