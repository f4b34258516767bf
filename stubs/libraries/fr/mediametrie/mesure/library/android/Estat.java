// Stand-in for the Mediametrie eStat Android library (not served here): only the members this project calls; hits are only logged.
package fr.mediametrie.mesure.library.android;

import android.content.Context;
import android.util.Log;

/** Library entry point: set-up and the two tagger factories. */
public final class Estat {

    static final String TAG = "StandInEstat";

    private static volatile boolean sLog;
    private static volatile String sDeviceId;

    private Estat() {
    }

    /** @param deviceId an id to use instead of the device's, or null */
    public static void init(Context context, String deviceId) {
        sDeviceId = deviceId;
    }

    public static void setLog(boolean enabled) {
        sLog = enabled;
    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    /** A page-view tagger for one serial. */
    public static EstatAudienceTagger getAudience(String serial, String customData) {
        return new EstatAudienceTagger(serial, customData);
    }

    /** A tagger for one played media. */
    public static EstatStreamingTagger getStreaming(String serial, String level1, int mediaVolume, String level2,
            int mediaLength, EstatStreamingTagger.StreamingType streamingType,
            EstatStreamingTagger.PositionCallback positionCallback, EstatStreamingTagger.StreamingConfig config,
            EstatStreamingTagger.ConsentType consentType) {
        return new EstatStreamingTagger(serial, level1, mediaVolume, level2, mediaLength, streamingType,
                positionCallback, config, consentType);
    }

    /** Whether {@link #setLog(boolean)} turned the library's own debug log on. */
    public static boolean isLogEnabled() {
        return sLog;
    }

    /** Every hit goes to the log, and nowhere else. */
    static void hit(String text) {
        Log.i(TAG, text);
    }
}
