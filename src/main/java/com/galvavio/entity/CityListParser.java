/*
 * SAX handler that turns a city search response into Citys objects appended to the caller's list.
 * Parsing starts at the first element whose local name ends in "searchresult"; after that each
 * City element starts a new Citys, and the text of the child elements that follow fills its
 * fields. All parse state lives in fields, so one instance serves one document.
 */
package com.galvavio.entity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.galvavio.utility.XmlParser;

final class CityListParser extends DefaultHandler {

    /**
     * Owned by the caller; entries are added in document order and never removed here.
     */
    private final ArrayList results;
    private boolean inSearchResult = false;
    private Citys currentCity = null;
    private String currentTag = null;
    private Attributes currentAttributes = null;
    private String textBuffer = "";

    CityListParser(final ArrayList results) {
        this.results = results;
    }

    @Override
    public void characters(final char[] caracteres, final int inicio, final int tamanho) {
        if (currentCity != null && currentTag != null) {
            Citys city = currentCity;
            String tag = currentTag;
            // Text can arrive in several chunks, so it is accumulated and the matching field is
            // rewritten with the whole text so far; after the last chunk the field holds the full
            // value.
            textBuffer = textBuffer + new String(caracteres, inicio, tamanho);
            final String contents = textBuffer;
            if (tag.equals("CityID")) {
                city.name = XmlParser.decode(contents);
            }
            if (tag.equals("CityName")) {
                city.code = XmlParser.decode(contents);
            }
            if (tag.equals("Lat")) {
                city.latitude = XmlParser.decode(contents);
            }
            if (tag.equals("Lon")) {
                city.longitude = XmlParser.decode(contents);
            }
        }
    }

    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) {
        // Clearing the tag makes whitespace between elements fall outside any field, since
        // characters then does nothing.
        currentTag = null;
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        if (localName.endsWith("searchresult")) {
            inSearchResult = true;
        } else if (inSearchResult && localName.equals("City")) {
            currentCity = new Citys();
            results.add(currentCity);
        } else {
            currentTag = localName;
            // Each child element starts from an empty buffer so its text is not mixed with the
            // previous field's.
            textBuffer = "";
            currentAttributes = attributes;
        }
    }

}
