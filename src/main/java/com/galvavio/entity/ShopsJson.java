/*
 * Requests the shops for a given mac and dbm from the ShopLabelServlet on Global.shopsHost and
 * turns the JSON reply into Shops objects. loadShops builds a JSON body with mac, dbm and a key
 * that KeyGenerator derives from the current time formatted to the hour, posts it, and passes the
 * reply to parseShops. Errors are not thrown: loadShops returns null on any exception, and
 * parseShops returns whatever shops it collected before an error.
 */
package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import com.galvavio.common.KeyGenerator;
import com.galvavio.utility.HttpHelper;

public class ShopsJson implements Parcelable {

	private static String TAG = "Shopsjson";
	private long timestamp = 0;
	private String label = "";
	private String code = "";
	private String address = "";
	private String mac = "0";
	private String phone = "";
	private String dbm = "";
	private String remark = "";
	private int flag = 1;

	public static ArrayList loadShops(final String mac, String dbm) {
		ArrayList results = null;
		String key = "";
		try {
			// With hour precision, every request made within the same clock hour gets the same
			// key. SimpleDateFormat formats in the device's default time zone.
			SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd HH");
			Date date = new Date();
			String strTime = dFormat.format(date);
			KeyGenerator keyGen = new KeyGenerator();
			key = keyGen.generateKey(strTime);
			JSONObject json = new JSONObject();
			json.put("mac", mac);
			json.put("dbm", dbm);
			json.put("key", key);
			String token = json.toString();
			HttpHelper hh = new HttpHelper();
			String url = "http://" + Global.shopsHost + "/ShopLabelServlet";
			String resposne = hh.postJson(token, url);
			String msg = "get shoplist :" + resposne;
			// A reply that parses but reports a false flag produces an empty list, not null.
			results = ShopsJson.parseShops(resposne, mac);

		} catch (Exception e) {
			String errorMessage = "get shoplist error:" + e.toString();
			results = null;
		}

		return results;
	}

	private static ArrayList parseShops(final String jsondata, final String mac) {
		ArrayList results = new ArrayList();
		Shops shop = null;
		String debg = "xt-json:" + jsondata;
		try {
			JSONObject jsonObject = new JSONObject(jsondata);

			// getBoolean throws if "flag" is missing or not a boolean. That exception is caught
			// below, and the list is returned empty.
			boolean success = jsonObject.getBoolean("flag");

			if (success) {

				debg = "xt-json flag:" + success;
				JSONArray tipList = jsonObject.getJSONArray("shops");

				for (int i = 0; i < tipList.length(); i++) {
					// opt gives null for an index that is out of range; a non-object entry makes
					// the cast throw, which ends the loop through the catch.
					JSONObject tip = (JSONObject) tipList.opt(i);
					shop = new Shops();
					shop.branchId = tip.getString("branchid");
					shop.userId = tip.getString("userid");
					shop.branchName = tip.getString("branchName");

					shop.signal = tip.getString("dbm");
					// Every shop gets the caller's mac, while signal comes from each entry's own
					// "dbm" value.
					shop.mac = mac;
					debg = "xt-json:" + shop.branchId + shop.branchName
							+ shop.signal;
					// Shops are appended one at a time, so an exception on a later entry leaves
					// the earlier ones in the returned list.
					results.add(shop);
				}

			}

		} catch (Exception ex) {

			debg = "xt-json" + ex.toString();

			ex.printStackTrace();
		}

		return results;
	}

	// Parcelable methods

	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {

	}

}
