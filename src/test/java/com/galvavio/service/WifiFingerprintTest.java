package com.galvavio.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.galvavio.common.KeyGenerator;
import com.galvavio.database.ShopDao;
import com.galvavio.entity.Shops;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiFingerprintTest {
    static ScanResult ap(String bssid, int level) {
        ScanResult r = new ScanResult();
        r.BSSID = bssid;
        r.SSID = "shop";
        r.level = level;
        return r;
    }

    static void store(ShopDao dao, String mac, String dbm, String branchId) {
        Shops shop = new Shops();
        shop.mac = mac;
        shop.signal = dbm;
        shop.userId = "1";
        shop.branchId = branchId;
        shop.branchName = "Branch " + branchId;
        shop.datetime = "2025-10-01 10:00:00";
        dao.saveShop(shop);
    }

    @Test
    public void fingerprintOfStrongAccessPointsFindsTheStoredShop() {
        shopService service = Robolectric.buildService(shopService.class).create().get();
        WifiManager wifi = (WifiManager) service.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // -85 is too weak; -72 and -75 together are strong enough (147 <= 150), so -79 is left out
        shadowOf(wifi).setScanResults(Arrays.asList(ap("00:00:00:00:00:04", -85), ap("00:00:00:00:00:01", -75),
                ap("00:00:00:00:00:03", -79), ap("00:00:00:00:00:02", -72)));
        String key = new KeyGenerator().getHashKey("00:00:00:00:00:02" + "00:00:00:00:00:01");
        store(new ShopDao(service), key, "-140", "7");   // 7 dBm off the scan's -147: within the range of 10
        store(new ShopDao(service), key, "-160", "8");   // 13 dBm off: another place

        ArrayList found = service.scanShops();
        assertEquals(1, found.size());
        assertEquals("7", ((Shops) found.get(0)).branchId);
    }
}
