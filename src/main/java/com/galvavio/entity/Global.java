package com.galvavio.entity;

import android.app.Application;
import android.content.SharedPreferences;

import com.galvavio.R;

/**
 * The app's Application: the server addresses, the chosen city and the phone's ids that the screens share.
 * The phone id and the sub web are kept in the prefs "com.galvavio", where the start-up tasks read them.
 */
public class Global extends Application {
    /** The server that the app starts from, read from the setting R.string.host. */
    static String host;
    /**
     * The outside hosts the app calls (Wi-Fi shop lookup, IP-to-city, China map offset, address lookup), read from
     * res/values/hosts.xml.
     */
    public static String shopsHost, ipCityHost, offsetHost, geocodeHost;

    private String subWeb;
    private String cityId = "440100";
    private String imei;
    private String phoneId;
    private String phoneUserId;

    @Override
    public void onCreate() {
        super.onCreate();
        com.galvavio.utility.ToastUtil.appContext = this;
        host = getString(R.string.host);
        shopsHost = getString(R.string.shops_host);
        ipCityHost = getString(R.string.ipcity_host);
        offsetHost = getString(R.string.offset_host);
        geocodeHost = getString(R.string.geocode_host);
        SharedPreferences prefs = prefs();
        subWeb = prefs.getString("subweb", "");
        phoneId = prefs.getString("phoneid", "");
        phoneUserId = prefs.getString("phoneuserid", "");
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("com.galvavio", 0);
    }

    public String getHost() {
        return host;
    }

    /** The server that the app's lists and posts go to: the sub web that GetSubWeb gave, else the start host. */
    public String getSubWeb() {
        return subWeb == null || subWeb.length() == 0 ? host : subWeb;
    }

    public void setSubWeb(String subWeb) {
        this.subWeb = subWeb;
        prefs().edit().putString("subweb", subWeb).commit();
    }

    public String getServerHost() {
        return getSubWeb();
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /** The area that the business districts are fetched for: the chosen city. */
    public String getAreaId() {
        return cityId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
        prefs().edit().putString("phoneid", phoneId).commit();
    }

    public String getPhoneUserId() {
        return phoneUserId;
    }

    public void setPhoneUserId(String phoneUserId) {
        this.phoneUserId = phoneUserId;
    }
}
