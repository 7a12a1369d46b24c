/*
 * SAX handler that adds a BussDistrict to the caller's list for each BussDistrict element after an
 * element whose name ends in searchresult, and copies its child elements' text into it. Every
 * other start tag becomes the current tag and resets the text buffer, and the end tag clears it
 * again.
 */
package com.galvavio.entity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.galvavio.utility.XmlParser;

final class BussDistrictXmlHandler extends DefaultHandler {
	
	private final ArrayList districts; 
	private boolean inResult = false;
	private BussDistrict current = null;
	private String currentTag = null;
	private String text = "";
	
	BussDistrictXmlHandler(ArrayList districts) {
		this.districts = districts;
	}
	
	@Override
	public final void characters (char ch[], int start, int length)
	{
		if(this.current != null && this.currentTag != null) {
			BussDistrict current = this.current;
			String currentTag = this.currentTag;
			// Fields are rewritten on every chunk with the text gathered so far, so when SAX
			// splits a value the last call leaves the full string.
			this.text = this.text + new String(ch, start, length);
			String text = this.text;
			if(currentTag.equals("BussDistrictID")) {
				current.name = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("BussDistrictName")) {
				current.code = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("Lon")) {
				current.longitude = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("Lat")) {
				current.latitude = XmlParser.unescapeXml(text);
			}
		}
	}
	
	@Override
	public final void startElement(String namespaceURI, String localName, 
			String qName, Attributes atts) {
		if(localName.endsWith("searchresult")) {
			this.inResult = true;
		}
		else if(this.inResult && localName.equals("BussDistrict")) {
			this.current = new BussDistrict();
			districts.add(this.current);
		}
		else {
			this.currentTag = localName;
			this.text = "";
		}
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		this.currentTag = null;
	}
}
