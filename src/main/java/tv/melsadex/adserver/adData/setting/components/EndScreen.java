/*
 * End-screen settings read from the ad JSON through Gson field names: replay and call buttons,
 * auto-close, a countdown and a type. Field initializers set the defaults (auto-close on,
 * countdown 6, type "simple", fresh button objects). The five-argument constructor replaces only
 * the values given as non-null. The button setters pass the argument into the existing button
 * objects instead of swapping references.
 */
package tv.melsadex.adserver.adData.setting.components;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used for the serialization of the jsonAd
 */
public class EndScreen {


    public final static String TYPE_SIMPLE = "simple";

    public static final String CALL_TYPE_LEARN_MORE = "learnMore";
    public static final String CALL_TYPE_WATCH_MORE = "watchMore";
    public static final String CALL_TYPE_CONTACT_US = "contactUs";
    public static final String CALL_TYPE_BOOK_NOW = "bookNow";
    public static final String CALL_TYPE_DOWNLOAD = "download";
    public static final String CALL_TYPE_SHOP_NOW = "shopNow";
    public static final String CALL_TYPE_SUBSCRIBE = "subscribe";


    @SerializedName("replayButton")
    private EndscreenReplayButton mReplayButton = new EndscreenReplayButton();
    @SerializedName("callButton")
    private EndscreenCallButton mCallButton = new EndscreenCallButton();
    @SerializedName("autoClose")
    private Boolean mAutoclose = true;
    /**
     * A primitive int, so a JSON null leaves it at 6. ContentComponents.setEndScreen always copies
     * it across.
     */
    @SerializedName("countdown")
    private int mCountdown = 6;
    @SerializedName("type")
    private String mType = TYPE_SIMPLE;

    public EndScreen() {
    }

    /**
     * Both branches give the same result: every non-null argument replaces its default. The
     * countdown is unboxed into the int field.
     */
    public EndScreen(EndscreenReplayButton replayButton, EndscreenCallButton callButton, Boolean autoclose, Integer countdown, String type) {

        if (replayButton != null && callButton != null && autoclose != null && countdown != null && type != null) {
            this.mReplayButton = replayButton;
            this.mCallButton = callButton;
            this.mAutoclose = autoclose;
            this.mCountdown = countdown;
            this.mType = type;
        } else {
            if (replayButton != null) {
                this.mReplayButton = replayButton;
            }
            if (callButton != null) {
                this.mCallButton = callButton;
            }
            if (autoclose != null) {
                this.mAutoclose = autoclose;
            }
            if (countdown != null) {
                this.mCountdown = countdown;
            }
            if (type != null) {
                this.mType = type;
            }

        }
    }

    public Boolean getAutoclose() {
        return mAutoclose;
    }

    public EndscreenCallButton getCallButton() {
        return mCallButton;
    }

    public int getCountdown() {
        return mCountdown;
    }

    public EndscreenReplayButton getReplayButton() {
        return mReplayButton;
    }

    public String getType() {
        return mType;
    }

    public void setAutoclose(Boolean autoclose) {
        mAutoclose = autoclose;
    }

    /**
     * Keeps the same call button instance and hands the argument to its copy method. References
     * taken earlier through getCallButton therefore still point at the live object.
     */
    public void setCallButton(EndscreenCallButton callButton) {
        this.mCallButton.copy(callButton);
    }

    public void setCountdown(int countdown) {
        this.mCountdown = countdown;
    }

    /**
     * Works like the call button setter: the existing replay button receives the argument through
     * copy.
     */
    public void setReplayButton(EndscreenReplayButton replayButton) {
        this.mReplayButton.copy(replayButton);
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        return "EndScreen{mReplayButton=" + mReplayButton + " mCallButton=" + mCallButton +
                " mAutoclose=" + mAutoclose + " mCountdown=" + mCountdown + " mType=" + mType + "}";
    }
}
