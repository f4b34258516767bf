/*
 * Gson target for the components block, with one nested object per on-screen element and no
 * defaults of its own, so a component missing from the JSON stays null and readers must check for
 * it.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

import tv.melsadex.adserver.adData.setting.components.BrandLogo;
import tv.melsadex.adserver.adData.setting.components.CallToActionButton;
import tv.melsadex.adserver.adData.setting.components.CloseButton;
import tv.melsadex.adserver.adData.setting.components.Credits;
import tv.melsadex.adserver.adData.setting.components.EndScreen;
import tv.melsadex.adserver.adData.setting.components.Label;
import tv.melsadex.adserver.adData.setting.components.SoundButton;

/**
 * The components settings of one ad; an absent component keeps the default.
 */
public class JsonAdComponents {

    @SerializedName("closeButton")
    public CloseButton mCloseButton;
    @SerializedName("soundButton")
    public SoundButton mSoundButton;
    @SerializedName("callButton")
    public CallToActionButton mCallButton;
    /**
     * Boxed rather than boolean, so an absent timer or progress bar stays null and "not given" can
     * be told apart from false.
     */
    @SerializedName("timer")
    public Boolean mTimer;
    @SerializedName("progressBar")
    public Boolean mProgressBar;
    @SerializedName("label")
    public Label mLabel;
    @SerializedName("credits")
    public Credits mCredit;
    @SerializedName("endScreen")
    public EndScreen mEndScreen;
    @SerializedName("brandLogo")
    public BrandLogo mBrandLogo;
}
