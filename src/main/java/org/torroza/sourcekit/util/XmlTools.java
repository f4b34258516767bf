/*
 * Turns text or a stream into a DOM Document and reads trimmed element text. stringToDocument
 * encodes the text as UTF-8 and delegates to streamToDocument. stringToDocument turns every
 * failure into null, while streamToDocument passes parse and configuration errors on to its
 * caller.
 */
package org.torroza.sourcekit.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * DOM helpers for the VAST documents.
 */
public class XmlTools {

    /**
     * Returns null when the text is not well-formed XML.
     */
    public static Document stringToDocument(String xml) {
        try {
            return streamToDocument(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static Document streamToDocument(InputStream stream) throws IOException, SAXException, ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Coalescing turns CDATA sections into text merged with the text next to them, and
        // comments are left out of the tree.
        factory.setCoalescing(true);
        factory.setIgnoringComments(true);
        // External entities resolve to nothing.
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        return builder.parse(stream);
    }

    /**
     * Text of the element with its CDATA sections, trimmed; null for a null node.
     */
    public static String getElementValue(Node node) {
        // getTextContent joins the text of all descendants, so text inside nested elements is
        // included as well.
        return node == null ? null : node.getTextContent().trim();
    }
}
