package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.galvavio.utility.HttpHelper;
import com.galvavio.utility.XmlParser;

/**
 * A first level category from list_FirstNode, also kept in the FirstNode table: name is the
 * FirstNodeID, code the display name and id the row id.
 */
public final class FirstNode implements Parcelable {

	public long id;
	public String name;
	public String code;
	public String imageUrl;

	public static ArrayList<FirstNode> parseFirstNodes(String xml) {
		ArrayList<FirstNode> nodes = new ArrayList<FirstNode>();
		XmlParser.parseXml(xml, new FirstNodeParser(nodes));
		return nodes;
	}

	/**
	 * Fetches the categories of the host at once (first page of 80).
	 */
	public static List fetchList(String host) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("pagenumber", "1"));
		params.add(new NameValuePair("pagesize", "80"));
		String xml = HttpHelper.postParams("http://" + host + "/phoneserver/list_FirstNode", params);
		if (xml == null || xml.length() <= 2) {
			return new ArrayList<FirstNode>();
		}
		return parseFirstNodes(xml);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeString(code);
		dest.writeString(imageUrl);
	}

	public static final Parcelable.Creator<FirstNode> CREATOR = new Parcelable.Creator<FirstNode>() {
		public FirstNode createFromParcel(Parcel in) {
			FirstNode item = new FirstNode();
			item.id = in.readLong();
			item.name = in.readString();
			item.code = in.readString();
			item.imageUrl = in.readString();
			return item;
		}

		public FirstNode[] newArray(int size) {
			return new FirstNode[size];
		}
	};
}
