package com.galvavio.entity;

import java.io.Serializable;

import com.galvavio.utility.XmlParser;

/*
 * class to hold paging information of a search result
 */
public final class PageInfo implements Serializable {
	
	public int resultsCount = 0;
	public int pageNumber = 0;
	public int pageSize = 0;
	public int pageCount = 0;

	/*
	 * parse PageInfo from xml message
	 */
	public static PageInfo parse(String xml) {
		PageInfo pageInfo = new PageInfo();
		PageInfoXmlHandler xmlHandler = new PageInfoXmlHandler(pageInfo);
		
		XmlParser.parseXml(xml, xmlHandler);
		return pageInfo;
	}
}
