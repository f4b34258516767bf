/*
 * Reads a display ad document. Tracking entries under /Display/Ad/TrackingEvents/Tracking are
 * checked against the display TrackingEvent names, and error URLs come from every Error element.
 * Media files come from the Asset children of the first Creative. Each Asset's text is either a
 * direct URL, sized by its width and height attributes, or an img tag whose src, width and height
 * are pulled out with a regular expression. The media file list is built once and cached, while
 * the click-through URL is read again on each call.
 */
package tv.melsadex.adserver.parser.xml.display;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.adserver.parser.xml.TrackingEventKey;
import tv.melsadex.adserver.parser.xml.XmlModel;
import tv.melsadex.adserver.parser.xml.utils.NodeUtils;
import tv.melsadex.logger.ConsoleLog;

public class DisplayModel extends XmlModel {
    // Compile regular expression
    private static final Pattern MEDIA_FILE_PATTERN = Pattern.compile("(<img\\b|(?!^)\\G)[^>]*?\\b(src|width|height)=([\"']?)((?<=\")[^\"]*|(?<=')[^']*|[^\\s>\"']*)\\3");
    /**
     * Filled by the first getMediaFiles call and returned as the same list afterwards. Removals a
     * picker makes on it stay visible to later callers.
     */
    private ArrayList<MediaFile> mediaFiles;


    public DisplayModel(Document document) {
        super(document);
    }

    @Override
    protected String getTrackingXPath() {
        return "/Display/Ad/TrackingEvents/Tracking";
    }

    @Override
    protected TrackingEventKey parseEvent(String eventName) throws IllegalArgumentException {
        // This resolves to the display package's TrackingEvent enum. An unknown name throws
        // IllegalArgumentException, and the base class then skips that tracking entry.
        return TrackingEvent.fromName(eventName);
    }

    /**
     * Sets the media file metadata from the given map and url, or from a parsed image tag.
     *
     * @param mediaFile the media file to fill.
     * @param attributes the parsed media file map.
     * @param url       the asset url or image tag.
     */
    protected void parseMediaFile(MediaFile mediaFile, NamedNodeMap attributes, String url) {

        // A usable URL takes its size from the Asset attributes. Any other text is treated as an
        // HTML img tag.
        if (URLUtil.isValidUrl(url)) {

            mediaFile.mediaFileURL = url;

            Node node = attributes.getNamedItem("height");
            if (node == null ||
                    TextUtils.isEmpty(node.getNodeValue())) {
                // A missing or empty size becomes 0, and DisplayMediaPicker later removes files
                // whose height or width is 0.
                mediaFile.height = 0;
            } else {
                // A non-numeric value throws NumberFormatException, which reaches the catch in
                // getMediaFiles and makes it return null.
                mediaFile.height = Integer.parseInt(node.getNodeValue());
            }

            node = attributes.getNamedItem("width");
            if (node == null ||
                    TextUtils.isEmpty(node.getNodeValue())) {
                mediaFile.width = 0;
            } else {
                mediaFile.width = Integer.parseInt(node.getNodeValue());
            }

        } else {
            // Group 1 matches either the start of an img tag or \G, the end of the previous match,
            // so successive finds walk one attribute at a time inside the same tag. Group 2 is the
            // attribute name, group 3 the optional opening quote (reused by \3 to require the same
            // closing quote), and group 4 the value. For <img src="a.png" width=300 height='250'>,
            // this gives src a.png, width 300 and height 250.
            Matcher m = MEDIA_FILE_PATTERN.matcher(url); // Prepare the pattern for search
            while (m.find()) {
                switch (m.group(2)) {  //Field grouping
                    case "src":
                        mediaFile.mediaFileURL = m.group(4);
                        break;
                    case "width":
                        mediaFile.width = Integer.parseInt(m.group(4));
                        break;
                    case "height":
                        mediaFile.height = Integer.parseInt(m.group(4));
                        break;
                }
            }
        }
    }

    @Override
    protected String getErrorPath() {
        return "//Error";
    }

    @Override
    public List<MediaFile> getMediaFiles() {
        ConsoleLog.d("DisplayModel", "getMediaFiles");

        // This returns the cached list, so the document is scanned only once.
        if (mediaFiles != null)
            return mediaFiles;

        mediaFiles = new ArrayList<>();
        XPathFactory factory = XPathFactory.newInstance();
        XPath xPath = factory.newXPath();

        try {
            NodeList list = (NodeList) xPath.evaluate("//Creative", document, XPathConstants.NODESET);
            // With no Creative, the result is an empty list, which DisplayModelPostValidator
            // rejects.
            if (list == null || list.getLength() <= 0) {
                return mediaFiles;
            }

            // Only the first Creative is read. Its type attribute applies to every Asset, and an
            // empty type is stored as null.
            Node creativeNode = list.item(0);
            NamedNodeMap creativeMap = creativeNode.getAttributes();
            Node typeAttribute = creativeMap.getNamedItem("type");
            String type = typeAttribute == null ? null : typeAttribute.getNodeValue();
            if (type != null && type.isEmpty()) {
                type = null;
            }

            // The children include text nodes, whose getAttributes is null. That value is used
            // only inside the Asset branch.
            list = creativeNode.getChildNodes();
            for (int i = 0; i < list.getLength(); i++) {
                MediaFile mediaFile = new MediaFile();
                Node node = list.item(i);
                NamedNodeMap attributes = node.getAttributes();

                if (node.getNodeName().equals("Asset")) {
                    mediaFile.type = type;
                    Node idAttribute = attributes.getNamedItem("id");
                    mediaFile.id = idAttribute == null ? null : idAttribute.getNodeValue();

                    String url = NodeUtils.getText(node);
                    // Assets with empty text are dropped rather than added unfilled.
                    if (!TextUtils.isEmpty(url)) {
                        parseMediaFile(mediaFile, attributes, url);
                        mediaFiles.add(mediaFile);
                    }
                }
            }
        } catch (Exception e) {
            ConsoleLog.e("DisplayModel", e.getMessage(), e);
            return null;
        }
        return mediaFiles;
    }

    /**
     * Get the click through url.
     *
     * @return the click through url, <b>null</b> if not found.
     */
    public String getClickThroughUrl() {
        ConsoleLog.d("DisplayModel", "getClickThroughUrl");
        XPathFactory factory = XPathFactory.newInstance();
        XPath xPath = factory.newXPath();
        String url = null;

        try {
            NodeList list = (NodeList) xPath.evaluate("/Display/Ad/ClickThrough", document, XPathConstants.NODESET);
            if (list != null) {
                // With several ClickThrough elements, each pass overwrites url, so the last one
                // wins. With none, the result is null.
                for (int i = 0; i < list.getLength(); i++) {
                    url = NodeUtils.getText(list.item(i));
                }
            }
        } catch (Exception e) {
            ConsoleLog.e("DisplayModel", e.getMessage(), e);
            return null;
        }
        return url;
    }
}
