package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A merchant near the user from get_tbuserlist: its UserID, company, main image and goodsCount,
 * the number of its coupons.
 */
public final class BranchUser implements Parcelable {

	public String userId;
	public String company;
	public String mainImage;
	public int goodsCount;
	public PageInfo pageInfo;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(company);
		dest.writeString(mainImage);
		dest.writeInt(goodsCount);
		dest.writeSerializable(pageInfo);
	}

	public static final Parcelable.Creator<BranchUser> CREATOR = new Parcelable.Creator<BranchUser>() {
		public BranchUser createFromParcel(Parcel in) {
			BranchUser item = new BranchUser();
			item.userId = in.readString();
			item.company = in.readString();
			item.mainImage = in.readString();
			item.goodsCount = in.readInt();
			item.pageInfo = (PageInfo) in.readSerializable();
			return item;
		}

		public BranchUser[] newArray(int size) {
			return new BranchUser[size];
		}
	};
}
