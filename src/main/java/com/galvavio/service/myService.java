package com.galvavio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.galvavio.cell.CellScanner;
import com.galvavio.cell.CellStateMonitor;
import com.galvavio.cell.WifiScanCollector;
import com.galvavio.common.CommonUtil;
import com.galvavio.database.BussDistrictDao;
import com.galvavio.database.FirstNodeDao;
import com.galvavio.entity.BussDistrict;
import com.galvavio.entity.FirstNode;
import com.galvavio.entity.Global;
import com.galvavio.utility.ConcurrentTaskExecutor;
import com.sydedex.mapapi.LocationManagerProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Location service: tracks GPS, network and cell positions and broadcasts them with action
 * "com.galvavio".
 */
public class myService extends Service
{
  CellScanner cellProvider;
  /**
   * Shared by all tasks and threads without synchronization; 0.0 means no fix yet.
   */
  protected static double latitude = 0.0D;
  protected static double longitude = 0.0D;
  Context context = null;
  String gpsProvider = "gps";
  private String networkProvider = "network";
  private ArrayList wifiResults = new ArrayList();
  private ArrayList shopResults = new ArrayList();
  String locationLabel = "正在进行定位";
  String locationText = "正在获取位置...";
  Location lastLocation = null;
  Location fallbackLocation = null;
  /**
   * Cleared in onDestroy; the poll task and other loops check it to stop.
   */
  boolean running = true;
  private LocationManagerProxy gpsProxy;
  private LocationManagerProxy networkProxy;
  private TelephonyManager telephonyManager;
  private Timer timer;
  private LocationListener gpsListener = new GpsLocationListener(this);
  private LocationListener networkListener = new NetworkLocationListener(this);
  private PhoneStateListener phoneListener = new CellStateListener(this);

  /**
   * Reads the last known fix from gps when it is enabled, otherwise from network.
   */
  private Location getLastKnownLocation(LocationManagerProxy proxy)
  {
    Location location = null;
    try
    {
      Criteria criteria = new Criteria();
      if (CommonUtil.isGpsEnabled(this))
      {
        // The criteria are filled in but never passed to the proxy.
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        location = proxy.getLastKnownLocation("gps");
      }
      else
      {
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        location = proxy.getLastKnownLocation("network");
      }
      criteria.setAltitudeRequired(false);
      criteria.setBearingRequired(false);
      criteria.setCostAllowed(true);
      criteria.setPowerRequirement(Criteria.POWER_LOW);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return location;
  }

  static void startGeocode(myService service, double latitude, double longitude, String address)
  {
    ConcurrentTaskExecutor.getInstance().execute(new GeocodeTask(service, latitude, longitude, address));
  }

  static void startStatusBroadcast(myService service)
  {
    ConcurrentTaskExecutor.getInstance().execute(new StatusBroadcastTask(service));
  }

  // Inserts or updates the downloaded first nodes and business districts in the local database.
  static void syncFirstNodesAndDistricts(myService service)
  {
    Global global = (Global)service.context.getApplicationContext();
    String subWeb = global.getSubWeb();
    if (subWeb.length() > 0)
    {
      List nodes = FirstNode.fetchList(subWeb);
      FirstNodeDao nodeDao = new FirstNodeDao(service.context);
      if (nodes != null)
      {
        nodeDao.openDatabase();
        for (FirstNode node : (List<FirstNode>)nodes)
        {
          String nodeId = node.name;
          Cursor cursor = nodeDao.openDatabase()
              .rawQuery("select firstNodeid from FirstNode where firstNodeid=?", new String[]{nodeId});
          int exists = cursor.getCount() > 0 ? 1 : 0;
          cursor.close();
          // The DAO is closed before update or insert; those calls must manage their own
          // connection.
          nodeDao.close();
          if (exists != 0)
          {
            nodeDao.updateFirstNode(node);
          }
          else
          {
            nodeDao.insertFirstNode(node);
          }
          nodeDao.close();
        }
      }
      List districts = BussDistrict.fetchBussDistricts(subWeb, global.getAreaId(), "2", 3);
      BussDistrictDao districtDao = new BussDistrictDao(service.context);
      if (districts != null)
      {
        districtDao.openDatabase();
        for (BussDistrict district : (List<BussDistrict>)districts)
        {
          String districtId = district.name;
          Cursor cursor = districtDao.openDatabase()
              .rawQuery("select BussDistrictId from BussDistrict where BussDistrictId=?",
              new String[]{districtId});
          int exists = cursor.getCount() > 0 ? 1 : 0;
          cursor.close();
          districtDao.close();
          if (exists != 0)
          {
            districtDao.updateBussDistrict(district);
          }
          else
          {
            districtDao.insertBussDistrict(district);
          }
          districtDao.close();
        }
        return;
      }
    }
  }

  // Starts log collection (LogService); run 15 s after start by DelayedStartRunnable.
  final void startFileCollectThread()
  {
    startService(new Intent(this, LogService.class));
  }

  final void updateLocation(Location location)
  {
    ConcurrentTaskExecutor.getInstance().execute(new LastLocationTask(this, location));
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  @Override
  public void onCreate()
  {
    this.context = this;
    super.onCreate();
  }

  @Override
  public void onDestroy()
  {
    this.running = false;
    try
    {
      // Only GPS updates are removed; the network listener stays registered.
      if (this.gpsProxy != null)
      {
        this.gpsProxy.removeUpdates(this.gpsListener);
      }
      if (this.telephonyManager != null)
      {
        // Event 0 (LISTEN_NONE) stops the cell location listener.
        this.telephonyManager.listen(this.phoneListener, PhoneStateListener.LISTEN_NONE);
      }
      // Throws if onStart never ran; the catch keeps super.onDestroy reachable.
      this.cellProvider.stop();
    }
    catch (Exception e)
    {
      String message = "service is destroy error" + e.toString();
    }
    super.onDestroy();
  }

  @Override
  public void onStart(Intent intent, int startId)
  {
    this.gpsProxy = new LocationManagerProxy(this, "YOUR_SYDEDEX_API_KEY");
    this.networkProxy = new LocationManagerProxy(this, "YOUR_SYDEDEX_API_KEY");
    this.telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
    this.lastLocation = getLastKnownLocation(this.gpsProxy);
    try
    {
      // 10 ms minimum time and 500 m minimum distance between updates.
      this.gpsProxy.requestLocationUpdates(this.gpsProvider, 10L, 500.0F, this.gpsListener);
      this.networkProxy.requestLocationUpdates(this.networkProvider, 10L, 500.0F, this.networkListener);
      this.telephonyManager.listen(this.phoneListener, PhoneStateListener.LISTEN_CELL_LOCATION);
    }
    catch (Exception e)
    {
      // If registration fails, the GPS listener is registered on the network provider instead.
      this.gpsProxy.requestLocationUpdates("network", 10L, 500.0F, this.gpsListener);
    }
    CellStateMonitor stateMonitor = new CellStateMonitor(this);
    WifiScanCollector scanCollector = new WifiScanCollector(this);
    // The service is passed twice: once as owner and once as context.
    this.cellProvider = new CellLocationTask(this, this, stateMonitor, scanCollector);
    this.cellProvider.start();
    ConcurrentTaskExecutor.getInstance().execute(new StartupTask(this));
    ConcurrentTaskExecutor.getInstance().execute(new DelayedStartRunnable(this));
    this.timer = new Timer();
    // Runs a status broadcast now and then every 60 s.
    this.timer.schedule(new LocationPollTask(this), 0L, 60000L);
    super.onStart(intent, startId);
  }
}
