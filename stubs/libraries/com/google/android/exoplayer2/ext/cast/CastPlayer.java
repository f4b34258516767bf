// Stand-in for ExoPlayer's Cast extension 2.19.1 (not served here): only the members this project calls; no receiver is ever reached.
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.framework.CastContext;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/**
 * A player for a Cast receiver. The stand-in never gets a session, so it stays idle: it keeps the
 * item, position and play/pause request it is given, and {@link #isCastSessionAvailable()} is false.
 */
public final class CastPlayer extends SimpleBasePlayer {

    /**
     * A fixed set here, while the real player reports commands from its Cast session and queue,
     * which change with that session.
     */
    private static final Commands COMMANDS = new Commands.Builder()
            .addAll(COMMAND_PLAY_PAUSE, COMMAND_PREPARE, COMMAND_STOP, COMMAND_RELEASE, COMMAND_SET_MEDIA_ITEM,
                    COMMAND_SEEK_TO_DEFAULT_POSITION, COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, COMMAND_SEEK_TO_MEDIA_ITEM,
                    COMMAND_GET_CURRENT_MEDIA_ITEM, COMMAND_GET_TIMELINE)
            .build();

    private final CastContext mCastContext;
    private final MediaItemConverter mMediaItemConverter;
    @Nullable
    private SessionAvailabilityListener mSessionAvailabilityListener;
    private List<MediaItem> mMediaItems = ImmutableList.of();
    private int mCurrentIndex;
    private long mPositionMs;
    private boolean mPlayWhenReady;

    /** Runs on the main looper, like the real one. */
    public CastPlayer(CastContext castContext, MediaItemConverter mediaItemConverter) {
        super(Looper.getMainLooper());
        mCastContext = castContext;
        mMediaItemConverter = mediaItemConverter;
    }

    /** Whether a Cast session is connected: never, with the stand-in. */
    public boolean isCastSessionAvailable() {
        return false;
    }

    /** The listener would hear session changes; none ever happens here. */
    public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
        mSessionAvailabilityListener = listener;
    }

    public CastContext getCastContext() {
        return mCastContext;
    }

    public MediaItemConverter getMediaItemConverter() {
        return mMediaItemConverter;
    }

    @Override
    protected State getState() {
        ImmutableList.Builder<MediaItemData> playlist = ImmutableList.builder();
        for (int i = 0; i < mMediaItems.size(); i++) {
            playlist.add(new MediaItemData.Builder(/* uid= */ i).setMediaItem(mMediaItems.get(i)).build());
        }
        // Always idle because nothing is ever loaded on a receiver, so playWhenReady is stored as
        // asked but never starts playback.
        State.Builder state = new State.Builder()
                .setAvailableCommands(COMMANDS)
                .setPlayWhenReady(mPlayWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
                .setPlaybackState(STATE_IDLE)
                .setPlaylist(playlist.build())
                .setContentPositionMs(mPositionMs);
        if (!mMediaItems.isEmpty()) {
            state.setCurrentMediaItemIndex(mCurrentIndex);
        }
        return state.build();
    }

    @Override
    protected ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handlePrepare() {
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleStop() {
        mPlayWhenReady = false;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleRelease() {
        mSessionAvailabilityListener = null;
        mMediaItems = ImmutableList.of();
        mCurrentIndex = 0;
        mPositionMs = 0;
        mPlayWhenReady = false;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSetMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        mMediaItems = ImmutableList.copyOf(mediaItems);
        mCurrentIndex = startIndex == C.INDEX_UNSET || mediaItems.isEmpty() ? 0 : startIndex;
        mPositionMs = startPositionMs == C.TIME_UNSET ? 0 : startPositionMs;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs, int seekCommand) {
        if (mediaItemIndex != C.INDEX_UNSET && mediaItemIndex < mMediaItems.size()) {
            mCurrentIndex = mediaItemIndex;
        }
        // Only seeks and new items set the position; since nothing plays, it never advances over
        // time as a real receiver's would.
        mPositionMs = positionMs == C.TIME_UNSET ? 0 : positionMs;
        return Futures.immediateVoidFuture();
    }
}
