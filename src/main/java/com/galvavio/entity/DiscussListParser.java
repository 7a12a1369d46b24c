/*
 * SAX handler that turns XML into UsersDiscuss records. Once an element whose name ends in
 * "outresult" has appeared, each later "result" element starts a new record and is appended to the
 * shared list. The text of every other element is passed to that record's setField, keyed by the
 * element name.
 */
package com.galvavio.entity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class DiscussListParser extends DefaultHandler {
	private final ArrayList results;
	private boolean inOutResult = false;
	private UsersDiscuss currentDiscuss = null;
	private String currentTag = null;
	private String text = "";

	DiscussListParser(final ArrayList results) {
		this.results = results;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		if (currentDiscuss == null || currentTag == null) {
			return;
		}
		// SAX may deliver one element's text in several chunks. The text therefore accumulates,
		// and setField is called again with the longer value each time, so the last call carries
		// the full text.
		text = text + new String(ch, start, length);
		final String value = text;
		currentDiscuss.setField(currentTag, value);
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		// Clearing the tag keeps the whitespace between elements from reaching setField.
		currentTag = null;
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.endsWith("outresult")) {
			inOutResult = true;
		} else if (inOutResult && localName.equals("result")) {
			currentDiscuss = new UsersDiscuss();
			results.add(currentDiscuss);
		} else {
			// Any other element, including wrapper elements and "result" elements seen before the
			// marker, becomes the current field name and resets the accumulated text.
			currentTag = localName;
			text = "";
		}
	}
}
