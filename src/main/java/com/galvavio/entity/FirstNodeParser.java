/*
 * SAX handler that builds FirstNode objects. Each "FirstNode" element that follows an element
 * whose name ends in "searchresult" adds a new node to the shared list. The child elements
 * FirstNodeID, FirstNodeName and ImageUrl fill that node's fields, and any other element name is
 * ignored.
 */
package com.galvavio.entity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.galvavio.utility.XmlParser;

final class FirstNodeParser extends DefaultHandler {
	private final ArrayList nodes;
	private boolean inSearchResult = false;
	private FirstNode currentNode = null;
	private String currentTag = null;
	private String text = "";

	FirstNodeParser(final ArrayList nodes) {
		this.nodes = nodes;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		if (currentNode == null || currentTag == null) {
			return;
		}
		// Text can arrive in several chunks, so it accumulates and the field is reassigned with
		// the longer value each time.
		text = text + new String(ch, start, length);
		final String value = text;
		// The FirstNodeID text is stored in name and the FirstNodeName text in code; each value
		// passes through XmlParser.parseValue first.
		if (currentTag.equals("FirstNodeID")) {
			currentNode.name = XmlParser.parseValue(value);
		}
		if (currentTag.equals("FirstNodeName")) {
			currentNode.code = XmlParser.parseValue(value);
		}
		if (currentTag.equals("ImageUrl")) {
			currentNode.imageUrl = XmlParser.parseValue(value);
		}
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		currentTag = null;
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.endsWith("searchresult")) {
			inSearchResult = true;
		} else if (inSearchResult && localName.equals("FirstNode")) {
			currentNode = new FirstNode();
			nodes.add(currentNode);
		} else {
			// Every other element becomes the current tag and starts a fresh text buffer.
			currentTag = localName;
			text = "";
		}
	}
}
