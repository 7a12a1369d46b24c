/*
 * Fills a caller-supplied list with BranchUser records from a SAX parse. Records are only
 * recognised after an element whose local name ends in "searchresult" has started. From then on,
 * each "poi" start element creates a BranchUser and appends it to the list at once, so later
 * fields land on an object already in the list. Any other start element becomes the current tag,
 * characters buffers its text, and endElement copies the buffer into the matching field.
 */
package com.galvavio.entity;

import java.util.ArrayList;

import com.galvavio.utility.XmlParser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class BranchUserXmlHandler extends DefaultHandler
{
    private final ArrayList branchUsers;
    private boolean inSearchResult = false;
    private BranchUser currentBranchUser = null;
    private String currentTag = null;
    private String text = "";

    BranchUserXmlHandler(ArrayList branchUsers)
    {
        this.branchUsers = branchUsers;
    }

    @Override
    public final void characters(char[] chars, int start, int length)
    {
        if(currentBranchUser == null || currentTag == null)
            return;
        String characters = new String(chars, start, length);
        // SAX may deliver one value in several chunks, so chunks pile up in text until the closing
        // tag applies them.
        StringBuilder sb = new StringBuilder(String.valueOf(text));
        text = sb.append(characters).toString();
    }

    @Override
    public final void endElement(String uri, String localName, String qName)
    {
        // currentTag is cleared at each end tag, so whitespace between elements is not buffered.
        if(currentBranchUser != null && currentTag != null)
            if(text.length() > 0)
            {
                BranchUser branchuser = currentBranchUser;
                String currentTag = this.currentTag;
                String text = this.text;
                if(currentTag.equals("UserID"))
                    branchuser.userId = XmlParser.decode(text);
                if(currentTag.equals("Company"))
                    branchuser.company = XmlParser.decode(text);
                if(currentTag.equals("MainImage"))
                    branchuser.mainImage = XmlParser.decode(text);
                // Non-numeric GoodsCount text makes parseInt throw NumberFormatException out of
                // endElement, ending the parse.
                if(currentTag.equals("GoodsCount"))
                    branchuser.goodsCount = Integer.parseInt(XmlParser.decode(text));
                // The buffer is cleared for any tag with text, including tags not mapped above, so
                // one element's text never prefixes the next field.
                this.text = "";
            }
        currentTag = null;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        if(localName.endsWith("searchresult"))
            inSearchResult = true;
        else
        if(inSearchResult && localName.equals("poi"))
        {
            currentBranchUser = new BranchUser();
            // The record is added before its fields are read, so the list keeps the record even if
            // a field is never set.
            branchUsers.add(currentBranchUser);
        } else
        {
            currentTag = localName;
        }
    }
}
