/*
 * SAX handler that appends a Provinces object to the caller's list for each Provinces element
 * found after an element whose name ends in searchresult. Other start tags set the current tag and
 * clear the text buffer, and end tags clear the tag. Text inside a province is copied into its
 * fields as it arrives.
 */
package com.galvavio.entity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.galvavio.utility.XmlParser;

final class ProvincesXmlHandler extends DefaultHandler {
	
	private final ArrayList provinces; 
	private boolean inResult = false;
	private Provinces current = null;
	private String currentTag = null;
	private String text = "";
	private Attributes currentAttributes = null;
	
	ProvincesXmlHandler(ArrayList provinces) {
		this.provinces = provinces;
	}
	
	@Override
	public final void characters (char ch[], int start, int length) {
		if(this.current != null && this.currentTag != null) {
			Provinces current = this.current;
			String currentTag = this.currentTag;
			this.text = this.text + new String(ch, start, length);
			String text = this.text;
			// Each chunk rewrites the field with all the text gathered so far; ProvincesID text
			// goes into name and ProvincesName text into code.
			if(currentTag.equals("ProvincesID")) {
				current.name = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("ProvincesName")) {
				current.code = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("Lat")) {
				current.latitude = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("Lon")) {
				current.longitude = XmlParser.unescapeXml(text);
			}
		}
	}
	
	@Override
	public final void startElement(String namespaceURI, String localName, 
			String qName, Attributes atts) {
		if(localName.endsWith("searchresult")) {
			this.inResult = true;
		}
		else if(this.inResult && localName.equals("Provinces")) {
			this.current = new Provinces();
			this.provinces.add(this.current);
		}
		else {
			this.currentTag = localName;
			this.text = "";
			this.currentAttributes = atts;
		}
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		this.currentTag = null;
	}
}
