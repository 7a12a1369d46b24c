package com.galvavio.entity;

import java.util.ArrayList;

import com.galvavio.utility.XmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that appends one District per District element found after a searchresult element.
 */
final class DistrictXmlHandler extends DefaultHandler
{
    private final ArrayList districts;
    private boolean inSearchResult = false;
    private District currentDistrict = null;
    private String currentTag = null;
    private Attributes currentAttributes = null;
    private String text = "";

    DistrictXmlHandler(ArrayList districts)
    {
        this.districts = districts;
    }

    @Override
    public final void characters(char[] chars, int start, int length)
    {
        // Text outside a District or before the first field tag is ignored.
        if(currentDistrict == null || currentTag == null)
        {
            return;
        }
        District district = currentDistrict;
        String currentTag = this.currentTag;
        // SAX may split one text value across several calls; the chunks are joined, so the field
        // gets the whole value.
        text = text + new String(chars, start, length);
        String characters = text;
        // Tags map to fields as the code assigns them, for example DistrictID into name and Lat
        // into latitude.
        if(currentTag.equals("DistrictID"))
        {
            district.name = XmlParser.decode(characters);
        }
        if(currentTag.equals("DistrictName"))
        {
            district.code = XmlParser.decode(characters);
        }
        if(currentTag.equals("Lat"))
        {
            district.latitude = XmlParser.decode(characters);
        }
        if(currentTag.equals("Lon"))
        {
            district.longitude = XmlParser.decode(characters);
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName)
    {
        currentTag = null;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // endsWith matches any element whose local name ends in searchresult, with or without a
        // prefix.
        if(localName.endsWith("searchresult"))
        {
            inSearchResult = true;
        } else
        if(inSearchResult && localName.equals("District"))
        {
            currentDistrict = new District();
            districts.add(currentDistrict);
        } else
        {
            // currentTag is cleared at end tags, so whitespace after a closing tag is ignored.
            currentTag = localName;
            text = "";
            currentAttributes = attributes;
        }
    }
}
