package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.galvavio.utility.HttpHelper;
import com.galvavio.utility.XmlParser;

/**
 * A WiFi fingerprint of a branch (Shops table in iqshop.db): mac is the hashed access point,
 * signal its dBm and ssid the network name. flag 1 marks a fingerprint with a signal.
 */
public final class Shops implements Parcelable {

	public long id;
	public String userId;
	public String branchId;
	public String branchName;
	public String mac;
	public String signal;
	public String ssid;
	public String datetime;
	public int flag;

	/**
	 * Sets the field that a server tag of a Wifi element carries.
	 */
	public void applyField(String tag, String text) {
		String value = XmlParser.decode(text);
		if (tag.equals("UserID")) userId = value;
		else if (tag.equals("BranchID")) branchId = value;
		else if (tag.equals("BranchName")) branchName = value;
		else if (tag.equals("MAC")) mac = value;
		else if (tag.equals("DBM")) signal = value;
		else if (tag.equals("SSID")) ssid = value;
		else if (tag.equals("DateTime")) datetime = value;
		else if (tag.equals("flag")) flag = Integer.parseInt(value.trim());
	}

	/**
	 * Fetches the fingerprints of a city changed after datetime (empty: all).
	 */
	public static ArrayList fetchShops(String host, String cityId, String datetime, String pageSize, String pageNumber) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("cityid", cityId));
		params.add(new NameValuePair("datetime", datetime));
		params.add(new NameValuePair("pagesize", pageSize));
		params.add(new NameValuePair("pagenumber", pageNumber));
		String xml = HttpHelper.postParams("http://" + host + "/phoneserver/list_Wifi", params);
		if (xml == null || xml.length() <= 2) {
			return null;
		}
		ArrayList shops = new ArrayList();
		XmlParser.parseXml(xml, new ShopXmlHandler(shops));
		return shops;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(userId);
		dest.writeString(branchId);
		dest.writeString(branchName);
		dest.writeString(mac);
		dest.writeString(signal);
		dest.writeString(ssid);
		dest.writeString(datetime);
		dest.writeInt(flag);
	}

	public static final Parcelable.Creator<Shops> CREATOR = new Parcelable.Creator<Shops>() {
		public Shops createFromParcel(Parcel in) {
			Shops item = new Shops();
			item.id = in.readLong();
			item.userId = in.readString();
			item.branchId = in.readString();
			item.branchName = in.readString();
			item.mac = in.readString();
			item.signal = in.readString();
			item.ssid = in.readString();
			item.datetime = in.readString();
			item.flag = in.readInt();
			return item;
		}

		public Shops[] newArray(int size) {
			return new Shops[size];
		}
	};
}
