// Stand-in for the Mediametrie eStat Android library (not served here): only the members this project calls; hits are only logged.
package fr.mediametrie.mesure.library.android;

/** Sends play, pause and stop hits for one media, with its levels and media attributes. */
public final class EstatStreamingTagger {

    /** What happened to the stream. */
    public enum StreamingEvent {
        PLAY,
        PAUSE,
        STOP
    }

    /** Kind of stream. */
    public enum StreamingType {
        LIVE,
        REPLAY,
        TIMESHIFTING
    }

    /** Consent under which hits are sent. */
    public enum ConsentType {
        OPTIN,
        OPTOUT,
        EXEMPT
    }

    /** Gives the current play position, in seconds. */
    public interface PositionCallback {

        int getPosition();
    }

    /** Optional streaming settings. */
    public static final class StreamingConfig {

        private final boolean mLive;

        public StreamingConfig(boolean live) {
            mLive = live;
        }

        public boolean isLive() {
            return mLive;
        }
    }

    private final String mSerial;
    private final StreamingType mStreamingType;
    private final PositionCallback mPositionCallback;
    private final StreamingConfig mConfig;
    private final ConsentType mConsentType;
    private final String[] mLevels = new String[11];
    private int mMediaVolume;
    private int mMediaLength;
    private String mNetMeasurement;
    private boolean mDisabled;
    private boolean mSnoozed;

    EstatStreamingTagger(String serial, String level1, int mediaVolume, String level2, int mediaLength,
            StreamingType streamingType, PositionCallback positionCallback, StreamingConfig config,
            ConsentType consentType) {
        mSerial = serial;
        mLevels[0] = level1;
        mLevels[1] = level2;
        mMediaVolume = mediaVolume;
        mMediaLength = mediaLength;
        mStreamingType = streamingType;
        mPositionCallback = positionCallback;
        mConfig = config;
        mConsentType = consentType;
    }

    /** Sends the event at the position the callback gives. */
    public void notifyEvent(StreamingEvent event) {
        notifyEvent(event, mPositionCallback == null ? 0 : mPositionCallback.getPosition());
    }

    /** Sends the event at {@code position} seconds; nothing while disabled or snoozed. */
    public void notifyEvent(StreamingEvent event, int position) {
        if (mDisabled || mSnoozed) {
            return;
        }
        Estat.hit("streaming serial=" + mSerial + " " + event + " at " + position + "s type=" + mStreamingType
                + " level1=" + mLevels[0] + " consent=" + mConsentType);
    }

    public String getSerial() {
        return mSerial;
    }

    public String getLevel1() {
        return mLevels[0];
    }

    public String getLevel2() {
        return mLevels[1];
    }

    public String getLevel3() {
        return mLevels[2];
    }

    public String getLevel4() {
        return mLevels[3];
    }

    public String getLevel5() {
        return mLevels[4];
    }

    public void setNewLevel1(String value) {
        mLevels[0] = value;
    }

    public void setNewLevel2(String value) {
        mLevels[1] = value;
    }

    public void setNewLevel3(String value) {
        mLevels[2] = value;
    }

    public void setNewLevel4(String value) {
        mLevels[3] = value;
    }

    public void setNewLevel5(String value) {
        mLevels[4] = value;
    }

    public void setNewLevel6(String value) {
        mLevels[5] = value;
    }

    public void setNewLevel7(String value) {
        mLevels[6] = value;
    }

    public void setNewLevel8(String value) {
        mLevels[7] = value;
    }

    public void setNewLevel9(String value) {
        mLevels[8] = value;
    }

    public void setNewLevel10(String value) {
        mLevels[9] = value;
    }

    public void setNewLevel11(String value) {
        mLevels[10] = value;
    }

    public int getMediaVolume() {
        return mMediaVolume;
    }

    public void setMediaVolume(int mediaVolume) {
        mMediaVolume = mediaVolume;
    }

    public int getMediaLength() {
        return mMediaLength;
    }

    public void setMediaLength(int mediaLength) {
        mMediaLength = mediaLength;
    }

    /** Media attributes the project reads; the stand-in knows none of them, so they are null. */
    public String getMediaName() {
        return null;
    }

    public String getMediaUrl() {
        return null;
    }

    public String getMediaGenre() {
        return null;
    }

    public String getMediaProvider() {
        return null;
    }

    public void setNetMeasurement(String netMeasurement) {
        mNetMeasurement = netMeasurement;
    }

    public StreamingConfig getConfig() {
        return mConfig;
    }

    /** Stops all hits for good. */
    public void disable() {
        mDisabled = true;
    }

    /** Pauses hits until {@link #wakeup()}. */
    public void snooze() {
        mSnoozed = true;
    }

    public void wakeup() {
        mSnoozed = false;
    }

    public void onActivityPause() {
    }

    public void onActivityResume() {
    }
}
