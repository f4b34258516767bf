/*
 * Wraps a Bundle that holds the player's settings under fixed string keys: a list of ContentMedia
 * with a current position, a default quality, a local-playback flag, image URLs, texts, a nested
 * UI configuration bundle and a cache directory. Getters read straight from the bundle, so
 * everything set here moves with that Bundle, and merge overlays one instance's keys onto
 * another's. The current media is the list element at the stored position, which defaults to 0 and
 * is advanced by incrementVideoPosition. Google Analytics ids sit in a static field that every
 * instance shares, outside the bundle.
 */
package com.gardenor.webediads.player.models;

import android.os.Bundle;
import android.text.TextUtils;

import com.gardenor.webediads.player.models.tags.ga.GoogleAnalyticsIds;

import java.util.ArrayList;

public class PlayerParams {

    public static final String ARG_CONTENT_MEDIA = "arg_content_media";
    public static final String ARG_DEFAULT_VIDEO_QUALITY = "arg_default_video_quality";
    public static final String ARG_ENABLE_LOCAL_PLAYING = "arg_enable_local_playing";
    public static final String ARG_POSITION_MEDIA = "arg_position_media";
    public static final String ARG_VIDEO_IMAGE_HD_URL = "arg_video_image_hd_url";
    public static final String ARG_VIDEO_IMAGE_LD_URL = "arg_video_image_ld_url";
    public static final String ARG_VIDEO_POST_ROLL_MESSAGE = "arg_video_postroll_message";
    public static final String ARG_VIDEO_FLOATING_TEXT = "arg_video_floating_text";
    public static final String ARG_VIDEO_ROTATION_REQUIRE_NEW_ADDITIONAL = "arg_video_rotation_require_new_additional";
    public static final boolean DEFAULT_VIDEO_ROTATION_REQUIRE_NEW_ADDITIONAL = false;
    public static final String ARG_VIDEO_CONFIGURATION = "arg_video_configuration";
    public static final String ARG_CACHE_DIR = "arg_cache_dir";
    /**
     * Static, so setting it changes it for all instances, and merge, clear and getBundle never
     * carry or reset it.
     */
    private static GoogleAnalyticsIds sGoogleAnalyticsIds;
    private Bundle bundle;

    public PlayerParams() {
        this.bundle = new Bundle();
    }

    public PlayerParams(Bundle bundle) {
        // The given bundle is kept as is, so writes through this object change the caller's
        // bundle; a null bundle is replaced by an empty one.
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public boolean isValid() {
        // Checks that a list is stored before reading the media at the current position.
        return hasContentMedia() && getContentMedia().isValid();
    }

    public void merge(PlayerParams params) {
        // Bundle.putAll copies every key from the other bundle and replaces values under shared
        // keys, so the incoming media list and position win.
        bundle.putAll(params.getBundle());
    }

    public void clear() {
        if (bundle != null) {
            bundle.clear();
        }
    }

    public void setContentMedia(ContentMedia media) {
        // Wraps a single media in a one-element list because media are stored as a list under
        // ARG_CONTENT_MEDIA.
        ArrayList<ContentMedia> list = new ArrayList<>(1);
        list.add(media);
        setContentMedias(list);
    }

    public void setContentMedias(ArrayList<ContentMedia> medias) {
        bundle.putParcelableArrayList(ARG_CONTENT_MEDIA, medias);
    }

    public ContentMedia getContentMedia() {
        // Uses the stored position, which is 0 when none was set.
        return getContentMedia(getVideoPosition());
    }

    public ContentMedia getContentMedia(int position) {
        return getContentMedias().get(position);
    }

    public ContentMedia getNextContentMedia() {
        // With three media at position 1 this returns index 2; at position 2 isLastContentMedia is
        // true and the result is null.
        return !isLastContentMedia() ? getContentMedia(getVideoPosition() + 1) : null;
    }

    public void setDefaultQualityVideo(String defaultQuality) {
        bundle.putString(ARG_DEFAULT_VIDEO_QUALITY, defaultQuality);
    }

    public String getDefaultVideoQuality() {
        return bundle.getString(ARG_DEFAULT_VIDEO_QUALITY);
    }

    public void enableLocalPlaying(boolean enable) {
        bundle.putBoolean(ARG_ENABLE_LOCAL_PLAYING, enable);
    }

    public boolean isLocalPlayingEnabled() {
        return bundle.getBoolean(ARG_ENABLE_LOCAL_PLAYING);
    }

    public void incrementVideoPosition() {
        // Reads and rewrites the position key, so a bundle without one goes from the default 0 to
        // 1.
        setVideoPosition(getVideoPosition() + 1);
    }

    public ArrayList<ContentMedia> getContentMedias() {
        return bundle.getParcelableArrayList(ARG_CONTENT_MEDIA);
    }

    public boolean hasContentMedia() {
        return isParcelablePresent(ARG_CONTENT_MEDIA);
    }

    public void setVideoPosition(int position) {
        bundle.putInt(ARG_POSITION_MEDIA, position);
    }

    public int getVideoPosition() {
        return bundle.getInt(ARG_POSITION_MEDIA, 0);
    }

    public boolean isLastContentMedia() {
        // False when no list is stored; with n media it is true only when the position equals n -
        // 1.
        return getContentMedias() != null && getVideoPosition() == getContentMedias().size() - 1;
    }

    public String getChromecastImageHdUrl() {
        return bundle.getString(ARG_VIDEO_IMAGE_HD_URL);
    }

    public void setChromecastImageHdUrl(String chromecastImageHdUrl) {
        bundle.putString(ARG_VIDEO_IMAGE_HD_URL, chromecastImageHdUrl);
    }

    public boolean hasChromecastImageHdUrl() {
        return isStringPresent(ARG_VIDEO_IMAGE_HD_URL);
    }

    public String getChromecastImageLdUrl() {
        return bundle.getString(ARG_VIDEO_IMAGE_LD_URL);
    }

    public void setChromecastImageLdUrl(String chromecastImageLdUrl) {
        bundle.putString(ARG_VIDEO_IMAGE_LD_URL, chromecastImageLdUrl);
    }

    public boolean hasChromecastImageLdUrl() {
        return isStringPresent(ARG_VIDEO_IMAGE_LD_URL);
    }

    public String getVideoPostrollMessage() {
        return bundle.getString(ARG_VIDEO_POST_ROLL_MESSAGE);
    }

    public void setVideoPostrollMessage(String videoPostrollMessage) {
        bundle.putString(ARG_VIDEO_POST_ROLL_MESSAGE, videoPostrollMessage);
    }

    public boolean hasVideoPostrollMessage() {
        return isStringPresent(ARG_VIDEO_POST_ROLL_MESSAGE);
    }

    public String getFloatingText() {
        return bundle.getString(ARG_VIDEO_FLOATING_TEXT);
    }

    public void setFloatingText(String floatingText) {
        bundle.putString(ARG_VIDEO_FLOATING_TEXT, floatingText);
    }

    public boolean hasFloatingText() {
        return isStringPresent(ARG_VIDEO_FLOATING_TEXT);
    }

    public boolean hasPrerollVastUrl() {
        // Reads the media at the current position, so the answer changes as the position advances.
        return !TextUtils.isEmpty(getContentMedia().getPrerollVastUrl());
    }

    public boolean hasPostrollVastUrl() {
        return !TextUtils.isEmpty(getContentMedia().getPostrollVastUrl());
    }

    public boolean isRotationRequireNewAdditionalLayout() {
        // Falls back to DEFAULT_VIDEO_ROTATION_REQUIRE_NEW_ADDITIONAL, which is false, when the
        // key is absent.
        return bundle.getBoolean(ARG_VIDEO_ROTATION_REQUIRE_NEW_ADDITIONAL, DEFAULT_VIDEO_ROTATION_REQUIRE_NEW_ADDITIONAL);
    }

    public void setRotationRequireNewAdditionalLayout(boolean newAdditionalLayout) {
        bundle.putBoolean(ARG_VIDEO_ROTATION_REQUIRE_NEW_ADDITIONAL, newAdditionalLayout);
    }

    public boolean hasUiConfiguration() {
        return isBundlePresent(ARG_VIDEO_CONFIGURATION);
    }

    public UiConfiguration getUiConfiguration() {
        // Creates a new UiConfiguration on every call from the nested bundle, which is null when
        // none is stored.
        return new UiConfiguration(bundle.getBundle(PlayerParams.ARG_VIDEO_CONFIGURATION));
    }

    public void setUiConfiguration(UiConfiguration uiConfiguration) {
        // Stores the result of toBundle under ARG_VIDEO_CONFIGURATION, the key that
        // hasUiConfiguration and getUiConfiguration read.
        bundle.putBundle(ARG_VIDEO_CONFIGURATION, uiConfiguration.toBundle());
    }

    public static void setGoogleAnalyticsIds(GoogleAnalyticsIds googleAnalyticsIds) {
        PlayerParams.sGoogleAnalyticsIds = googleAnalyticsIds;
    }

    public static GoogleAnalyticsIds getGoogleAnalyticsIds() {
        return sGoogleAnalyticsIds;
    }

    public static boolean hasGoogleAnalyticsIds() {
        return sGoogleAnalyticsIds != null;
    }
    public void setCacheDir(String cacheDir) {
        bundle.putString(ARG_CACHE_DIR, cacheDir);
    }

    public String getCacheDir() {
        return bundle.getString(ARG_CACHE_DIR);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public boolean isStringPresent(String key) {
        // A key holding an empty string counts as absent, as does a null value.
        return bundle.containsKey(key) && bundle.getString(key) != null && !bundle.getString(key).isEmpty();
    }

    public boolean isBundlePresent(String key) {
        return bundle.containsKey(key) && bundle.getBundle(key) != null;
    }

    public boolean isParcelablePresent(String key) {
        // Uses the untyped get, so any non-null value under the key counts, whatever its type.
        return bundle.containsKey(key) && bundle.get(key) != null;
    }

    @Override
    public String toString() {
        // Lists only the current media, the HD image URL, the floating text and the postroll
        // message, not every key.
        return "PlayerParams : " +
                "\ncontentMedia : " + getContentMedia().toString() +
                "\nvideoImageHdUrl : " + getChromecastImageHdUrl() +
                "\nvideoFloatingText : " + bundle.getString(ARG_VIDEO_FLOATING_TEXT) +
                "\nvideoPostRollMessage : " + bundle.getString(ARG_VIDEO_POST_ROLL_MESSAGE) +
                "\n";
    }
}
