package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.galvavio.utility.XmlParser;

/**
 * A gallery project (banner) from list_Project2, also kept in the Project table. projectType 1
 * opens the coupons of the project, 2 the page at projectUrl.
 */
public final class Projects implements Parcelable {

	public int id;
	public String projectId;
	public String projectName;
	public String projectImage;
	public int projectType;
	public String projectUrl;
	public String strStartTime;
	public String strEndTime;
	public PageInfo pageInfo;

	public ArrayList<Projects> parseProjects(String xml) {
		ArrayList<Projects> list = new ArrayList<Projects>();
		XmlParser.parseXml(xml, new ProjectListParser(this, list));
		return list;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(projectId);
		dest.writeString(projectName);
		dest.writeString(projectImage);
		dest.writeInt(projectType);
		dest.writeString(projectUrl);
		dest.writeString(strStartTime);
		dest.writeString(strEndTime);
		dest.writeSerializable(pageInfo);
	}

	public static final Parcelable.Creator<Projects> CREATOR = new Parcelable.Creator<Projects>() {
		public Projects createFromParcel(Parcel in) {
			Projects item = new Projects();
			item.id = in.readInt();
			item.projectId = in.readString();
			item.projectName = in.readString();
			item.projectImage = in.readString();
			item.projectType = in.readInt();
			item.projectUrl = in.readString();
			item.strStartTime = in.readString();
			item.strEndTime = in.readString();
			item.pageInfo = (PageInfo) in.readSerializable();
			return item;
		}

		public Projects[] newArray(int size) {
			return new Projects[size];
		}
	};
}
