package com.galvavio.geocode;

import com.galvavio.common.CommonUtil;
import com.galvavio.entity.Global;
import com.galvavio.qqweibo.service.HttpHelper;

import org.json.JSONObject;

/** Reverse geocoder: asks the address server (Global.geocodeHost) for the place at a point. */
public final class GeoCoder {
    private GeoCoder() {
    }

    /** The place as the server names it (region, city, street), or "" when it can't be asked. */
    public static String getAddress(double lat, double lon) {
        try {
            String reply = HttpHelper.get("http://" + Global.geocodeHost + "/geocode/json", "lat=" + lat + "&lon=" + lon);
            return CommonUtil.parseAddress(new JSONObject(reply));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
