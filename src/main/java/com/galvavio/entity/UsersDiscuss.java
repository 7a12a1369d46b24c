/*
 * Holds one discussion entry and builds lists of entries from XML. parseSearchResults and
 * parseDiscussList each run a SAX handler that creates the entries and feeds every child element's
 * text into setField, which dispatches on the element name. Each entry stores its text fields and
 * a parsed creation Date.
 */
package com.galvavio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import com.galvavio.utility.XmlParser;

public class UsersDiscuss implements Parcelable {

	public PageInfo pageInfo;
	private String discussId = "";
	public String content = "";
	public String scores = "";
	public String name = "";
	private Date createDate = new Date();
	public String average = "";
	private String error = "";

	/**
	 * Entries are taken from "poi" elements inside a "searchresult" element; parseDiscussList
	 * below uses "result" elements inside an "outresult" element instead.
	 */
	public static ArrayList parseSearchResults(final String xml) {

		ArrayList results = new ArrayList();
		DiscussSearchParser xmlHandler = new DiscussSearchParser(results);
		XmlParser.parseXml(xml, xmlHandler);
		return results;

	}

	public static ArrayList parseDiscussList(final String xml) {

		ArrayList results = new ArrayList();
		DiscussListParser xmlHandler = new DiscussListParser(results);
		XmlParser.parseXml(xml, xmlHandler);
		return results;
	}

	public UsersDiscuss() {
	}

	/**
	 * The parser may call this several times for one element with growing text, so the latest call
	 * wins. Names that match no branch are ignored.
	 */
	public final void setField(String field, String value) {
		if (field.equals("UsersDiscussID")) {
			this.discussId = XmlParser.parseValue(value);
		}
		if (field.equals("Content")) {
			this.content = XmlParser.parseValue(value);
		}
		if (field.equals("Scores")) {
			this.scores = XmlParser.parseValue(value);
		}
		if (field.equals("Name")) {
			this.name = XmlParser.parseValue(value);
		}
		if (field.equals("CreateDate")) {
			String str = XmlParser.parseValue(value);
			// Rewrites an ISO-style timestamp into the form that Date(String) parses, so
			// YYYY-MM-DDThh:mm:ss becomes YYYY/MM/DD hh:mm:ss.
			String dateString = str.replace("-", "/").replace("T", " ");

			// Date(String) throws IllegalArgumentException on text it cannot parse, and that
			// exception propagates out of the SAX callback.
			this.createDate = new Date(dateString);
		}
		if (field.equals("Average")) {
			this.average = XmlParser.parseValue(value);
		}

		if (field.equals("error")) {
			this.error = XmlParser.parseValue(value);
		}

	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {

	}

}
