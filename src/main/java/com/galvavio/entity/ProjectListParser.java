/*
 * SAX handler that builds a Projects entry for each poi element after the "searchresult" element
 * and appends it to the caller's list. Child text is buffered across chunks and decoded into the
 * matching field when the element ends: id, name, image, integer type and url. Text of other tags
 * is read and dropped.
 */
package com.galvavio.entity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.galvavio.utility.XmlParser;

final class ProjectListParser extends DefaultHandler {

    private final ArrayList results;
    private boolean inSearchResult = false;
    private Projects currentProject = null;
    private String currentTag = null;
    private Attributes currentAttributes = null;
    private String textBuffer = "";
    private Projects parentProjects;

    ProjectListParser(final Projects parentProjects, final ArrayList results) {
        this.parentProjects = parentProjects;
        this.results = results;
    }

    @Override
    public void characters(final char[] caracteres, final int inicio, final int tamanho) {
        if (currentProject != null && currentTag != null) {
            final String contents = new String(caracteres, inicio, tamanho);
            textBuffer = textBuffer + contents;
        }
    }

    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName) {
        // Elements with no text are skipped and leave the field as it was.
        if (currentProject != null && currentTag != null && textBuffer.length() > 0) {
            Projects project = currentProject;
            String tag = currentTag;
            String value = textBuffer;

            try {
            if (tag.equals("Projectid")) {
                project.projectId = XmlParser.decode(value);
            }
            if (tag.equals("Projectname")) {
                project.projectName = XmlParser.decode(value);
            }
            if (tag.equals("ProjectImage")) {
                project.projectImage = XmlParser.decode(value);
            }
            if (tag.equals("Type")) {
                // Integer.parseInt accepts only a whole number: text "12" gives 12, while text
                // such as "abc" throws and lands in the catch below.
                project.projectType = Integer.parseInt(XmlParser.decode(value));
            }
            if (tag.equals("Url")) {
                project.projectUrl = XmlParser.decode(value);
            }
            }catch(Exception ex){
                // Reached when a value fails to convert; parsing goes on and the affected field
                // keeps its previous value.
                String strError = "key error" +tag +"," +value;
            }
            // Cleared even after a failure, so the text does not carry into the next element.
            textBuffer = "";
        } 
        currentTag = null;
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        if (localName.endsWith("searchresult")) {
            inSearchResult = true;
        } else if (inSearchResult && localName.equals("poi")) {
            currentProject = new Projects();
            results.add(currentProject);
        } else {
            currentTag = localName;
            currentAttributes = attributes;
        }
    }

}
