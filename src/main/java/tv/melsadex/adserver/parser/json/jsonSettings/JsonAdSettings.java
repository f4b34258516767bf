/*
 * Groups the values, behaviors and components blocks of one ad's settings; any block missing from
 * the JSON stays null.
 */
package tv.melsadex.adserver.parser.json.jsonSettings;

import com.google.gson.annotations.SerializedName;

/**
 * The settings of one ad.
 */
public class JsonAdSettings {

    @SerializedName("values")
    public JsonAdValues mValues;
    @SerializedName("behaviors")
    public JsonAdBehavior mBehavior;
    @SerializedName("components")
    public JsonAdComponents mComponents;
}
