package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A merchant near the user from get_tbuserlist: branchName is the UserID, branchCode the company,
 * branchAddress its main image and branchLevel the number of its coupons.
 */
public final class BranchUser implements Parcelable {

	public String branchName;
	public String branchCode;
	public String branchAddress;
	public int branchLevel;
	public PageInfo pageInfo;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(branchName);
		dest.writeString(branchCode);
		dest.writeString(branchAddress);
		dest.writeInt(branchLevel);
		dest.writeSerializable(pageInfo);
	}

	public static final Parcelable.Creator<BranchUser> CREATOR = new Parcelable.Creator<BranchUser>() {
		public BranchUser createFromParcel(Parcel in) {
			BranchUser item = new BranchUser();
			item.branchName = in.readString();
			item.branchCode = in.readString();
			item.branchAddress = in.readString();
			item.branchLevel = in.readInt();
			item.pageInfo = (PageInfo) in.readSerializable();
			return item;
		}

		public BranchUser[] newArray(int size) {
			return new BranchUser[size];
		}
	};
}
