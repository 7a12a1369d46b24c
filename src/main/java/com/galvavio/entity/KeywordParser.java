/*
 * SAX handler that builds a Keyword for each poi element after the "searchresult" element and
 * appends it to the caller's list. Text is buffered across character chunks and decoded into a
 * field only when the child element ends: the ID element sets keyword and the Keyword element sets
 * label, and other tags are dropped.
 */
package com.galvavio.entity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.galvavio.utility.XmlParser;

final class KeywordParser extends DefaultHandler {

    private final ArrayList results;
    private boolean inSearchResult = false;
    private Keyword currentKeyword = null;
    private String currentTag = null;
    private String textBuffer = "";

    KeywordParser(final ArrayList results) {
        this.results = results;
    }

    @Override
    public void characters(final char[] caracteres, final int inicio, final int tamanho) {
        if (currentKeyword != null && currentTag != null) {
            final String contents = new String(caracteres, inicio, tamanho);
            textBuffer = textBuffer + contents;
        }
    }

    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) {
        // Elements with no text leave the fields unchanged.
        if (currentKeyword != null && currentTag != null && textBuffer.length() > 0) {
            Keyword keyword = currentKeyword;
            String tag = currentTag;
            String value = textBuffer;
            if (tag.equals("ID")) {
                keyword.keyword = XmlParser.decode(value);
            }
            if (tag.equals("Keyword")) {
                keyword.label = XmlParser.decode(value);
            }
            // Cleared for every tag, including ones with no matching field, so leftover text never
            // carries into the next element.
            textBuffer = "";
        }
        // With the tag cleared, characters ignores whitespace between elements.
        currentTag = null;
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        if (localName.endsWith("searchresult")) {
            inSearchResult = true;
        } else if (inSearchResult && localName.equals("poi")) {
            currentKeyword = new Keyword();
            results.add(currentKeyword);
        } else {
            currentTag = localName;
        }
    }

}
