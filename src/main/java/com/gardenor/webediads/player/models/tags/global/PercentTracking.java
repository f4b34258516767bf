package com.gardenor.webediads.player.models.tags.global;

public class PercentTracking {

    /**
     * Valid percentages tracking.
     */
    public static final int[] trackingPercentages = new int[]{
            0,
            25,
            50,
            75,
            95
    };

    public static final int percentage0 = 0;
    public static final int percentage25 = 25;
    public static final int percentage50 = 50;
    public static final int percentage75 = 75;
    /**
     * The same last value as trackingPercentages, so the final mark fires before the very end.
     */
    public static final int percentage95 = 95;

}
