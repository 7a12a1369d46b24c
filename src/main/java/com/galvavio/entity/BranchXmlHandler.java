/*
 * SAX handler that fills the caller's list with one Branch for each Branch element that follows an
 * element whose name ends in searchresult. The text of each child element is gathered across
 * characters calls and assigned only when that element ends. It is matched against fixed tag names
 * and XML-unescaped into the current branch's fields. Branches are added in document order, so
 * callers should read the list once parsing has finished.
 */
package com.galvavio.entity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.galvavio.utility.XmlParser;

final class BranchXmlHandler extends DefaultHandler {
	
	private final ArrayList branches; 
	private boolean inResult = false;
	private Branch currentBranch = null;
	private String currentTag = null;
	private String text = "";
	
	BranchXmlHandler(ArrayList branches) {
		this.branches = branches;
	}
	
	@Override
	public final void characters (char ch[], int start, int length)
	{
		if(this.currentBranch != null && this.currentTag != null) {
			// SAX may deliver one element's text in several chunks, so they are appended; for
			// example "Zhong" then "shan" gives "Zhongshan" at the end tag.
			String text = new String(ch, start, length);
			this.text = this.text + text;
		}
	}
	
	@Override
	public final void startElement(String namespaceURI, String localName, 
			String qName, Attributes atts) {
		if(localName.endsWith("searchresult")) {
			this.inResult = true;
		}
		else if(this.inResult && localName.equals("Branch")) {
			this.currentBranch = new Branch();
			branches.add(this.currentBranch);
		}
		else {
			this.currentTag = localName;
		}
	}
	
	@Override
	public final void endElement(String uri, String localName, String qName) {
		// Empty text skips assignment and leaves the field as it was. Because currentTag is
		// cleared on every end tag, whitespace between elements is never collected.
		if(this.currentBranch != null && this.currentTag != null && text.length() > 0) {
			Branch current = this.currentBranch;
			String currentTag = this.currentTag;
			String text = this.text;
			if(currentTag.equals("BranchID")) {
				current.branchId = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("BranchName")) {
				current.branchName = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("BranchDetail")) {
				current.branchDetail = XmlParser.unescapeXml(text);
			}		
			if(currentTag.equals("KefuPhone")) {
				current.kefuPhone = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("Image")) {
				current.image = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("District")) {
				current.district = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("BussDistrict")) {
				current.bussDistrict = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("Lon")) {
				current.lon = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("Lat")) {
				current.lat = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("GoodsId")) {
				current.goodsId = XmlParser.unescapeXml(text);
			}		
			if(currentTag.equals("Address")) {
				current.address = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("Average")) {
				current.average = XmlParser.unescapeXml(text);
			}
			
			this.text = "";
		}
		this.currentTag = null;
	}
}
