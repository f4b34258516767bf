/*
 * Reports percentage milestones of a video's duration as playback passes them, each tracked entry
 * at most once, because reached entries are removed from the tracked list.
 */
package com.gardenor.webediads.player.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PercentProgressionChecker {

    private double videoDuration;
    private List<Integer> trackedPercentages;

    public PercentProgressionChecker(double videoDuration, int... percentages) {
        this.videoDuration = videoDuration;
        this.trackedPercentages = new ArrayList<>();
        for (int i = 0; i < percentages.length; i++) {
            this.trackedPercentages.add(percentages[i]);
        }

    }

    public PercentProgressionChecker(double videoDuration, List<Integer> trackedPercentages) {
        this.videoDuration = videoDuration;
        // The given list is used and shrunk in place as milestones fire.
        this.trackedPercentages = trackedPercentages;
    }

    // Returns the tracked percentages reached at the given time and stops tracking them.
    public List<Integer> getPercentageWhen(double currentTime) {
        List<Integer> toTrack = new ArrayList<>();
        int currentPercentage = getPercentage(currentTime);
        // Walks backward so removing index i never shifts entries not yet visited, and the reverse
        // restores the list's original order; with duration 200, time 101 and milestones [25, 50,
        // 75], the percentage is ceil(50.5) = 51, so [25, 50] is returned and [75] remains.
        for (int i = trackedPercentages.size(); --i >= 0; ) {
            if (currentPercentage >= trackedPercentages.get(i)) {
                toTrack.add(trackedPercentages.get(i));
                trackedPercentages.remove(i);
            }
        }
        Collections.reverse(toTrack);
        return toTrack;
    }

    private int getPercentage(double currentTime) {
        double tempPercentage = currentTime / videoDuration;
        tempPercentage = tempPercentage * 100;
        return (int) Math.ceil(tempPercentage);
    }
}
