package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.galvavio.utility.XmlParser;

/**
 * A coupon (goods) as the server lists it and as the Goods table keeps it. saveType is the
 * local SaveType (2 recently viewed, 3 received, 4 used, 10..15 gallery cache), realUseTimes the
 * times the coupon was used here and typeId the goods type.
 */
public final class Goods implements Parcelable {

	public long id;
	public String goodsId;
	public String userId;
	public String goodsName;
	public String company;
	public String mainImage;
	public String advertisingImage;
	public String componyImage;
	public String goodsDetail;
	public String address;
	public String startTime;
	public String endTime;
	public String startTimeText;
	public String endTimeText;
	public String youhuiCode;
	public String secondNodeId;
	public String images;
	public String createTime;
	public int branchCount;
	public int totalBranchCount;
	public int goodsCount;
	public int typeId;
	public int useTimes;
	public int realUseTimes;
	public int issueNumber;
	public int saveType;
	public PageInfo pageInfo;

	/**
	 * Sets the field that a server tag carries; unknown tags are ignored.
	 */
	public void applyField(String tag, String text) {
		String value = XmlParser.decode(text);
		if (tag.equals("GoodsID")) goodsId = value;
		else if (tag.equals("UserID")) userId = value;
		else if (tag.equals("GoodsName")) goodsName = value;
		else if (tag.equals("Company")) company = value;
		else if (tag.equals("MainImage")) mainImage = value;
		else if (tag.equals("AdvertisingImage")) advertisingImage = value;
		else if (tag.equals("ComponyImage")) componyImage = value;
		else if (tag.equals("GoodsDetail")) goodsDetail = value;
		else if (tag.equals("Address")) address = value;
		else if (tag.equals("StartTime")) startTime = value;
		else if (tag.equals("EndTime")) endTime = value;
		else if (tag.equals("StrStartTime")) startTimeText = value;
		else if (tag.equals("StrEndTime")) endTimeText = value;
		else if (tag.equals("YouHuiICode")) youhuiCode = value;
		else if (tag.equals("SecondNodeID")) secondNodeId = value;
		else if (tag.equals("Images")) images = value;
		else if (tag.equals("CreateTime")) createTime = value;
		else if (tag.equals("fendiancnt")) branchCount = toInt(value);
		else if (tag.equals("totalfendiancnt")) totalBranchCount = toInt(value);
		else if (tag.equals("GoodsCount")) goodsCount = toInt(value);
		else if (tag.equals("GoodsType")) typeId = toInt(value);
		else if (tag.equals("UseTimes")) useTimes = toInt(value);
		else if (tag.equals("realUseTimes")) realUseTimes = toInt(value);
		else if (tag.equals("IssueNumber")) issueNumber = toInt(value);
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Goods of a list reply (searchresult/poi).
	 */
	public ArrayList parseSearchResults(String xml) {
		ArrayList list = new ArrayList();
		XmlParser.parseXml(xml, new GoodsPoiParser(this, list));
		return list;
	}

	/**
	 * Goods of either reply form: a list (searchresult/poi) or a received coupon
	 * (outresults/YouHui).
	 */
	public ArrayList parseList(String xml) {
		ArrayList list = parseSearchResults(xml);
		XmlParser.parseXml(xml, new GoodsOutResultParser(this, list));
		return list;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(goodsId);
		dest.writeString(userId);
		dest.writeString(goodsName);
		dest.writeString(company);
		dest.writeString(mainImage);
		dest.writeString(advertisingImage);
		dest.writeString(componyImage);
		dest.writeString(goodsDetail);
		dest.writeString(address);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeString(startTimeText);
		dest.writeString(endTimeText);
		dest.writeString(youhuiCode);
		dest.writeString(secondNodeId);
		dest.writeString(images);
		dest.writeString(createTime);
		dest.writeInt(branchCount);
		dest.writeInt(totalBranchCount);
		dest.writeInt(goodsCount);
		dest.writeInt(typeId);
		dest.writeInt(useTimes);
		dest.writeInt(realUseTimes);
		dest.writeInt(issueNumber);
		dest.writeInt(saveType);
		dest.writeSerializable(pageInfo);
	}

	public static final Parcelable.Creator<Goods> CREATOR = new Parcelable.Creator<Goods>() {
		public Goods createFromParcel(Parcel in) {
			Goods item = new Goods();
			item.id = in.readLong();
			item.goodsId = in.readString();
			item.userId = in.readString();
			item.goodsName = in.readString();
			item.company = in.readString();
			item.mainImage = in.readString();
			item.advertisingImage = in.readString();
			item.componyImage = in.readString();
			item.goodsDetail = in.readString();
			item.address = in.readString();
			item.startTime = in.readString();
			item.endTime = in.readString();
			item.startTimeText = in.readString();
			item.endTimeText = in.readString();
			item.youhuiCode = in.readString();
			item.secondNodeId = in.readString();
			item.images = in.readString();
			item.createTime = in.readString();
			item.branchCount = in.readInt();
			item.totalBranchCount = in.readInt();
			item.goodsCount = in.readInt();
			item.typeId = in.readInt();
			item.useTimes = in.readInt();
			item.realUseTimes = in.readInt();
			item.issueNumber = in.readInt();
			item.saveType = in.readInt();
			item.pageInfo = (PageInfo) in.readSerializable();
			return item;
		}

		public Goods[] newArray(int size) {
			return new Goods[size];
		}
	};
}
