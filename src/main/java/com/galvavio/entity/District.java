package com.galvavio.entity;

import java.util.ArrayList;
import java.util.List;

import com.galvavio.utility.XmlParser;

/**
 * A district of a city from list_District: name is the DistrictID, code the display name,
 * parentId the latitude and sortOrder the longitude.
 */
public final class District {

	public String name;
	public String code;
	public String parentId;
	public String sortOrder;

	public static List parseList(String xml) {
		List list = new ArrayList();
		XmlParser.parseXml(xml, new DistrictXmlHandler((ArrayList) list));
		return list;
	}
}
