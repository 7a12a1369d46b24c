package com.galvavio.service;

import static com.galvavio.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.galvavio.R;
import com.galvavio.TestSupport;
import com.galvavio.cell.GpsCoordinateUtil;
import com.galvavio.cell.LatLng;
import com.galvavio.cell.WifiScanCollector;
import com.galvavio.common.CommonUtil;
import com.galvavio.common.KeyGenerator;
import com.galvavio.database.BussDistrictDao;
import com.galvavio.database.FirstNodeDao;
import com.galvavio.database.ShopDao;
import com.galvavio.database.ShopsHistoryDao;
import com.galvavio.entity.Global;
import com.galvavio.entity.ShopsHistory;
import com.galvavio.fav.pushShopQpList;
import com.galvavio.search.searchNearList;
import com.galvavio.server.PhoneServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWifiInfo;

/** The background jobs of issue 12: the services as the welcome screen starts them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private final List<ServiceController<?>> started = new ArrayList<>();

    @Before
    public void up() throws Exception {
        server();
    }

    @After
    public void down() throws Exception {
        for (ServiceController<?> c : started) c.destroy();
        TestSupport.stop();
    }

    /** Starts a service with the intent StartServicesTask (or myService) gives it. */
    private <T extends Service> T run(Class<T> cls, Intent intent) {
        ServiceController<T> c = Robolectric.buildService(cls, intent);
        started.add(c);
        return c.create().startCommand(0, 1).get();
    }

    private <T extends Service> T run(Class<T> cls) {
        return run(cls, new Intent(app(), cls));
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences("com.galvavio", 0);
    }

    /** The phone as the welcome screen leaves it: phone id and sub web stored. */
    private static Global registered() {
        Global app = phone();
        app.setSubWeb(app.getHost());
        return app;
    }

    /** A broadcast the app sent with this action that matches, waiting for it. */
    private static Intent broadcast(String action, Predicate<Intent> match) {
        Intent[] found = new Intent[1];
        await(() -> {
            try {
                for (Intent i : new ArrayList<>(shadowOf(app()).getBroadcastIntents()))
                    if (action.equals(i.getAction()) && match.test(i)) found[0] = i;
            } catch (ConcurrentModificationException e) {
                // a service thread is sending: look again
            }
            return found[0] != null;
        });
        assertNotNull("no broadcast " + action, found[0]);
        return found[0];
    }

    /** The rows of a query, columns joined by "|". */
    private static List<String> rows(SQLiteOpenHelper db, String sql) {
        List<String> out = new ArrayList<>();
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) sb.append(i > 0 ? "|" : "").append(c.getString(i));
                out.add(sb.toString());
            }
        }
        db.close();
        return out;
    }

    private static ShopsHistory visit(String branchId, String remindTime) {
        ShopsHistory v = new ShopsHistory();
        v.userId = "1";
        v.branchId = branchId;
        v.branchName = "Branch " + branchId;
        v.mac = "mac" + branchId;
        v.ssid = "";
        v.dbm = "-60";
        v.startTime = "2025-12-01 10:00:00";
        v.endTime = "2025-12-01 10:20:00";
        v.remindTime = remindTime;
        return v;
    }

    /** A fix as myService hands it on: China offset, reverse geocoder, then broadcast and saved. */
    private static void expectFix(double lat, double lon, String address) {
        LatLng shifted = GpsCoordinateUtil.adjustLocation(lat, lon);
        assertNotEquals(lat, shifted.lat, 1e-4);
        Intent b = broadcast("com.galvavio", i -> address.equals(i.getStringExtra("data")) && i.getDoubleExtra("lat", 0) == shifted.lat);
        assertEquals(shifted.lng, b.getDoubleExtra("long", 0), 0);
        assertTrue(await(() -> address.equals(prefs().getString("locationStr", ""))
                && String.valueOf(shifted.lat).equals(prefs().getString("lat", ""))));
        assertEquals(String.valueOf(shifted.lng), prefs().getString("long", ""));
    }

    @Test
    public void cellWifiAndNetworkFixesAreOffsetGeocodedSavedAndBroadcast() {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(WifiFingerprintTest.ap("00:1e:58:a1:07:01", -55)));
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(9365, 41021);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(cell);
        myService s = run(myService.class);
        // the cell round posts the cell and the access point at the latest 8 s after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        expectFix(23.1360, 113.3400, "广州市天河区岗顶");
        searchNearList near = start(searchNearList.class, intent(searchNearList.class));
        assertEquals("广州市天河区岗顶", text(near, R.id.locationText));
        Location fix = new Location("network");
        fix.setLatitude(23.1321);
        fix.setLongitude(113.3230);
        shadowOf((LocationManager) s.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        expectFix(23.1321, 113.3230, "广州市天河区天河城");
        assertEquals("广州市天河区天河城", text(near, R.id.locationText));
    }

    @Test
    public void cellCheckLooksAgainOnceTheCellChanged() {
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(9365, 41021);
        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCellLocation(cell);
        run(myService.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        expectFix(23.1330, 113.3250, "广州市天河区天河城");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70)); // the same cell: the check waits
        GsmCellLocation moved = new GsmCellLocation();
        moved.setLacAndCid(9365, 41022);
        shadowOf(phone).setCellLocation(moved);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        expectFix(23.1260, 113.2720, "广州市越秀区北京路");
    }

    /** The serving cell, also in the cell list that newer phones give. */
    private static void serving(TelephonyManager phone, int cid) {
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(9365, cid);
        shadowOf(phone).setCellLocation(cell);
        shadowOf(phone).setAllCellInfo(Arrays.asList(CellInfoGsmBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setLac(9365).setCid(cid).build()).build()));
    }

    @Test
    public void cellCheckWithACellListKeepsWatchingUntilThePrimaryCellChanged() {
        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        serving(phone, 41021);
        run(myService.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        expectFix(23.1330, 113.3250, "广州市天河区天河城");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70)); // the same primary cell: the check waits
        serving(phone, 41022);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        expectFix(23.1260, 113.2720, "广州市越秀区北京路");
    }

    @Test
    public void wifiOnButNotAssociatedStillGivesTheScannedAccessPoints() {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo notAssociated = ShadowWifiInfo.newInstance(); // no BSSID
        shadowOf(notAssociated).setRssi(-55);
        shadowOf(wifi).setConnectionInfo(notAssociated);
        shadowOf(wifi).setScanResults(Arrays.asList(WifiFingerprintTest.ap("00:1e:58:a1:07:01", -55)));
        JSONArray sent = new WifiScanCollector(app()).toJsonArray();
        assertTrue(sent.toString(), sent.toString().contains("00:1e:58:a1:07:01"));
    }

    @Test
    public void heartbeatKeepsTheStoredPhoneConnected() {
        registered();
        run(myService.class);
        assertTrue(broadcast("com.galvavio", i -> i.hasExtra("keepconn")).getBooleanExtra("keepconn", false));
    }

    @Test
    public void startupSyncStoresCategoriesAndBusinessDistricts() {
        run(myService.class);
        FirstNodeDao nodes = new FirstNodeDao(app());
        BussDistrictDao districts = new BussDistrictDao(app());
        assertTrue(await(() -> rows(districts, "select BussDistrictID from BussDistrict").size() == 3));
        assertEquals(Arrays.asList("1|美食", "2|休闲娱乐", "3|购物", "4|丽人", "5|生活服务"),
                rows(nodes, "select FirstNodeID, FirstNodeName from FirstNode order by FirstNodeID"));
        assertEquals(Arrays.asList("1|天河城", "2|珠江新城", "3|北京路"),
                rows(districts, "select BussDistrictID, BussDistrictName from BussDistrict order by BussDistrictID"));
    }

    @Test
    public void shopRefreshStoresTheCitysFingerprints() {
        registered();
        prefs().edit().putString("CityID", "440100").commit();
        run(shopService.class);
        ShopDao shops = new ShopDao(app());
        assertTrue(await(() -> rows(shops, "select _id from Shops").size() == 4));
        assertEquals(Arrays.asList("1|1|5f2a9c0e71b84d3a96e1c07b2d4f8a61|-60", "11|6|5f2a9c0e71b84d3a96e1c07b2d4f8a61|-78",
                "2|3|c41d7e9b03a2f58e61b0d94c7a3e2f15|-70", "7|4|8b6e1f4a2c9d07e35a8f1b6c4d2e9a70|-55"),
                rows(shops, "select BranchID, UserID, MAC, DBM from Shops order by BranchID"));
    }

    @Test
    public void arrivalByWifiIsKeptInTheVisitHistory() {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(WifiFingerprintTest.ap("00:00:00:00:00:05", -62)));
        String key = new KeyGenerator().getHashKey("00:00:00:00:00:05");
        WifiFingerprintTest.store(new ShopDao(app()), key, "-60", "7");
        run(shopService.class);
        ShopsHistoryDao history = new ShopsHistoryDao(app());
        assertTrue(await(() -> rows(history, "select _id from ShopsHistory").size() == 1));
        assertEquals(Arrays.asList("7|1|" + key + "|-60|0"), rows(history, "select BranchID, UserID, MAC, DBM, flag from ShopsHistory"));
    }

    @Test
    public void arrivalFoundByTheShopLookupIsStoredAndKept() {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(WifiFingerprintTest.ap("00:00:00:00:00:09", -66)));
        String key = new KeyGenerator().getHashKey("00:00:00:00:00:09");
        run(shopService.class);
        ShopsHistoryDao history = new ShopsHistoryDao(app());
        assertTrue(await(() -> rows(history, "select _id from ShopsHistory").size() == 1));
        assertEquals(Arrays.asList("9|" + key), rows(history, "select BranchID, MAC from ShopsHistory"));
        assertEquals(Arrays.asList("9|7|" + key), rows(new ShopDao(app()), "select BranchID, UserID, MAC from Shops"));
    }

    @Test
    public void arrivalReminderOpensTheBranchDealsAndMarksTheVisit() {
        ShopsHistoryDao history = new ShopsHistoryDao(app());
        history.insertShopHistory(visit("3", ""));
        shopService s = run(shopService.class);
        NotificationManager nm = (NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(await(() -> shadowOf(nm).size() == 1));
        Intent open = shadowOf(shadowOf(nm).getNotification(3).contentIntent).getSavedIntent();
        assertEquals(pushShopQpList.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("BranchID"));
        assertEquals("Branch 3", broadcast(CommonUtil.REFRESH_ACTION, i -> "3".equals(i.getStringExtra("branchID")))
                .getStringExtra("branchName"));
        assertFalse(rows(history, "select RemindTime from ShopsHistory").get(0).isEmpty());
    }

    @Test
    public void noArrivalNotificationWhenAutoRemindIsOff() {
        prefs().edit().putBoolean("autoremind", false).commit();
        ShopsHistoryDao history = new ShopsHistoryDao(app());
        history.insertShopHistory(visit("3", ""));
        shopService s = run(shopService.class);
        assertTrue(await(() -> !rows(history, "select RemindTime from ShopsHistory").get(0).isEmpty()));
        assertEquals(0, shadowOf((NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void visitsAreSignedInAndOverdueRemindersResentThenRemoved() {
        registered().setPhoneUserId("1");
        prefs().edit().putString("user_tel", "13800138000").commit();
        ShopsHistoryDao history = new ShopsHistoryDao(app());
        history.insertShopHistory(visit("1", ""));
        Date fourHoursAgo = new Date(new Date().getTime() - 4 * 3600 * 1000L);
        ShopsHistory overdue = visit("2", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(fourHoursAgo));
        overdue.userId = "3"; // the branch's merchant
        history.insertShopHistory(overdue);
        run(shopService.class);
        assertTrue(await(() -> rows(history, "select BranchID, flag from ShopsHistory").equals(Arrays.asList("1|1"))));
    }

    @Test
    public void lowBatteryStopsTheShopService() {
        shopService s = run(shopService.class);
        app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        idle();
        assertFalse(s.running);
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void logCollectionStartsLaterAndWritesADatedFileEachDay() throws Exception {
        run(myService.class);
        Intent logStart = null;
        for (int i = 0; i < 200 && logStart == null; i++) {
            Thread.sleep(100);
            logStart = shadowOf(app()).getNextStartedService();
        }
        assertEquals(LogService.class.getName(), logStart.getComponent().getClassName());
        LogService s = run(LogService.class, logStart);
        File dir = new File(s.getFilesDir(), "log");
        Predicate<Integer> files = n -> {
            String[] names = dir.list((d, name) -> name.matches("\\d{4}-\\d\\d-\\d\\d-\\d{6}\\.log"));
            return names != null && names.length == n;
        };
        assertTrue(await(() -> files.test(1)));
        Thread.sleep(1000);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) s.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            if (a.getIntervalMs() == AlarmManager.INTERVAL_DAY) alarms.fireAlarm(a);
        assertTrue(await(() -> files.test(2)));
    }
}
