/*
 * SAX handler that copies the text of the UserID, UserName, Password, Mobile, Name, memo and imei
 * elements into one TbPhoneUser. Tag names are matched case-sensitively wherever they occur. Each
 * start tag other than one ending in searchresult resets the text buffer, and each end tag clears
 * the current tag, so only text directly inside a field element is used.
 */
package com.galvavio.entity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.galvavio.utility.XmlParser;

final class UserXmlHandler extends DefaultHandler {
	
	private final TbPhoneUser user; 
	private boolean inResult = false;
	private String currentTag = null;
	private String text = "";
	private Attributes currentAttributes = null;
	
	UserXmlHandler(TbPhoneUser user) {
		this.user = user;
	}
	
	@Override
	public final void characters (char ch[], int start, int length) {
		if(this.user != null && this.currentTag != null) {
			TbPhoneUser user = this.user;
			String currentTag = this.currentTag;
			// The field is rewritten on every chunk with the accumulated text, so a value the
			// parser splits ends up complete after the last chunk.
			this.text = this.text + new String(ch, start, length);
			String text = this.text;
			if(currentTag.equals("UserID")) {
				user.phoneUserId = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("UserName")) {
				user.username = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("Password")) {
				user.password = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("Mobile")) {
				user.mobile = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("Name")) {
				user.name = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("memo")) {
				user.memo = XmlParser.unescapeXml(text);
			}
			if(currentTag.equals("imei")) {
				user.imei = XmlParser.unescapeXml(text);
			}
		}
	}
	
	@Override
	public final void startElement(String namespaceURI, String localName, 
			String qName, Attributes atts) {
		if(localName.endsWith("searchresult")) {
			this.inResult = true;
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
