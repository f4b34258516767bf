/*
 * Parses an XML ad-parameters string and keeps the calltoaction attribute of the first metadata
 * element, if there is one; the constructor does all the work and getCallToAction only reads the
 * result.
 */
package org.torroza.sourcekit.vast.model;

import org.torroza.sourcekit.util.XmlTools;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class PrerollAdParameters {

    private String callToAction;

    public PrerollAdParameters(String adParameters) {
        if (adParameters != null && !adParameters.isEmpty()) {
            Document doc = XmlTools.stringToDocument(adParameters);
            // If the input is null or empty, or XmlTools returns no document, callToAction stays
            // null. Any metadata elements after the first are ignored.
            if (doc == null) {
                return;
            }
            NodeList restrictionList = doc.getElementsByTagName("metadata");
            if (restrictionList.getLength() > 0
                    && restrictionList.item(0).getAttributes().getNamedItem("calltoaction") != null) {
                callToAction = restrictionList.item(0).getAttributes().getNamedItem("calltoaction").getNodeValue();
            }
        }
    }

    public String getCallToAction() {
        return callToAction;
    }
}
