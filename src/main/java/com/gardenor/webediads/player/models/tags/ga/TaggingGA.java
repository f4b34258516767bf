/*
 * Defines the Google Analytics event categories and action names used by the video player, grouped
 * by phase: player start, preroll, content and postroll. Each nested interface carries a CATEGORY
 * string and an Actions class of constants. Preroll and content also map playback progress
 * percentages to milestone actions. getCategory picks the category from the player layer type,
 * covering only the postroll and main layers.
 */
package com.gardenor.webediads.player.models.tags.ga;

import com.gardenor.webediads.player.layers.Layer;
import com.gardenor.webediads.player.layers.MainPlayerLayer;
import com.gardenor.webediads.player.layers.PostrollPlayerLayer;

public abstract class TaggingGA {

    /**
     * Start events use the video-player category, which getCategory never returns.
     */
    public interface Start {
        String CATEGORY = "video-player";

        /**
         * A class nested in an interface is implicitly public and static, so these constants are
         * reached as Start.Actions.CALLS_VAST without an instance.
         */
        abstract class Actions {
            public static final String CALLS_VAST	= "calls-vast";
            public static final String STARTS	    = "starts";
            public static final String CRASH	    = "crash";
        }
    }

    public interface Preroll {
        String CATEGORY = "video-preroll";

        abstract class Actions {
            public static final String STARTS	= "starts";
            public static final String CRASH	= "crash";
            public static final String CLICK	= "click";
            public static final String SKIP	    = "skip";
            public static final String PLAY_25	= "play-25";
            public static final String PLAY_50	= "play-50";
            public static final String PLAY_75	= "play-75";
            public static final String FINISH	= "finish";

            // UTILS
            public static String getAction(int percentage) {
                String progressionAction;
                // Only exact milestones match: 0 gives starts, 25, 50 and 75 give the play
                // actions, and 95 gives finish. Any other value, such as 90 or 100, returns an
                // empty string, which callers must treat as no event.
                switch (percentage) {
                    case (0):
                        progressionAction = STARTS;
                        break;
                    case (25):
                        progressionAction = PLAY_25;
                        break;
                    case (50):
                        progressionAction = PLAY_50;
                        break;
                    case (75):
                        progressionAction = PLAY_75;
                        break;
                    case (95):
                        progressionAction = FINISH;
                        break;
                    default:
                        progressionAction = "";
                }
                return progressionAction;
            }
        }
    }

    public interface Content {
        String CATEGORY = "video-content";

        abstract class Actions {
            public static final String STARTS	 = "starts";
            public static final String CRASH	 = "crash";
            public static final String PAUSE	 = "pause";
            public static final String RESUME	 = "resume";
            public static final String SEEK	     = "seek";
            public static final String PLAY_25	 = "play-25";
            public static final String PLAY_50	 = "play-50";
            public static final String PLAY_75	 = "play-75";
            public static final String FINISH	 = "finish";
            public static final String CHROMECAST= "chromecast";
            public static final String SHARE     = "share";

            // UTILS
            public static String getAction(int percentage) {
                String progressionAction;
                // Same mapping as the preroll version, but returning the content constants, which
                // hold the same strings; 95 rather than 100 counts as finished.
                switch (percentage) {
                    case (0):
                        progressionAction = STARTS;
                        break;
                    case (25):
                        progressionAction = PLAY_25;
                        break;
                    case (50):
                        progressionAction = PLAY_50;
                        break;
                    case (75):
                        progressionAction = PLAY_75;
                        break;
                    case (95):
                        progressionAction = FINISH;
                        break;
                    default:
                        progressionAction = "";
                }
                return progressionAction;
            }
        }
    }

    public interface Postroll {
        String CATEGORY = "video-postroll";

        abstract class Actions {
            /**
             * Postroll has no progress mapping; its actions cover the preview overlay, overlay
             * click and crash.
             */
            public static final String PREVIEW_OVERLAY_APPEARS = "preview-overlay-appears";
            public static final String PREVIEW_OVERLAY_CLOSE = "preview-overlay-close";
            public static final String OVERLAY_CLIC = "overlay-clic";
            public static final String CRASH	= "crash";
        }
    }

    // UTILS
    public static String getCategory(Layer layer) {
        String category;
        // Postroll is tested first, so an object that is both a PostrollPlayerLayer and a
        // MainPlayerLayer gets the postroll category; any other layer, or null, gets an empty
        // string.
        if (layer instanceof PostrollPlayerLayer)
            category = Postroll.CATEGORY;
        else if (layer instanceof MainPlayerLayer)
            category = Content.CATEGORY;
        else
            category = "";

        return category;
    }
}
