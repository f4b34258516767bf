package com.gardenor.webediads.player.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gardenor.webediads.player.models.MediaData;

/**
 * A collection of utility methods, all static.
 */
public class NowPlayingUtils {


    /**
     * Update the media session metadata (bitmap, title, etc..)
     *
     * @param context   of the activity.
     * @param session   used for data change and notify.
     * @param mediaData containing informations to provide.
     */
    public static void updateMetadata(Context context, MediaSession session, MediaData mediaData) {
        /** Default metadata builder, then complete after loading icon from the network. */
        final MediaMetadata.Builder metadataBuilder = buildMetadata(mediaData);

        // The metadata is published only from these callbacks, so nothing reaches the session
        // until the poster load succeeds, fails or is cleared.
        Glide.with(context).asBitmap().load(mediaData.getPosterHdUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                metadataBuilder.putBitmap(MediaMetadata.METADATA_KEY_ART, resource);
                session.setMetadata(metadataBuilder.build());
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                session.setMetadata(metadataBuilder.build());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // A cleared target may no longer own its bitmap, so the metadata is rebuilt
                // without art instead of reusing the builder that holds it.
                session.setMetadata(buildMetadata(mediaData).build());
            }
        });
    }

    /**
     * Build metadata infos to provide tv-system ui(now playing card).
     */
    private static MediaMetadata.Builder buildMetadata(MediaData mediaData) {
        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();

        // Add the metadata for the currently playing track
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_MEDIA_ID, mediaData.getId() + "");
        // The title is set both as display title and as title so either key gives the same text.
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, mediaData.getTitle());
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI, mediaData.getPosterUrl());

        // And the duration and title
        metadataBuilder.putLong(MediaMetadata.METADATA_KEY_DURATION, mediaData.getDuration());
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_TITLE, mediaData.getTitle());

        return metadataBuilder;
    }

    /**
     * Returns the given session unchanged when it is not null; only a new session gets the empty
     * callback and the media button and transport control flags.
     */
    public static MediaSession createMediaSession(Context context, MediaSession session) {
        if (session == null) {
            session = new MediaSession(context, context.getApplicationInfo().packageName);
            session.setCallback(new MediaSession.Callback() {
            });
            session.setFlags(
                    MediaSession.FLAG_HANDLES_MEDIA_BUTTONS |
                            MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        }
        return session;
    }

    /**
     * Set media session playback state.
     */
    public static void setMediaSessionState(MediaSession session, int state, long pos) {
        PlaybackState.Builder builder = new PlaybackState.Builder().setActions(getAvailableActions());
        // Playback speed is fixed at 1, normal forward speed.
        builder.setState(state, (long) (pos), 1);
        session.setPlaybackState(builder.build());
    }

    // Helpers
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Get the current available playback actions for notification.
     */
    public static long getAvailableActions() {
        // Only play and pause are advertised, so the system offers no seek or skip controls for
        // this session.
        long actions = PlaybackState.ACTION_PLAY
                | PlaybackState.ACTION_PAUSE;

        return actions;
    }
}
