/*
 * Turns an ad's XML text into a DOM Document, passes it to the subclass's createModel, then asks
 * the subclass's validate to check that model with the MediaPicker given at construction. parse
 * reports which stage failed through an XmlParserError and stores the model in xmlModel, which
 * getXmlModel reads afterwards. Every parse call clears that field first, so an instance only ever
 * holds the result of its latest call.
 */
package tv.melsadex.adserver.parser.xml;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import tv.melsadex.logger.ConsoleLog;

/**
 * Parses the XML content of an ad into the model of its type, then lets the subclass pick the
 * media file. A document that parses keeps its model even when no media file is picked.
 */
public abstract class XmlParser {

    private final MediaPicker mediaPicker;
    /**
     * Written only by parse; null after an empty input or an XML error, set even when validation
     * fails.
     */
    private XmlModel xmlModel;

    protected XmlParser(MediaPicker mediaPicker) {
        this.mediaPicker = mediaPicker;
    }

    protected abstract XmlModel createModel(Document document);

    protected abstract boolean validate(XmlModel model, MediaPicker mediaPicker);

    public XmlParserError parse(String content) {
        // Cleared before any check, so a failed parse never leaves the previous document's model
        // behind.
        xmlModel = null;
        // Null, empty and whitespace-only content are refused before a parser is built, for
        // example "  \n" gives XmlOpenOrDead.
        if (content == null || content.trim().isEmpty()) {
            return XmlParserError.XmlOpenOrDead;
        }
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // External general and parameter entities are turned off; a factory that rejects a
            // feature only logs it and parsing still goes on.
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The trimmed text is encoded as UTF-8 bytes, so leading whitespace before an XML
            // declaration cannot make the parse fail.
            document = builder.parse(new ByteArrayInputStream(content.trim().getBytes(StandardCharsets.UTF_8)));
            // normalize merges adjacent text nodes, so a text lookup on an element sees its whole
            // text as one node.
            document.getDocumentElement().normalize();
        } catch (Exception e) {
            ConsoleLog.e("XmlParser", "Unable to parse the xml", e);
            return XmlParserError.XmlParse;
        }
        // Any exception from building or parsing has already returned XmlParse, so createModel
        // only ever receives a parsed document.
        xmlModel = createModel(document);
        return validate(xmlModel, mediaPicker) ? XmlParserError.None : XmlParserError.PostValidation;
    }

    private static void setFeatureIfSupported(DocumentBuilderFactory factory, String feature, boolean value) {
        try {
            factory.setFeature(feature, value);
        } catch (ParserConfigurationException e) {
            ConsoleLog.e("XmlParser", "Xml feature not supported: " + feature, e);
        }
    }

    /**
     * Null until a document has been parsed.
     */
    public XmlModel getXmlModel() {
        return xmlModel;
    }
}
