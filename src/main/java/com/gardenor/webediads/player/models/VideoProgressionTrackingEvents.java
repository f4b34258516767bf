package com.gardenor.webediads.player.models;

import android.text.TextUtils;

import com.gardenor.webediads.player.util.TimeFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.torroza.sourcekit.vast.model.TRACKING_EVENTS_TYPE;
import org.torroza.sourcekit.vast.model.TrackingEventProgress;
import org.torroza.sourcekit.vast.model.TrackingEvents;

/**
 * This is class is used to determine which VAST trackings urls need to be sent depending on the progress within the video they are attached to.
 */
public class VideoProgressionTrackingEvents {


    private double duration;

    private Map<Object, Boolean> trackingEventDone = new HashMap<>();

    private PercentProgressionChecker trackingEventPercentageChecker;
    private TrackingEvents trackingEvents;

    /**
     * Constructor
     *
     * @param trackingEvents VAST {@link TrackingEvents} to use when sending tracking hits
     * @param duration       duration of the video these trackings are associated with
     */
    public VideoProgressionTrackingEvents(TrackingEvents trackingEvents, int duration) {
        this.duration = duration;
        this.trackingEvents = trackingEvents;
        List<Integer> percentageList = getPercentageTrackingEvents(trackingEvents);
        // The checker receives the duration as a double and only the standard steps that the VAST
        // events actually define, so absent events never produce percentages.
        trackingEventPercentageChecker = new PercentProgressionChecker(this.duration, percentageList);
    }

    /**
     * @param position Video's current position in milliseconds.
     * @return The list of video URLs to send a hit to if some progression tracking URLs are available at the current position.
     */
    public List<String> getProgressionHitURLWhen(int position) {
        List<String> trackingUrls = new ArrayList<>();
        // Negative positions yield an empty list rather than null, so callers can always iterate
        // the result.
        if (position >= 0) {
            List<String> whenTrackingEventUrls = checkTrackingEvent(position);
            if (whenTrackingEventUrls != null) {
                trackingUrls.addAll(whenTrackingEventUrls);
            }
            List<String> trackingEventProgress = checkTrackingEventProgress(position);
            if (trackingEventProgress != null) {
                trackingUrls.addAll(trackingEventProgress);
            }
        }
        return trackingUrls;
    }


    /**
     * Returns null when there are no progress events, and an empty list when none fire at this
     * position. Every event fires at most once because it is marked consumed as soon as its URL is
     * added.
     */
    private List<String> checkTrackingEventProgress(double currentPosition) {
        if (trackingEvents != null) {
            if (trackingEvents.getProgress() != null) {
                // This is a raw ratio of position over duration, not a percentage: 4500 ms of a
                // 9000 ms video gives 0.5. If duration is zero the division yields infinity or NaN
                // rather than throwing.
                double currentPositionPercent = getProgressionRatio(currentPosition);
                List<String> result = new ArrayList<>();
                for (int i = 0; i < trackingEvents.getProgress().size(); i++) {
                    TrackingEventProgress trackingEventProgress = trackingEvents.getProgress().get(i);
                    if (!isTrackingEventConsumed(trackingEventProgress)) {
                        if (trackingEventProgress.isStart() && currentPositionPercent > 0) {
                            result.add(trackingEventProgress.getValue());
                            setConsumed(trackingEventProgress);
                            new StringBuilder().append("Progress start ").append(trackingEventProgress.getValue());
                        } else if (trackingEventProgress.isEnd() && currentPositionPercent * 100 >= ProgressionRatioStep.complete) {
                            result.add(trackingEventProgress.getValue());
                            setConsumed(trackingEventProgress);
                            new StringBuilder().append("Progress end ").append(trackingEventProgress.getValue());
                        } else if (trackingEventProgress.isFixed()) {
                            if (!TextUtils.isEmpty(trackingEventProgress.getOffset())) {
                                try {
                                    // The offset is parsed with the shared hour-minute-second
                                    // format, and getTime() of the parsed date is taken as the
                                    // delay in milliseconds. An unparsable offset is skipped and
                                    // tried again on later calls, because it is never marked
                                    // consumed.
                                    long delay = TimeFormat.getInstance().hourMinSec.parse(trackingEventProgress.getOffset()).getTime();
                                    if (currentPosition >= delay) {
                                        result.add(trackingEventProgress.getValue());
                                        setConsumed(trackingEventProgress);
                                        new StringBuilder().append("Progress fixed ").append(trackingEventProgress.getOffset()).append(" ").append(trackingEventProgress.getValue());

                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (trackingEventProgress.isPercentage()) {
                            // The percent sign is removed before parsing, so only an offset that
                            // is otherwise not numeric makes parseDouble throw
                            // NumberFormatException out of this method.
                            double percentage = Double.parseDouble(trackingEventProgress.getOffset().replace("%", ""));
                            // The parsed percentage is compared against the ratio scaled to a
                            // percentage, as in the end check.
                            if (currentPositionPercent * 100 >= percentage) {
                                new StringBuilder().append("Progress percent ").append(String.valueOf(percentage)).append(" ").append(trackingEventProgress.getValue());

                                result.add(trackingEventProgress.getValue());
                                setConsumed(trackingEventProgress);
                            }
                        }
                    }
                }
                return result;
            }
        }
        return null;
    }

    private List<String> checkTrackingEvent(double currentPosition) {
        List<String> trackingEventResult = new ArrayList<>();
        if (trackingEvents == null) {
            return trackingEventResult;
        }
        if (currentPosition >= 0) {
            // The checker decides which steps have been crossed at this position. Consumption for
            // these standard steps is tracked by the checker, not by trackingEventDone.
            List<Integer> listPercentage = trackingEventPercentageChecker.getPercentageWhen(currentPosition);
            if (listPercentage != null && !listPercentage.isEmpty()) {
                for (int i = 0; i < listPercentage.size(); i++) {

                    int percentage = listPercentage.get(i);
                    TRACKING_EVENTS_TYPE invokeType = null;

                    // Steps are matched by their integer value, so each ProgressionRatioStep
                    // constant must stay distinct for the mapping to be unambiguous.
                    if (percentage == ProgressionRatioStep.start) {
                        invokeType = TRACKING_EVENTS_TYPE.start;
                    } else if (percentage == ProgressionRatioStep.firstQuartile) {
                        invokeType = TRACKING_EVENTS_TYPE.firstQuartile;
                    } else if (percentage == ProgressionRatioStep.midPoint) {
                        invokeType = TRACKING_EVENTS_TYPE.midpoint;
                    } else if (percentage == ProgressionRatioStep.thirdQuartile) {
                        invokeType = TRACKING_EVENTS_TYPE.thirdQuartile;
                    } else if (percentage == ProgressionRatioStep.complete) {
                        invokeType = TRACKING_EVENTS_TYPE.complete;
                    }
                    if (invokeType != null) {
                        List<String> eventList = this.trackingEvents.get(invokeType);
                        trackingEventResult.addAll(eventList);
                        new StringBuilder().append(invokeType).append(" ").append(eventList);
                    }
                }
            }
        }
        return trackingEventResult;
    }

    /**
     * Checks if the object is used within a progression tracking event and if it has already been consumed.
     *
     * @param obj any object.
     * @return A boolean indicating if the object is within a tracking event and if that tracking already occurred.
     */
    public boolean isTrackingEventConsumed(Object obj) {
        // A missing key counts as not consumed. Keys use the objects' own equals and hashCode, so
        // equal event objects share one flag.
        return trackingEventDone.get(obj) != null && trackingEventDone.get(obj);
    }

    /**
     * Mark an object used within a progression tracking event consumed.
     *
     * @param obj any object.
     */
    public void setConsumed(Object obj) {
        trackingEventDone.put(obj, true);
    }

    /**
     * Interface containing progression steps values of percentage used when looking up for {@link TRACKING_EVENTS_TYPE}
     */
    public interface ProgressionRatioStep {
        int start = 0;
        int firstQuartile = 25;
        int midPoint = 50;
        int thirdQuartile = 75;
        /**
         * Complete triggers at 95 percent rather than 100, so a video stopped just before its end
         * still reports completion.
         */
        int complete = 95;
    }

    /**
     * The position is expected in the same unit as the duration passed to the constructor.
     */
    private double getProgressionRatio(double currentPosition) {
        return currentPosition / duration;
    }

    /**
     * @param trackingEvents Vast {@link TrackingEvents} to get and check percentage.
     * @return The list of integer percentage the video should trigger url tracking calls at, taken from {@link ProgressionRatioStep}.
     */
    public List<Integer> getPercentageTrackingEvents(TrackingEvents trackingEvents) {
        List<Integer> result = new ArrayList<>();
        // Steps are added in ascending order, so the returned list is sorted from start to
        // complete.
        if (trackingEvents.hasStart()) {
            result.add(ProgressionRatioStep.start);
        }
        if (trackingEvents.hasFirstQuartile()) {
            result.add(ProgressionRatioStep.firstQuartile);
        }
        if (trackingEvents.hasMidPoint()) {
            result.add(ProgressionRatioStep.midPoint);
        }
        if (trackingEvents.hasThirdQuartile()) {
            result.add(ProgressionRatioStep.thirdQuartile);
        }
        if (trackingEvents.hasComplete()) {
            result.add(ProgressionRatioStep.complete);
        }
        return result;
    }
}
