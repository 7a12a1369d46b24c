package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.galvavio.utility.XmlParser;

/**
 * A province from list_Provinces: name is the ProvincesID and code the display name; pageInfo
 * carries the page info on the first item.
 */
public final class Provinces implements Parcelable {

	public String name;
	public String code;
	public String latitude;
	public String longitude;
	public PageInfo pageInfo;

	public static ArrayList<Provinces> parseProvinces(String xml) {
		ArrayList<Provinces> list = new ArrayList<Provinces>();
		XmlParser.parseXml(xml, new ProvincesXmlHandler(list));
		return list;
	}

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

	public static final Parcelable.Creator<Provinces> CREATOR = new Parcelable.Creator<Provinces>() {
		public Provinces createFromParcel(Parcel in) {
			Provinces item = new Provinces();
			item.name = in.readString();
			item.code = in.readString();
			item.latitude = in.readString();
			item.longitude = in.readString();
			item.pageInfo = (PageInfo) in.readSerializable();
			return item;
		}

		public Provinces[] newArray(int size) {
			return new Provinces[size];
		}
	};
}
