package com.galvavio.utility;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Runs the SAX handlers of the server replies and cleans the text they read.
 */
public final class XmlParser {

	/**
	 * Parses xml with a namespace aware SAX parser, so the handlers get local names. A reply
	 * that is not well formed leaves the handler with what it read up to the fault.
	 */
	public static void parseXml(String xml, DefaultHandler handler) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			parser.parse(new InputSource(new StringReader(xml)), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the XML entities left in a text value by their characters.
	 */
	public static String unescapeXml(String text) {
		if (text == null || text.indexOf('&') < 0) {
			return text;
		}
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}

	public static String decode(String text) {
		return unescapeXml(text);
	}

	public static String parseValue(String text) {
		return unescapeXml(text);
	}
}
