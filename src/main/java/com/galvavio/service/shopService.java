package com.galvavio.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.galvavio.R;
import com.galvavio.cell.WifiScanCollector;
import com.galvavio.cell.WifiScanner;
import com.galvavio.cell.WifiSignal;
import com.galvavio.common.CommonUtil;
import com.galvavio.common.KeyGenerator;
import com.galvavio.database.ShopDao;
import com.galvavio.database.ShopsHistoryDao;
import com.galvavio.entity.Shops;
import com.galvavio.entity.ShopsHistory;
import com.galvavio.entity.ShopsJson;
import com.galvavio.fav.pushShopQpList;
import com.galvavio.utility.ConcurrentTaskExecutor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Scans Wi-Fi to find nearby shops and starts the background loops, which all stop once running is
 * false.
 */
public class shopService extends Service
{
	
	private String tag = "shopService";
	
	NotificationManager notificationManager;
	
	private WifiScanCollector helper;

	private ArrayList cache = new ArrayList();
	private int notifyBase = 19172439;
	private WifiManager wifiManager;
	/**
	 * Read by every worker loop at the start of each pass; cleared in onDestroy.
	 */
	public boolean running = true;
	
	private BroadcastReceiver batteryReceiver = new BatteryLowReceiver( this );
	
	/**
	 * 1000 * 60 * 3 = 180000 ms, i.e. 3 minutes between shop fetches.
	 */
	int shopUpdateInterval = 1000 * 60 * 3;
	int shortDelay = 1000 * 3;
	int wifiWaitDelay = 1000 * 2;
	int longDelay = 1000 * 120;
	int signUpdateInterval = 1000 * 60 * 10;//10minutes

	private WifiScanner wifiScanner;

	private WifiSignal[] signals;
	
	/**
	 * list must be non-empty and hold ShopsHistory items; only the first entry is used.
	 */
	static void remindArrival( shopService service, ArrayList list )
	{
		if ( service.getSharedPreferences( "com.galvavio", Context.MODE_PRIVATE ).getBoolean( "autoremind", true ) )
		{
			// branchId must be numeric: it is parsed as an int below, otherwise
			// NumberFormatException is thrown.
			String branchId = ( ( ShopsHistory ) list.get( 0 ) ).branchId;
			ShopsHistoryDao dao = new ShopsHistoryDao( service );
			ArrayList reminders = dao.listRemindersByBranch( branchId );
			dao.close( );
			
			// notify only when this branch has no recent reminder
			if ( reminders == null || reminders.size( ) == 0 )
			{
				String branchName = ( ( ShopsHistory ) list.get( 0 ) ).branchName;
				String ticker = "您已经到达" + branchName;
				String title = "您已经到达<" + branchName + ">，点击进入查看相关优惠";
				
				Intent intent = new Intent( service, pushShopQpList.class );
				Notification notification = new Notification( R.drawable.icon_notice, ticker, System.currentTimeMillis( ) );
				notification.defaults = Notification.DEFAULT_ALL;
				Bundle bundle = new Bundle( );
				bundle.putString( "BranchID", branchId );
				bundle.putString( "BranchName", branchName );
				intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
				intent.putExtras( bundle );
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.setLatestEventInfo( service, title, branchName,
						PendingIntent.getActivity( service, Integer.parseInt( branchId ), intent, PendingIntent.FLAG_IMMUTABLE ) );
				// The branch id is also the notification id, so a new arrival at the same branch
				// replaces its earlier notification.
				service.notificationManager.notify( Integer.parseInt( branchId ), notification );
				
				Intent broadcast = new Intent( );
				broadcast.setAction( CommonUtil.REFRESH_ACTION );
				broadcast.putExtra( "branchName", branchName );
				broadcast.putExtra( "branchID", branchId );
				service.sendBroadcast( broadcast );
			}
		}
		
		// Runs whatever the autoremind setting is, so the remind time is saved on every call.
		ShopsHistoryDao dao = new ShopsHistoryDao( service );
		Date date = new Date( );
		dao.updateRemindTime( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( date ),
							( ( ShopsHistory ) list.get( 0 ) ).branchId );
		dao.close( );
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		this.notificationManager = (NotificationManager)this.getSystemService( Context.NOTIFICATION_SERVICE );
		this.wifiManager = (WifiManager)this.getSystemService(Context.WIFI_SERVICE);
		this.helper = new WifiScanCollector(this);
		wifiScanner = new WifiScanner( this ); 
		super.onCreate();
	}
	
	@Override
	public void onDestroy()
	{
		// Worker loops finish their current pass, including any sleep, before they stop.
		this.running = false;
		
		try
		{
			// Throws when the receiver was never registered, as when onStart did not run; that
			// case is ignored.
			unregisterReceiver( batteryReceiver );
		}
		catch ( Exception e )
		{
		}
		super.onDestroy();
	}
	
	
	/**
	 * Returns shops matching the current Wi-Fi fingerprint, from local storage first and then from
	 * the server; null when nothing matches or on any error.
	 */
	final ArrayList scanShops()
	{	
		try
		{
			if ( !wifiManager.isWifiEnabled( ) && !wifiManager.isWifiEnabled( ) )
			{
				SharedPreferences preferences = getSharedPreferences( "com.galvavio", 
							Context.MODE_PRIVATE );
				
				// With Wi-Fi off and autoremind on, Wi-Fi is turned on for scanning and given 2
				// seconds to come up.
				boolean autoCheckin = preferences.getBoolean( "autoremind", true );
				if ( autoCheckin )
				{
					wifiManager.setWifiEnabled( true );
					try
					{
						Thread.sleep( 2000L );
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
	
					// Every saved network is disabled, so the device does not join one after Wi-Fi
					// is switched on.
					List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks(); 
					for ( Iterator<WifiConfiguration> i = networks.iterator(); i.hasNext(); )
					{
						WifiConfiguration config = i.next();
						
						wifiManager.disableNetwork( config.networkId );
					}
				}
			}
			
			signals = wifiScanner.scan( );
			
			if( signals.length > 0 )
			{
				// The key and signal cover the same first three access points that have a BSSID;
				// levels -50, -60 and -70 give signal -180.
				int signal = 0;
				String BSSID = "";
				KeyGenerator keyGenerator = new KeyGenerator( );
				int accessPoints = 0;
				// combine up to three access points into one key
				for( int i = 0; i < signals.length; i++ )
				{
					if( signals[ i ].getBssid( ) != null )
					{
						BSSID += signals[ i ].getBssid( );
						signal += signals[ i ].getLevel( );
						
						if ( ++accessPoints == 3 )
						{
							break;
						}
					}
				}
				String hashKey = keyGenerator.getHashKey( BSSID );
				
				// Runs once; each branch that finds shops returns from inside it.
				do 
				{
					
					ShopDao dao = new ShopDao( this );
					ArrayList list = dao.findNearbyShops( hashKey, signal );
					
					if ( list != null && list.size() > 0 )
					{
						return list;
					}
					
					// nothing stored locally, ask the server
					list = ShopsJson.loadShops( hashKey, String.valueOf( signal ) );
					if( list != null && list.size() > 0 )
					{					
						dao = new ShopDao( this );
						
						for( Iterator iterator = list.iterator(); iterator.hasNext(); )
						{
							Shops shops = ( Shops ) iterator.next( );
							// flag 1 marks shops loaded from the server, the same flag
							// ShopUpdateRunnable saves directly.
							shops.flag = 1;
							dao.saveShop( shops );
						}
						
						dao.close( );
						
						return list;
					}
				}
				while( false );
				{
					String msg = "have this:" + hashKey + "," + signal;
				}
			}
		}
		catch ( Exception e )
		{
			String msg = "scan error:" + e.toString( );
			
			return null;
		}
		
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		
		// Every onStart queues a new set of the five loops, so repeated starts run them side by
		// side.
		ConcurrentTaskExecutor.getInstance( ).execute( new ShopUpdateRunnable( this ) );
		ConcurrentTaskExecutor.getInstance( ).execute( new WifiStateUpdater( this ) );
		ConcurrentTaskExecutor.getInstance( ).execute( new WifiStateSampler( this ) );
		ConcurrentTaskExecutor.getInstance( ).execute( new SignSyncTask( this ) );
		
		ConcurrentTaskExecutor.getInstance( ).execute( new UserSignedUpdateRunnable( this ) );
		
		registerReceiver( batteryReceiver, new IntentFilter( Intent.ACTION_BATTERY_LOW ) );
	}
	
	@Override
	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}
	
	/**
	 * Bound to the main looper, so messages sent from the worker threads are handled on the UI
	 * thread.
	 */
	final Handler handler = new WifiStateHandler( this, Looper.getMainLooper( ) );
}
