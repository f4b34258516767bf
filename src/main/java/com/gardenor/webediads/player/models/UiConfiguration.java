/*
 * Wraps a Bundle of keyed skin values: colours read as ints, the typeface by name or resource id,
 * and a fullscreen flag. The int getters return 0 for a missing key, so callers pair each one with
 * its has method; the loading-screen colours and the time text colour carry their own fallbacks
 * instead. A null bundle becomes an empty one, and toBundle returns that same instance, so
 * anything written to it is seen by this object.
 */
package com.gardenor.webediads.player.models;

import android.graphics.Color;
import android.os.Bundle;

/**
 * Bundle-backed skin of the player, stored inside the PlayerParams bundle. A colour or typeface
 * that is not set keeps the layout's own.
 */
public class UiConfiguration {

    public static final String ACTION_BAR_BACKGROUND_COLOR = "action_bar_background_color";
    public static final String CLOSE_BUTTON_COLOR = "close_button_color";
    public static final String CONTROL_COLOR = "control_color";
    public static final String ICONS_COLOR_NORMAL = "icons_color_normal";
    public static final String ICONS_COLOR_PRESSED = "icons_color_pressed";
    public static final String LAYER_COLOR_NORMAL = "layer_color_normal";
    public static final String LAYER_COLOR_PRESSED = "layer_color_pressed";
    public static final String THUMB_COLOR_NORMAL = "thumb_color_normal";
    public static final String THUMB_COLOR_PRESSED = "thumb_color_pressed";
    public static final String TITLE_COLOR = "title_color";
    public static final String TIME_TEXT_COLOR = "time_text_color";
    public static final String LOADING_SCREEN_BACKGROUND_COLOR = "loading_screen_background_color";
    public static final String LOADING_SCREEN_TEXT_COLOR = "loading_screen_text_color";
    public static final String MAIN_TYPEFACE = "main_typeface";
    public static final String MAIN_TYPEFACE_ID = "main_typeface_id";
    public static final String FULLSCREEN_ENABLED = "fullscreen_enabled";

    private final Bundle bundle;

    public UiConfiguration(Bundle bundle) {
        // With an empty bundle, every has method and isFullscreenEnabled return false.
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Bundle toBundle() {
        return bundle;
    }

    public boolean hasActionBarBackgroundColor() {
        return bundle.containsKey(ACTION_BAR_BACKGROUND_COLOR);
    }

    /**
     * Returns 0, which is Color.TRANSPARENT, when no colour was set, so check
     * hasActionBarBackgroundColor first; the other unchecked int getters behave the same way.
     */
    public int getActionBarBackgroundColor() {
        return bundle.getInt(ACTION_BAR_BACKGROUND_COLOR);
    }

    public boolean hasCloseButtonColor() {
        return bundle.containsKey(CLOSE_BUTTON_COLOR);
    }

    public int getCloseButtonColor() {
        return bundle.getInt(CLOSE_BUTTON_COLOR);
    }

    public boolean hasControlColor() {
        return bundle.containsKey(CONTROL_COLOR);
    }

    public int getControlColor() {
        return bundle.getInt(CONTROL_COLOR);
    }

    public boolean hasIconsColorNormal() {
        return bundle.containsKey(ICONS_COLOR_NORMAL);
    }

    public int getIconsColorNormal() {
        return bundle.getInt(ICONS_COLOR_NORMAL);
    }

    public boolean hasIconsColorPressed() {
        return bundle.containsKey(ICONS_COLOR_PRESSED);
    }

    public int getIconsColorPressed() {
        return bundle.getInt(ICONS_COLOR_PRESSED);
    }

    public boolean hasLayerColorNormal() {
        return bundle.containsKey(LAYER_COLOR_NORMAL);
    }

    public int getLayerColorNormal() {
        return bundle.getInt(LAYER_COLOR_NORMAL);
    }

    public boolean hasLayerColorPressed() {
        return bundle.containsKey(LAYER_COLOR_PRESSED);
    }

    public int getLayerColorPressed() {
        return bundle.getInt(LAYER_COLOR_PRESSED);
    }

    public boolean hasThumbColorNormal() {
        return bundle.containsKey(THUMB_COLOR_NORMAL);
    }

    public int getThumbColorNormal() {
        return bundle.getInt(THUMB_COLOR_NORMAL);
    }

    public boolean hasThumbColorPressed() {
        return bundle.containsKey(THUMB_COLOR_PRESSED);
    }

    public int getThumbColorPressed() {
        return bundle.getInt(THUMB_COLOR_PRESSED);
    }

    public boolean hasTitleColor() {
        return bundle.containsKey(TITLE_COLOR);
    }

    public int getTitleColor() {
        return bundle.getInt(TITLE_COLOR);
    }

    /**
     * Falls back to the title colour.
     */
    public int getTimeTextColor() {
        // With no time colour and a title colour of Color.WHITE this gives white; with neither key
        // set it gives 0, the title getter's own missing value.
        return bundle.getInt(TIME_TEXT_COLOR, getTitleColor());
    }

    public int getLoadingScreenBackgroundColor() {
        // Unlike the other colours, the two loading-screen colours have defaults, a black
        // background and white text, so they need no has method.
        return bundle.getInt(LOADING_SCREEN_BACKGROUND_COLOR, Color.BLACK);
    }

    public int getLoadingScreenTextColor() {
        return bundle.getInt(LOADING_SCREEN_TEXT_COLOR, Color.WHITE);
    }

    public boolean hasMainTypeFace() {
        // Tests the value rather than using containsKey, so a key stored with a null string counts
        // as unset.
        return bundle.getString(MAIN_TYPEFACE) != null;
    }

    public String getMainTypeFace() {
        return bundle.getString(MAIN_TYPEFACE);
    }

    public boolean hasMainTypefaceId() {
        return bundle.containsKey(MAIN_TYPEFACE_ID);
    }

    public int getMainTypefaceId() {
        // Returns 0 when the key is absent, as the colours do; hasMainTypefaceId tells that case
        // apart.
        return bundle.getInt(MAIN_TYPEFACE_ID);
    }

    public boolean isFullscreenEnabled() {
        // False when the key is missing, so fullscreen stays off unless it is set.
        return bundle.getBoolean(FULLSCREEN_ENABLED);
    }
}
