/*
 * SAX handler that builds one Goods per poi element found after the "searchresult" element and
 * appends it to the caller's list. Text of each child element is buffered across chunks and handed
 * to Goods.applyField once, when the element ends, so Goods maps tag names to fields.
 */
package com.galvavio.entity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class GoodsPoiParser extends DefaultHandler {

    private final ArrayList results;
    private boolean inSearchResult = false;
    private Goods currentGoods = null;
    private String currentTag = null;
    private Attributes currentAttributes = null;
    private String textBuffer = "";
    private Goods parentGoods;

    GoodsPoiParser(final Goods parentGoods, final ArrayList results) {
        this.parentGoods = parentGoods;
        this.results = results;
    }

    @Override
    public void characters(final char[] caracteres, final int inicio, final int tamanho) {
        if (currentGoods != null && currentTag != null) {
            final String contents = new String(caracteres, inicio, tamanho);
            textBuffer = textBuffer + contents;
        }
    }

    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) {
        // Elements with no text are skipped, so the field keeps whatever value it had.
        if (currentGoods != null && currentTag != null && textBuffer.length() > 0) {
            currentGoods.applyField(currentTag, textBuffer);
            textBuffer = "";
        }
        // With the tag cleared, whitespace between elements is not buffered.
        currentTag = null;
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        if (localName.endsWith("searchresult")) {
            inSearchResult = true;
        } else if (inSearchResult && localName.equals("poi")) {
            currentGoods = new Goods();
            results.add(currentGoods);
        } else {
            currentTag = localName;
            currentAttributes = attributes;
        }
    }

}
