package com.galvavio.entity;

import java.util.ArrayList;
import java.util.List;

import com.galvavio.utility.HttpHelper;
import com.galvavio.utility.XmlParser;

/**
 * A business district, also kept in the BussDistrict table: name is the BussDistrictID, code
 * the display name and id the row id.
 */
public final class BussDistrict {

	public long id;
	public String name;
	public String code;
	public String longitude;
	public String latitude;

	/**
	 * Fetches the business districts of an area at the given level (page of pageSize).
	 */
	public static List<BussDistrict> fetchBussDistricts(String host, String areaId, String level, int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("areaid", areaId));
		params.add(new NameValuePair("level", level));
		params.add(new NameValuePair("pagenumber", "1"));
		params.add(new NameValuePair("pagesize", String.valueOf(pageSize)));
		String xml = HttpHelper.postParams("http://" + host + "/phoneserver/list_BussDistrict", params);
		ArrayList<BussDistrict> districts = new ArrayList<BussDistrict>();
		if (xml != null && xml.length() > 2) {
			XmlParser.parseXml(xml, new BussDistrictXmlHandler(districts));
		}
		return districts;
	}
}
