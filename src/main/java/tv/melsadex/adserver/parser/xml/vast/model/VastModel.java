/*
 * Reads a VAST inline ad out of a parsed DOM Document with XPath queries, each rooted at the first
 * linear creative or at the ad itself. The base class is given the tracking path, the error path
 * and the event-name mapping; the getters here answer for media files, duration, skip offset,
 * parameters, impressions and clicks. Each getter runs its query on every call except
 * getMediaFiles, whose list is built once and then reused. Queries that throw are logged and turn
 * into null rather than an exception.
 */
package tv.melsadex.adserver.parser.xml.vast.model;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.adserver.parser.xml.TrackingEventKey;
import tv.melsadex.adserver.parser.xml.XmlModel;
import tv.melsadex.adserver.parser.xml.utils.NodeUtils;
import tv.melsadex.logger.ConsoleLog;

/**
 * Model of a VAST inline ad: the first linear creative's media files, duration, skip offset,
 * parameters, clicks and tracking, and the ad's impression and error URLs.
 */
public class VastModel extends XmlModel {

    private static final String TAG = "VastModel";
    /**
     * Path to Linear elements; text lookups below take only the first match, so later creatives
     * are ignored there.
     */
    private static final String LINEAR = "/VAST/Ad/InLine/Creatives/Creative/Linear";
    /**
     * Null until getMediaFiles succeeds once; afterwards the same list instance is returned.
     */
    private List<MediaFile> mediaFiles;

    public VastModel(Document document) {
        super(document);
    }

    @Override
    protected String getTrackingXPath() {
        return LINEAR + "/TrackingEvents/Tracking";
    }

    @Override
    protected TrackingEventKey parseEvent(String eventName) throws IllegalArgumentException {
        // Enum valueOf throws IllegalArgumentException for a name that has no VastTrackingEvent
        // constant, such as a misspelled event.
        return VastTrackingEvent.valueOf(eventName);
    }

    @Override
    protected String getErrorPath() {
        // An XPath union: Error URLs inside the inline ad and those on the VAST root element are
        // both selected.
        return "/VAST/Ad/InLine/Error | /VAST/Error";
    }

    /**
     * The files with a URL; the list is kept, so the picker works on the same one.
     */
    @Override
    public List<MediaFile> getMediaFiles() {
        if (mediaFiles != null) {
            return mediaFiles;
        }
        List<MediaFile> files = new ArrayList<>();
        NodeList list = evaluate(LINEAR + "/MediaFiles/MediaFile");
        // A failed query returns null without caching, so a later call runs the query again.
        if (list == null) {
            return null;
        }
        try {
            for (int i = 0; i < list.getLength(); i++) {
                Node node = list.item(i);
                MediaFile mediaFile = new MediaFile();
                mediaFile.mediaFileURL = NodeUtils.getText(node);
                // A MediaFile element without text has no URL and is left out of the list.
                if (mediaFile.mediaFileURL == null) {
                    continue;
                }
                NamedNodeMap attributes = node.getAttributes();
                mediaFile.id = attribute(attributes, "id");
                mediaFile.type = attribute(attributes, "type");
                mediaFile.apiFramework = attribute(attributes, "apiFramework");
                String width = attribute(attributes, "width");
                String height = attribute(attributes, "height");
                // A missing attribute gives 0, and " 720 " is trimmed to 720; non-numeric text is
                // logged and also gives 0.
                mediaFile.width = dimension(width);
                mediaFile.height = dimension(height);
                files.add(mediaFile);
            }
        } catch (NumberFormatException e) {
            ConsoleLog.e(TAG, e.getMessage(), e);
            return null;
        }
        mediaFiles = files;
        return mediaFiles;
    }

    public String getDuration() {
        return text(LINEAR + "/Duration");
    }

    public String getSkipOffset() {
        // skipoffset is an attribute of the Linear element itself, so the element is fetched and
        // only the first match is read.
        NodeList list = evaluate(LINEAR);
        if (list == null || list.getLength() == 0) {
            return null;
        }
        return attribute(list.item(0).getAttributes(), "skipoffset");
    }

    public String getParameters() {
        return text(LINEAR + "/AdParameters");
    }

    public List<String> getImpressionUrls() {
        return evaluateUrls("/VAST/Ad/InLine/Impression");
    }

    public ClickData getClickData() {
        // The click-through is the first matching element's text, while click tracking takes every
        // matching URL.
        return new ClickData(text(LINEAR + "/VideoClicks/ClickThrough"),
                evaluateUrls(LINEAR + "/VideoClicks/ClickTracking"));
    }

    private NodeList evaluate(String expression) {
        // A new XPath object is made per query, so no XPath state is shared between calls.
        XPath xPath = XPathFactory.newInstance().newXPath();
        try {
            return (NodeList) xPath.evaluate(expression, document, XPathConstants.NODESET);
        } catch (Exception e) {
            ConsoleLog.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    private String text(String expression) {
        NodeList list = evaluate(expression);
        // Empty or failed queries both give null; otherwise only the first node's text counts.
        return list == null || list.getLength() == 0 ? null : NodeUtils.getText(list.item(0));
    }

    private static String attribute(NamedNodeMap attributes, String name) {
        // Null-tolerant: a node without attributes or without the named one yields null.
        Node node = attributes == null ? null : attributes.getNamedItem(name);
        return node == null ? null : node.getNodeValue();
    }

    private static int dimension(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            ConsoleLog.e(TAG, e.getMessage(), e);
            return 0;
        }
    }
}
