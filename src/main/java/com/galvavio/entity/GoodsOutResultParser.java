/*
 * SAX handler that collects YouHui entries from an "outresults" section into Goods objects in the
 * caller's list. Each child element's text is passed to Goods.applyField with the element's local
 * name, so Goods decides which tag fills which field.
 */
package com.galvavio.entity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class GoodsOutResultParser extends DefaultHandler {

    private final ArrayList results;
    private boolean inOutResults = false;
    private Goods currentGoods = null;
    private String currentTag = null;
    private Attributes currentAttributes = null;
    private String textBuffer = "";
    private Goods parentGoods;

    GoodsOutResultParser(final Goods parentGoods, final ArrayList results) {
        this.parentGoods = parentGoods;
        this.results = results;
    }

    @Override
    public void characters(final char[] caracteres, final int inicio, final int tamanho) {
        if (currentGoods != null && currentTag != null) {
            // Chunks are accumulated and applyField is called again with the whole text so far
            // after each one, so a split value ends up complete but applyField may first see
            // partial text.
            textBuffer = textBuffer + new String(caracteres, inicio, tamanho);
            final String contents = textBuffer;
            currentGoods.applyField(currentTag, contents);
        }
    }

    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) {
        // Without this, whitespace between elements would be appended to the last field.
        currentTag = null;
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        if (localName.endsWith("outresults")) {
            inOutResults = true;
        } else if (inOutResults && localName.equals("YouHui")) {
            currentGoods = new Goods();
            results.add(currentGoods);
        } else {
            currentTag = localName;
            // Fresh buffer for each child element so values do not run together.
            textBuffer = "";
            currentAttributes = attributes;
        }
    }

}
