/*
 * Collects every Ad element of the document into a list and keeps an index to the current ad. The
 * per-ad getters read from the current ad and keep their result in a VASTModelCache under a fixed
 * key. nextAd, resetAdIterator and removeBadAd all replace the cache, so a getter never returns an
 * earlier ad's values. Document-wide reads, such as the error URLs and the ads with id 0, ignore
 * the index. With no ads, the getters return empty lists or null instead of failing.
 */
package org.torroza.sourcekit.vast.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.torroza.sourcekit.util.XmlTools;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A parsed VAST document: its ads in document order, walked one at a time. The values read from
 * the current ad are kept in a cache, cleared whenever the current ad changes.
 */
public class VASTModel {

    private static final String BAD_AD_ID = "0";

    /**
     * Set when the document could not be followed to its end (a Wrapper, which is not followed).
     */
    public boolean isInterrupted;

    private final Document vastsDocument;
    private final List<Element> ads = new ArrayList<>();
    /**
     * Stays within 0 to size minus 1 when ads exist, and 0 when there are none, which the getters
     * check before indexing.
     */
    private int adIndex;
    private VASTModelCache cache = new VASTModelCache();

    public VASTModel(Document vastsDocument) {
        this.vastsDocument = vastsDocument;
        // getElementsByTagName searches all descendants, so Ad elements at any depth are collected
        // in document order.
        NodeList adList = vastsDocument.getElementsByTagName(VAST_DOC_ELEMENTS.ad.getValue());
        for (int i = 0; i < adList.getLength(); i++) {
            ads.add((Element) adList.item(i));
        }
    }

    public Document getVastsDocument() {
        return vastsDocument;
    }

    public int getCountAd() {
        return ads.size();
    }

    public void resetAdIterator() {
        adIndex = 0;
        clearCache();
    }

    /**
     * Moves to the next ad; false, staying on the last one, when there is none.
     */
    public boolean nextAd() {
        // With 3 ads and adIndex 2, 2 + 1 >= 3, so it returns false and the index stays at 2.
        if (adIndex + 1 >= ads.size()) {
            return false;
        }
        adIndex++;
        clearCache();
        return true;
    }

    public String getAdId() {
        return ads.isEmpty() ? null : ads.get(adIndex).getAttribute("id");
    }

    /**
     * Error URLs of the whole document, [ERRORCODE] macro still in them.
     */
    public List<String> getErrorOnVAST() {
        return values(vastsDocument.getDocumentElement(), VAST_DOC_ELEMENTS.error);
    }

    public List<String> getImpressions() {
        if (!cache.hasCachedResult("impressions")) {
            // With no ads, an empty list is cached and returned like any other result.
            cache.putCachedResult("impressions", ads.isEmpty() ? new ArrayList<String>() : values(ads.get(adIndex), VAST_DOC_ELEMENTS.impression));
        }
        return cache.getCachedResultStringList("impressions");
    }

    public List<VASTMediaFile> getMediaFiles() {
        if (!cache.hasCachedResult("mediaFiles")) {
            List<VASTMediaFile> mediaFiles = new ArrayList<>();
            if (!ads.isEmpty()) {
                NodeList list = ads.get(adIndex).getElementsByTagName(VAST_DOC_ELEMENTS.mediaFile.getValue());
                for (int i = 0; i < list.getLength(); i++) {
                    Element mediaFile = (Element) list.item(i);
                    // Each media file keeps its trimmed element text and its type attribute.
                    mediaFiles.add(new VASTMediaFile(XmlTools.getElementValue(mediaFile), mediaFile.getAttribute("type")));
                }
            }
            cache.putCachedResult("mediaFiles", mediaFiles);
        }
        return cache.getCachedResultMediaFilesList("mediaFiles");
    }

    /**
     * Tracking events of the current ad's linear creative.
     */
    public TrackingEvents getTrackingEvents() {
        if (!cache.hasCachedResult("trackingEvents")) {
            // Only the first Linear element of the ad is read. No ads, or no Linear, gives
            // TrackingEvents built from null.
            NodeList linear = ads.isEmpty() ? null : ads.get(adIndex).getElementsByTagName(VAST_DOC_ELEMENTS.linear.getValue());
            cache.putCachedResult("trackingEvents", new TrackingEvents(linear == null || linear.getLength() == 0 ? null
                    : ((Element) linear.item(0)).getElementsByTagName(VAST_DOC_ELEMENTS.tracking.getValue())));
        }
        return cache.getCachedResultTrackingEvents("trackingEvents");
    }

    public PostrollAdParameters getPostrollAdParameters() {
        if (!cache.hasCachedResult("postrollAdParameters")) {
            cache.putCachedResult("postrollAdParameters", adParameters(adIndex));
        }
        return cache.getCachedResultPostrollAdParameters("postrollAdParameters");
    }

    public boolean hasNextAdParameters() {
        // True only when a next ad exists and has at least one non-empty AdParameters value; the
        // index does not move.
        return adIndex + 1 < ads.size() && !values(ads.get(adIndex + 1), VAST_DOC_ELEMENTS.adParameters).isEmpty();
    }

    public PostrollAdParameters getNextPostrollAdParameters() {
        // Not cached, because it reads the ad after the current one.
        return adIndex + 1 < ads.size() ? adParameters(adIndex + 1) : null;
    }

    /**
     * Impressions of the ads with id 0, the ad server's answer for "no ad here".
     */
    public List<String> getBadAdImpression() {
        List<String> impressions = new ArrayList<>();
        for (Element ad : ads) {
            if (BAD_AD_ID.equals(ad.getAttribute("id"))) {
                // The id is compared as a string, so only an id that is exactly "0" matches.
                impressions.addAll(values(ad, VAST_DOC_ELEMENTS.impression));
            }
        }
        return impressions;
    }

    /**
     * Removes the ads with id 0 and goes back to the first ad.
     *
     * @return the number of ads removed
     */
    public int removeBadAd() {
        int removed = 0;
        for (Iterator<Element> iterator = ads.iterator(); iterator.hasNext(); ) {
            if (BAD_AD_ID.equals(iterator.next().getAttribute("id"))) {
                iterator.remove();
                removed++;
            }
        }
        // The index is reset even when nothing is removed, because a removal can shift the ads
        // that follow the current one.
        adIndex = 0;
        clearCache();
        return removed;
    }

    public void clearCache() {
        cache = new VASTModelCache();
    }

    private PostrollAdParameters adParameters(int index) {
        List<String> parameters = ads.isEmpty() ? new ArrayList<String>() : values(ads.get(index), VAST_DOC_ELEMENTS.adParameters);
        // Only the first non-empty AdParameters value is kept; with none, the parameters are built
        // from null.
        return new PostrollAdParameters(parameters.isEmpty() ? null : parameters.get(0));
    }

    private static List<String> values(Element parent, VAST_DOC_ELEMENTS element) {
        List<String> values = new ArrayList<>();
        NodeList list = parent.getElementsByTagName(element.getValue());
        for (int i = 0; i < list.getLength(); i++) {
            String value = XmlTools.getElementValue(list.item(i));
            // Values are trimmed before this check, so elements holding only whitespace are
            // skipped as well.
            if (!value.isEmpty()) {
                values.add(value);
            }
        }
        return values;
    }
}
