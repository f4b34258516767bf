package org.torroza.sourcekit.vast.processor;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.torroza.sourcekit.util.HttpTools;
import org.torroza.sourcekit.util.XmlTools;
import org.torroza.sourcekit.vast.model.VASTModel;
import org.torroza.sourcekit.vast.model.VAST_DOC_ELEMENTS;
import org.torroza.sourcekit.vast.model.WebediadsCookies;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Fetches a VAST tag and parses it into a {@link VASTModel}. Wrappers are not followed: a document
 * holding one comes back marked interrupted.
 */
public class VASTProcessor {

    /**
     * @throws IOException                  when the tag cannot be fetched
     * @throws ParserConfigurationException when the answer is not a well-formed XML document
     */
    public VASTModel processURL(String url) throws IOException, ParserConfigurationException {
        // The @Cookie('wid','default') annotations of the tag take the recorded WID, or their default.
        String tag = WebediadsCookies.rewriteUrlWithWIDValues(url, HttpTools.getWID());
        Document document;
        // The stream is closed even when parsing fails. A non-2xx status throws before any stream
        // exists.
        try (InputStream stream = HttpTools.get(tag)) {
            document = XmlTools.streamToDocument(stream);
        } catch (SAXException e) {
            // The SAX error is rethrown so that callers see only the two declared exceptions. Only
            // its message is kept, not the cause.
            throw new ParserConfigurationException("VAST not parsable: " + e.getMessage());
        }
        VASTModel model = new VASTModel(document);
        // A Wrapper anywhere in the document marks the model. The ads found in it are still
        // listed.
        model.isInterrupted = document.getElementsByTagName(VAST_DOC_ELEMENTS.wrapper.getValue()).getLength() > 0;
        return model;
    }
}
