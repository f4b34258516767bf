/*
 * Builds a lookup of tracking values from a list of VAST tracking nodes. The constructor reads
 * each node's event attribute and its text. Progress events become TrackingEventProgress entries
 * that keep their offset, and every other event is grouped by name in a map of lists. The get and
 * has overloads query that map by string or by TRACKING_EVENTS_TYPE value, so progress entries can
 * be reached only through getProgress.
 */
package org.torroza.sourcekit.vast.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.torroza.sourcekit.util.XmlTools;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TrackingEvents {

    /**
     * Keys are event names and values are lists in document order. A list exists only after a
     * value has been added, so no stored list is empty.
     */
    protected HashMap<String, List<String>> trackingEvents = new HashMap<>();

    protected List<TrackingEventProgress> trackingEventProgresses = new ArrayList<TrackingEventProgress>();

    /**
     * A null list leaves both collections empty.
     */
    public TrackingEvents(NodeList trackingList) {
        if (trackingList == null) return;
        for (int i = 0; i < trackingList.getLength(); i++) {

            Node trackingEvent = trackingList.item(i);
            // Each node must be an element with the event attribute. Otherwise getNamedItem
            // returns null and this line throws.
            String event = trackingEvent.getAttributes().getNamedItem(VAST_DOC_ELEMENTS.vastEvent.getValue()).getNodeValue();
            String trackingEventValue = XmlTools.getElementValue(trackingEvent);
            if (event.equals(VAST_DOC_ELEMENTS.vastProgress.getValue())) {
                TrackingEventProgress trackingEventProgress = new TrackingEventProgress();
                Node offsetAttribNode = trackingEvent.getAttributes().getNamedItem(VAST_DOC_ELEMENTS.vastOffset.getValue());
                // A progress event with no offset attribute is dropped, and nothing is recorded
                // for it.
                if (offsetAttribNode != null) {
                    String offsetValue = offsetAttribNode.getNodeValue();
                    trackingEventProgress.setValue(trackingEventValue);
                    trackingEventProgress.setOffset(offsetValue);
                    trackingEventProgresses.add(trackingEventProgress);
                }
            } else {
                // Repeated events accumulate: two start trackers with values A and B give
                // start=[A, B]. The put stores the same list that was just changed in place.
                if (trackingEvents.containsKey(event)) {
                    List<String> trackingsList = trackingEvents.get(event);
                    trackingsList.add(trackingEventValue);
                    trackingEvents.put(event, trackingsList);
                } else {
                    List<String> trackingsList = new ArrayList<>();
                    trackingsList.add(trackingEventValue);
                    trackingEvents.put(event, trackingsList);
                }
            }
        }
    }

    /**
     * Returns null both for a null type and for an event with no trackers, so callers must check
     * the result.
     */
    public List<String> get(TRACKING_EVENTS_TYPE event) {
        if (event == null) {
            return null;
        }
        return get(event.getValue());
    }

    public List<String> get(String event) {
        return trackingEvents.get(event);
    }

    public boolean has(String event) {
        return trackingEvents.containsKey(event);
    }

    public boolean has(TRACKING_EVENTS_TYPE event) {
        if (event == null) {
            return false;
        }
        return has(event.getValue());
    }

    public boolean hasStart() {
        return has(TRACKING_EVENTS_TYPE.start);
    }

    public boolean hasFirstQuartile() {
        return has(TRACKING_EVENTS_TYPE.firstQuartile);
    }

    public boolean hasMidPoint() {
        return has(TRACKING_EVENTS_TYPE.midpoint);
    }

    public boolean hasThirdQuartile() {
        return has(TRACKING_EVENTS_TYPE.thirdQuartile);
    }

    public boolean hasComplete() {
        return has(TRACKING_EVENTS_TYPE.complete);
    }

    /**
     * Returns the internal list itself, so callers' changes alter this object.
     */
    public List<TrackingEventProgress> getProgress() {
        return trackingEventProgresses;
    }

    @Override
    public String toString() {
        // Map entries are printed one per line in HashMap iteration order. The progress entries
        // then follow back to back, each joined directly to the one before it, and two newlines
        // end the text.
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, List<String>>> entries = trackingEvents.entrySet();
        Iterator<Map.Entry<String, List<String>>> iter = entries.iterator();
        while (iter.hasNext()) {
            Map.Entry<String, List<String>> entry = iter.next();
            sb.append(entry.getKey())
                    .append('=')
                    .append('"')
                    .append(entry.getValue())
                    .append('"');
            if (iter.hasNext()) {
                sb.append('\n');
            }
        }

        for (int i = 0; i < trackingEventProgresses.size(); i++) {
            sb.append(trackingEventProgresses.get(i).toString());
        }
        sb.append('\n');
        sb.append('\n');

        return sb.toString();
    }

}
