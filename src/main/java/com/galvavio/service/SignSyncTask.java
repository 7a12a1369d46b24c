package com.galvavio.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.galvavio.database.ShopsHistoryDao;
import com.galvavio.entity.Global;
import com.galvavio.entity.ServerApi;
import com.galvavio.entity.ShopsHistory;

import java.util.ArrayList;

/**
 * Sends unsent history records (flag 0) to the server and marks them sent, until the service
 * stops.
 */
final class SignSyncTask
  implements Runnable
{
  private shopService service;

  SignSyncTask(shopService service)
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
        ShopsHistoryDao historyDao = new ShopsHistoryDao(this.service);
        try
        {
          SharedPreferences preferences = this.service.getSharedPreferences("com.galvavio", Context.MODE_PRIVATE);
          String userTel = preferences.getString("user_tel", "");
          Global global = (Global)this.service.getApplicationContext();
          String subWeb = global.getSubWeb();
          String phoneId = global.getPhoneId();
          String phoneUserId = global.getPhoneUserId();
          // Coordinates are read as strings, default "0", and sent as they are stored.
          String latitude = preferences.getString("lat", "0");
          String longitude = preferences.getString("long", "0");
          ArrayList histories = new ArrayList();
          // Only unsent records whose end time is not before the start time are selected.
          Cursor cursor = historyDao.openDatabase().rawQuery("select _id,UserID,BranchID,BranchName,MAC,SSID,RemindTime,DBM,StartTime,EndTime,flag from Shopshistory where flag=0 and (strftime('%s',endtime) - strftime('%s',starttime)) >= 0", null);
          while (cursor.moveToNext())
          {
            ShopsHistory history = new ShopsHistory();
            history.id = cursor.getLong(0);
            history.userId = cursor.getString(1);
            history.branchId = cursor.getString(2);
            history.branchName = cursor.getString(3);
            history.mac = cursor.getString(4);
            // SSID is always blanked, matching how the handler stores it.
            history.ssid = "";
            history.remindTime = cursor.getString(6);
            history.dbm = String.valueOf(cursor.getInt(7));
            history.startTime = String.valueOf(cursor.getString(8));
            history.endTime = String.valueOf(cursor.getString(9));
            history.flag = cursor.getInt(10);
            histories.add(history);
          }
          cursor.close();
          // Closed before the network calls; setFlagByBranch must open its own connection.
          historyDao.close();
          for (ShopsHistory history : (ArrayList<ShopsHistory>)histories)
          {
            String userId = history.userId;
            String branchId = history.branchId;
            String startTime = history.startTime;
            String startMessage = "starttime " + startTime;
            String endTime = history.endTime;
            String endMessage = "EndTime " + endTime;
            // A failed sign-in leaves flag 0, so the record is retried on the next pass.
            if (ServerApi.signUser(subWeb, userId, branchId, phoneId, phoneUserId, userTel, latitude, longitude, startTime, endTime))
              historyDao.setFlagByBranch(branchId);
          }
        }
        catch (Exception e)
        {
          String error = "updateShopHistorySign error:" + e.toString();
        }
        finally
        {
          historyDao.close();
        }
        // An interrupt skips the wait but does not stop the loop; only running does.
        Thread.sleep(this.service.longDelay);
      }
      catch (InterruptedException e)
      {
        String error = "KeepUserSignUpdatedThread error:" + e.toString();
        e.printStackTrace();
      }
    }
  }
}
