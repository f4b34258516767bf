package org.torroza.sourcekit.vast.model;

import org.torroza.sourcekit.util.XmlTools;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * AdParameters of a postroll ad: the code of the media it promotes, which the host resolves
 * through its own API, and its title. Both are read from the first metadata element.
 */
public class PostrollAdParameters {

    private String code;
    private String title;

    public PostrollAdParameters(String adParameters) {
        // A null, empty or malformed parameter string leaves both the code and the title null.
        if (adParameters != null && !adParameters.isEmpty()) {
            Document doc = XmlTools.stringToDocument(adParameters);
            if (doc == null) {
                return;
            }
            // Matches are searched at any depth, in document order, and only the first is read.
            NodeList metadataList = doc.getElementsByTagName("metadata");
            if (metadataList.getLength() > 0) {
                code = attribute(metadataList.item(0), "code");
                title = attribute(metadataList.item(0), "title");
            }
        }
    }

    private static String attribute(Node node, String name) {
        Node attribute = node.getAttributes().getNamedItem(name);
        // A missing attribute gives null, unlike Element.getAttribute, which gives "".
        return attribute == null ? null : attribute.getNodeValue();
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
