/*
 * SAX handler that fills one PageInfo from the resultscount, pagenumber, pagesize and pagecount
 * elements. Each start tag other than one ending in searchresult becomes the current tag and
 * clears the text buffer, and each end tag clears the tag again.
 */
package com.galvavio.entity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class PageInfoXmlHandler extends DefaultHandler {
	
	private final PageInfo pageInfo; 
	private boolean inResult = false;
	private String currentTag = null;
	private String text = "";
	private Attributes currentAttributes = null;
	
	PageInfoXmlHandler(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
	
	@Override
	public final void characters (char ch[], int start, int length) {
		if(this.pageInfo != null && this.currentTag != null) {
			PageInfo pageInfo = this.pageInfo;
			String currentTag = this.currentTag;
			this.text = this.text + new String(ch, start, length);
			String text = this.text;
			if(currentTag.equals("resultscount")) {
				// The value is re-parsed from the trimmed buffer on every chunk, so split text
				// such as "1" then "2" sets 1 and then 12. Non-numeric text throws
				// NumberFormatException out of the parse.
				pageInfo.resultsCount = Integer.valueOf(text.trim());
			}
			if(currentTag.equals("pagenumber")) {
				pageInfo.pageNumber = Integer.valueOf(text.trim());
			}
			if(currentTag.equals("pagesize")) {
				pageInfo.pageSize = Integer.valueOf(text.trim());
			}
			if(currentTag.equals("pagecount")) {
				pageInfo.pageCount = Integer.valueOf(text.trim());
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
