/*
 * Holds the optional settings for an ad as public fields. The no-argument constructor supplies the
 * defaults. Parcelable support lets a configuration cross process or activity boundaries. Only six
 * fields travel through a Parcel: webViewSelector, adPosition, activityTransition, isTitleHidden,
 * screenLockingReceiver and pageUrl. A copy read back therefore has Java defaults for the rest,
 * such as maxHeight null and endScreenMode 0, while actionBarBackgroundColor is reset to -1.
 */
package tv.melsadex.sdk.publisher;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Optional parameters for a {@link BaseMelsadexAd}
 */
public class MelsadexConfiguration implements Parcelable {

    public String webViewSelector;

    public int adPosition;

    public boolean persistentView;
    public boolean isTitleHidden;
    public int activityTransition;
    public int actionBarBackgroundColor = -1;
    public boolean disableChromeCustomTab;
    public boolean enableEventRetention;
    public Integer maxHeight;
    public int endScreenMode;
    public boolean preventWebViewAutoClean;
    public boolean screenLockingReceiver;
    public String pageUrl;

    /**
     * Reads values in exactly the order writeToParcel writes them, so adding or reordering a field
     * on one side shifts every later value on the other.
     */
    private MelsadexConfiguration(Parcel in) {
        this.webViewSelector = in.readString();
        this.adPosition = in.readInt();
        this.activityTransition = in.readInt();
        this.isTitleHidden = in.readByte() != 0;
        this.actionBarBackgroundColor = -1;
        this.screenLockingReceiver =  in.readByte() != 0;
        this.pageUrl = in.readString();
    }

    /**
     * Raw Creator whose framework callbacks, createFromParcel and newArray, delegate to the typed
     * helpers above.
     */
    public static final Creator CREATOR = new Creator() {
        public MelsadexConfiguration createConfiguration(Parcel in) {
            return new MelsadexConfiguration(in);
        }

        public MelsadexConfiguration[] createArray(int size) {
            return new MelsadexConfiguration[size];
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        @Override
        public Object createFromParcel(Parcel in) {
            return createConfiguration(in);
        }
    };

    /**
     * Defaults used by the builder: activityTransition 2, endScreenMode 1, screenLockingReceiver
     * on, no page URL.
     */
    public MelsadexConfiguration() {
        this.activityTransition = 2;
        this.actionBarBackgroundColor = -1;
        this.disableChromeCustomTab = false;
        this.enableEventRetention = false;
        this.endScreenMode = 1;
        this.screenLockingReceiver = true;
        this.pageUrl = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.webViewSelector);
        dest.writeInt(this.adPosition);
        dest.writeInt(this.activityTransition);
        // Booleans go out as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.isTitleHidden ? 1 : 0));
        dest.writeByte((byte) (this.screenLockingReceiver ? 1 : 0));
        dest.writeString(this.pageUrl);
    }
}
