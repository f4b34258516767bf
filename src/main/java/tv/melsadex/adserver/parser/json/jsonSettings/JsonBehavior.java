package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

/**
 * Parts of the behaviour settings that are objects.
 */
public class JsonBehavior {

    public static class JsonSoundStart {

        @SerializedName("type")
        public String mType;
        /**
         * 0 when the JSON gives no countdown.
         */
        @SerializedName("countdown")
        public int mCountdown;
    }
}
