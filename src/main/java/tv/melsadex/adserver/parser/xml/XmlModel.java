package tv.melsadex.adserver.parser.xml;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.adserver.adData.TrackingEvent;
import tv.melsadex.adserver.parser.xml.utils.NodeUtils;
import tv.melsadex.logger.ConsoleLog;

/**
 * Base model over a parsed XML document; subclasses supply the XPath expressions and the event
 * name rules.
 */
public abstract class XmlModel {

    private static String TAG = "XmlModel";
    protected transient Document document;
    protected MediaFile mediaFile;
    /**
     * Constructor
     *
     * @param document the document representing the XML.
     */
    public XmlModel(Document document) {
        this.document = document;
    }

    /**
     * Get the XPath expression used when looking for tracking events in the actual type model.<br>
     * <b>Note:</b> purged XPath expression is expected.
     *
     * @return the tracking events XPath expression.
     */
    protected abstract String getTrackingXPath();

    /**
     * Get all the ad tracking events, based on the actual model implementation.
     *
     * @param duration the media content duration.
     * @return the tracking events. Otherwise, <b>null</b> if error.
     */
    public final HashMap<String, TrackingEvent> getTrackingEvents(Long duration) {
        ConsoleLog.d(TAG, "getTrackingEvents");

        // An empty map means no valid events were found, while null means evaluation failed.
        HashMap<String, TrackingEvent> map = new HashMap<>();
        XPathFactory factory = XPathFactory.newInstance();
        XPath xPath = factory.newXPath();

        try {
            NodeList list = (NodeList) xPath.evaluate(getTrackingXPath(), document, XPathConstants.NODESET);
            if (list == null) {
                return map;
            }

            for (int i = 0; i < list.getLength(); i++) {
                Node node = list.item(i);
                NamedNodeMap attributes = node.getAttributes();
                // A Tracking node without an "event" attribute throws here, and the outer catch
                // turns the whole result into null.
                String eventName = attributes.getNamedItem("event").getNodeValue();
                try {
                    // Only validity matters here; the returned key is discarded and the raw
                    // attribute string stays the map key.
                    parseEvent(eventName);
                } catch(IllegalArgumentException e) {
                    ConsoleLog.w(TAG, "Event: \"" + eventName + "\" is not valid. Skipping it.");
                    continue;
                }
                String url = NodeUtils.getText(node);
                /**
                 * Note: check url protocol maybe?
                 */
                if (TextUtils.isEmpty(url)) {
                    continue;
                }

                // Offset is kept outside the branch so the new event below can store the raw
                // offset text.
                String offset = "";
                Node offsetNode = attributes.getNamedItem("offset");
                if (offsetNode != null) {
                    offset = offsetNode.getNodeValue();
                    if (!TextUtils.isEmpty(offset)) {
                        // Events with an offset get a distinct key, so the same event at different
                        // offsets never merges.
                        eventName += "-" + NodeUtils.parseOffset(duration, offset);
                    }
                }

                // Repeated event and offset pairs share one TrackingEvent that collects every URL.
                if (map.containsKey(eventName)) {
                    ConsoleLog.d(TAG, "Already saved event: \"" + eventName + "\" adding url : " + url);
                    map.get(eventName).addUrl(url);
                } else {
                    TrackingEvent e = new TrackingEvent();
                    // The stored value is the raw offset attribute, not the parsed number used in
                    // the key.
                    if (!TextUtils.isEmpty(offset)) {
                        e.setValue(offset);
                    }
                    e.setName(eventName);
                    e.addUrl(url);
                    map.put(eventName, e);
                }
            }
        } catch (Exception e) {
            ConsoleLog.e(TAG, e.getMessage(), e);
            return null;
        }
        return map;
    }

    /**
     * Parses the tracking event with the specific actual model implementation.
     *
     * @param eventName the tracking event name.
     * @return the event used as key. Castable if specified in the implementation.
     * @throws IllegalArgumentException in case of event error.
     */
    protected abstract TrackingEventKey parseEvent(String eventName) throws IllegalArgumentException;

    /**
     * Setter
     *
     * @param mediaFile the media file.
     */
    public void setMediaFile(MediaFile mediaFile) {
        this.mediaFile = mediaFile;
    }

    /**
     * Get the XPath expression used when looking for the error document in the actual model.<br>
     * <b>Note:</b> purged XPath expression.
     *
     * @return the error XPath expression.
     */
    protected abstract String getErrorPath();

    /**
     * Evaluates the parsed doc for all url from the given xPath expression.
     *
     * @param xPathExpr the XPath expression.
     * @return a list of URLs.
     */
    protected List<String> evaluateUrls(String xPathExpr) {
        // Nodes whose text is null are skipped, so the list may be shorter than the node set; null
        // is returned only on failure.
        ArrayList<String> list = new ArrayList<>();
        XPathFactory factory = XPathFactory.newInstance();
        XPath xPath = factory.newXPath();

        try {
            NodeList nodeList = (NodeList) xPath.evaluate(xPathExpr, document, XPathConstants.NODESET);
            if (nodeList == null) {
                return list;
            }

            for (int i = 0; i < nodeList.getLength(); i++) {
                String text = NodeUtils.getText(nodeList.item(i));
                if (text == null) {
                    continue;
                }
                list.add(text);
            }
        } catch (Exception e) {
            ConsoleLog.e(TAG, e.getMessage(), e);
            return null;
        }
        return list;
    }

    /**
     * Get all the media files, based on the actual model implementation.
     *
     * @return the list of selected media files.
     */
    public abstract List<MediaFile> getMediaFiles();

    /**
     * Get all the error document ressources
     *
     * @return a list of error URL that might be empty.
     */
    public List<String> getErrorUrls() {
        ConsoleLog.d(TAG, "getErrorUrls");
        return evaluateUrls(getErrorPath());
    }

    /**
     * Getter
     *
     * @return the picked media file metadata.
     */
    public MediaFile getMediaFile() {
        return mediaFile;
    }

}
