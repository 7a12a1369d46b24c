package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city from list_City or list_City_byName: name is the CityID and code the display name;
 * pageInfo carries the page info on the first item.
 */
public final class Citys implements Parcelable {

	public String name;
	public String code;
	public String latitude;
	public String longitude;
	public PageInfo pageInfo;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeSerializable(pageInfo);
	}

	public static final Parcelable.Creator<Citys> CREATOR = new Parcelable.Creator<Citys>() {
		public Citys createFromParcel(Parcel in) {
			Citys item = new Citys();
			item.name = in.readString();
			item.code = in.readString();
			item.latitude = in.readString();
			item.longitude = in.readString();
			item.pageInfo = (PageInfo) in.readSerializable();
			return item;
		}

		public Citys[] newArray(int size) {
			return new Citys[size];
		}
	};
}
