package com.galvavio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the log worker or runs the service action, depending on the action received.
 */
final class LogActionReceiver extends BroadcastReceiver
{
    private LogService service;

    LogActionReceiver(LogService service)
    {
      super();
      this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      // Constant first, so a null action matches neither branch and does nothing.
      if (LogService.sizeCheckAction.equals(action))
      {
        (new LogSizeCheckThread(this.service)).start();
      }
      else if (LogService.switchFileAction.equals(action))
      {
        LogService.switchLogFile(this.service);
      }
    }

}
