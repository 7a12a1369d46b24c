package com.galvavio.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Collects the app's logcat output into dated files under files/log: a new file when the service
 * starts, every day (switchFileAction) and when the current one outgrows 1 MB (sizeCheckAction, checked
 * every 10 minutes); only the newest 7 files are kept.
 */
public class LogService extends Service
{
  static String sizeCheckAction = "com.galvavio.log.CHECK_SIZE";
  static String switchFileAction = "com.galvavio.log.SWITCH_FILE";
  static final long maxLogSize = 1024 * 1024;
  static final int keptLogFiles = 7;

  PowerManager.WakeLock lock;
  String currentLogName = "";
  SimpleDateFormat logDateFormat = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
  File logDir;
  private Process logcat;
  private LogActionReceiver receiver;

  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    this.logDir = new File(getFilesDir(), "log");
    this.lock = ((PowerManager)getSystemService(Context.POWER_SERVICE))
        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "galvavio:LogService");
    this.receiver = new LogActionReceiver(this);
    IntentFilter filter = new IntentFilter(sizeCheckAction);
    filter.addAction(switchFileAction);
    registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    AlarmManager alarms = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
    alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 600000L, 600000L,
        actionIntent(sizeCheckAction));
    Calendar midnight = Calendar.getInstance();
    midnight.add(Calendar.DAY_OF_MONTH, 1);
    midnight.set(Calendar.HOUR_OF_DAY, 0);
    midnight.set(Calendar.MINUTE, 0);
    midnight.set(Calendar.SECOND, 0);
    alarms.setRepeating(AlarmManager.RTC_WAKEUP, midnight.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
        actionIntent(switchFileAction));
    new LogCollectorThread(this).start();
  }

  @Override
  public void onDestroy()
  {
    unregisterReceiver(this.receiver);
    AlarmManager alarms = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
    alarms.cancel(actionIntent(sizeCheckAction));
    alarms.cancel(actionIntent(switchFileAction));
    if (this.logcat != null)
    {
      this.logcat.destroy();
    }
    super.onDestroy();
  }

  private PendingIntent actionIntent(String action)
  {
    return PendingIntent.getBroadcast(this, 0, new Intent(action).setPackage(getPackageName()),
        PendingIntent.FLAG_IMMUTABLE);
  }

  /** The daily switch: collection starts again in a new dated file. */
  static void switchLogFile(LogService service)
  {
    new LogCollectorThread(service).start();
  }

  /** The date part of a log file name, e.g. "2026-12-18-101500" of "2026-12-18-101500.log". */
  static String getFileDate(String fileName)
  {
    int dot = fileName.lastIndexOf('.');
    return dot < 0 ? fileName : fileName.substring(0, dot);
  }

  final File currentLogFile()
  {
    return new File(this.logDir, this.currentLogName);
  }

  /** Names the new log file after the current time. */
  final void prepareCollection()
  {
    this.logDir.mkdirs();
    this.currentLogName = this.logDateFormat.format(new Date()) + ".log";
  }

  /** The running processes as "ps" lists them (user, pid, ppid, ..., name). */
  final List listProcesses() throws IOException, InterruptedException
  {
    List lines = new ArrayList();
    Process ps = Runtime.getRuntime().exec("ps");
    StreamReaderThread output = new StreamReaderThread(this, ps.getInputStream(), lines);
    output.start();
    new StreamReaderThread(this, ps.getErrorStream()).start();
    ps.waitFor();
    output.join();
    List processes = new ArrayList();
    for (int i = 1; i < lines.size(); i++)
    {
      String[] columns = ((String)lines.get(i)).trim().split("\\s+");
      if (columns.length >= 4)
      {
        ProcessInfo info = new ProcessInfo(this);
        info.user = columns[0];
        info.pid = columns[1];
        info.ppid = columns[2];
        info.name = columns[columns.length - 1];
        processes.add(info);
      }
    }
    return processes;
  }

  /** The logcat processes that this app started earlier (same user as this process). */
  final List filterProcesses(List processes)
  {
    String myPid = String.valueOf(android.os.Process.myPid());
    String myUser = null;
    for (Object process : processes)
    {
      if (myPid.equals(((ProcessInfo)process).pid))
      {
        myUser = ((ProcessInfo)process).user;
      }
    }
    List logcats = new ArrayList();
    for (Object process : processes)
    {
      ProcessInfo info = (ProcessInfo)process;
      if ("logcat".equals(info.name) && info.user.equals(myUser))
      {
        logcats.add(info);
      }
    }
    return logcats;
  }

  /** Stops the earlier logcat processes, so only one writes at a time. */
  final void handleProcesses(List logcats)
  {
    for (Object process : logcats)
    {
      android.os.Process.killProcess(Integer.parseInt(((ProcessInfo)process).pid));
    }
  }

  final void startCollection() throws IOException
  {
    if (this.logcat != null)
    {
      this.logcat.destroy();
    }
    this.logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "-f", currentLogFile().getPath()});
  }

  /** Deletes the oldest log files until the newest keptLogFiles remain. */
  final void finishCollection()
  {
    File[] files = this.logDir.listFiles();
    if (files == null)
    {
      return;
    }
    Arrays.sort(files, new LogFileComparator(this));
    // Sorted with the current file first, then from the oldest to the newest.
    for (int i = 1; i <= files.length - keptLogFiles; i++)
    {
      files[i].delete();
    }
  }

  /** Appends an error of the collection to the current log file. */
  final void recordError(String text)
  {
    try
    {
      this.logDir.mkdirs();
      FileWriter writer = new FileWriter(currentLogFile(), true);
      writer.write(text + "\n");
      writer.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
