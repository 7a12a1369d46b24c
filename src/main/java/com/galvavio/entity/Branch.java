package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.galvavio.utility.XmlParser;

/**
 * A shop branch from list_Branch, also kept as a favourite in the Branch table (id is the row id,
 * branchId the server id).
 */
public final class Branch implements Parcelable {

	public long id;
	public String branchId;
	public String branchName;
	public String branchDetail;
	public String kefuPhone;
	public String image;
	public String district;
	public String bussDistrict;
	public String lon;
	public String lat;
	public String goodsId;
	public String address;
	public String average;
	public PageInfo pageInfo;

	public static ArrayList<Branch> parseBranches(String xml) {
		ArrayList<Branch> branches = new ArrayList<Branch>();
		XmlParser.parseXml(xml, new BranchXmlHandler(branches));
		return branches;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(branchId);
		dest.writeString(branchName);
		dest.writeString(branchDetail);
		dest.writeString(kefuPhone);
		dest.writeString(image);
		dest.writeString(district);
		dest.writeString(bussDistrict);
		dest.writeString(lon);
		dest.writeString(lat);
		dest.writeString(goodsId);
		dest.writeString(address);
		dest.writeString(average);
		dest.writeSerializable(pageInfo);
	}

	public static final Parcelable.Creator<Branch> CREATOR = new Parcelable.Creator<Branch>() {
		public Branch createFromParcel(Parcel in) {
			Branch item = new Branch();
			item.id = in.readLong();
			item.branchId = in.readString();
			item.branchName = in.readString();
			item.branchDetail = in.readString();
			item.kefuPhone = in.readString();
			item.image = in.readString();
			item.district = in.readString();
			item.bussDistrict = in.readString();
			item.lon = in.readString();
			item.lat = in.readString();
			item.goodsId = in.readString();
			item.address = in.readString();
			item.average = in.readString();
			item.pageInfo = (PageInfo) in.readSerializable();
			return item;
		}

		public Branch[] newArray(int size) {
			return new Branch[size];
		}
	};
}
