package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.galvavio.utility.XmlParser;

/**
 * A hot search keyword from get_keywordlist: keyword is its id, label the text searched.
 */
public final class Keyword implements Parcelable {

	public String keyword;
	public String label;
	public PageInfo pageInfo;

	public static ArrayList parseKeywords(String xml) {
		ArrayList list = new ArrayList();
		XmlParser.parseXml(xml, new KeywordParser(list));
		return list;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(keyword);
		dest.writeString(label);
		dest.writeSerializable(pageInfo);
	}

	public static final Parcelable.Creator<Keyword> CREATOR = new Parcelable.Creator<Keyword>() {
		public Keyword createFromParcel(Parcel in) {
			Keyword item = new Keyword();
			item.keyword = in.readString();
			item.label = in.readString();
			item.pageInfo = (PageInfo) in.readSerializable();
			return item;
		}

		public Keyword[] newArray(int size) {
			return new Keyword[size];
		}
	};
}
