/*
 * Builds Shops objects into a caller-supplied list from a SAX parse. After an element whose local
 * name ends in "searchresult" has started, each "Wifi" start element creates a Shops and appends
 * it. Any other start element becomes the current tag and resets the text buffer, and characters
 * passes the buffered text to that shop's applyField. Text before the first Wifi record is
 * ignored, since characters returns while no shop exists.
 */
package com.galvavio.entity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class ShopXmlHandler extends DefaultHandler
{
    private final ArrayList shops;
    private boolean inSearchResult = false;
    private Shops currentShop = null;
    private String currentTag = null;
    private Attributes currentAttributes = null;
    private String text = "";

    ShopXmlHandler(ArrayList shops)
    {
        this.shops = shops;
    }

    @Override
    public final void characters(char[] chars, int start, int length)
    {
        if(currentShop == null || currentTag == null)
        {
            return;
        }
        Shops shop = currentShop;
        String currentTag = this.currentTag;
        text = text + new String(chars, start, length);
        String value = text;
        // The character chunks are joined, so a value split by the parser ends up whole.
        shop.applyField(currentTag, value);
    }

    @Override
    public final void endElement(String uri, String localName, String qName)
    {
        // Clearing the tag stops whitespace between elements from being applied to the field just
        // closed.
        currentTag = null;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        if(localName.endsWith("searchresult"))
        {
            inSearchResult = true;
        } else
        if(inSearchResult && localName.equals("Wifi"))
        {
            currentShop = new Shops();
            shops.add(currentShop);
        } else
        {
            currentTag = localName;
            text = "";
            currentAttributes = attributes;
        }
    }
}
