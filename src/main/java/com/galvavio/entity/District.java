package com.galvavio.entity;

import java.util.ArrayList;
import java.util.List;

import com.galvavio.utility.XmlParser;

/**
 * A district of a city from list_District: name is the DistrictID and code the display name.
 */
public final class District {

	public String name;
	public String code;
	public String latitude;
	public String longitude;

	public static List parseList(String xml) {
		List list = new ArrayList();
		XmlParser.parseXml(xml, new DistrictXmlHandler((ArrayList) list));
		return list;
	}
}
