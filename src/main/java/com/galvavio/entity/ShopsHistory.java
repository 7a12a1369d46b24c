package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A visit of a branch seen by WiFi (ShopsHistory table in iqshop.db); flag 0 is not yet
 * signed to the server, 1 signed.
 */
public final class ShopsHistory implements Parcelable {

	public long id;
	public String userId;
	public String branchId;
	public String branchName;
	public String mac;
	public String ssid;
	public String dbm;
	public String startTime;
	public String endTime;
	public String remindTime;
	public int flag;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(userId);
		dest.writeString(branchId);
		dest.writeString(branchName);
		dest.writeString(mac);
		dest.writeString(ssid);
		dest.writeString(dbm);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeString(remindTime);
		dest.writeInt(flag);
	}

	public static final Parcelable.Creator<ShopsHistory> CREATOR = new Parcelable.Creator<ShopsHistory>() {
		public ShopsHistory createFromParcel(Parcel in) {
			ShopsHistory item = new ShopsHistory();
			item.id = in.readLong();
			item.userId = in.readString();
			item.branchId = in.readString();
			item.branchName = in.readString();
			item.mac = in.readString();
			item.ssid = in.readString();
			item.dbm = in.readString();
			item.startTime = in.readString();
			item.endTime = in.readString();
			item.remindTime = in.readString();
			item.flag = in.readInt();
			return item;
		}

		public ShopsHistory[] newArray(int size) {
			return new ShopsHistory[size];
		}
	};
}
