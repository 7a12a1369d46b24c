package com.galvavio.entity;

import java.util.ArrayList;

import com.galvavio.utility.XmlParser;

/**
 * A hot search keyword from get_keywordlist: keyword is its id, label the text searched.
 */
public final class Keyword {

	public String keyword;
	public String label;
	public PageInfo category;

	public static ArrayList parseKeywords(String xml) {
		ArrayList list = new ArrayList();
		XmlParser.parseXml(xml, new KeywordParser(list));
		return list;
	}
}
