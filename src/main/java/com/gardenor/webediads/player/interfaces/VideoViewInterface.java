/*
 * Video view operations the player drives: playback control, queries for position, duration and
 * buffering, source and listener setup, and layout and visibility. Callers can work with any
 * implementation through these same calls.
 */
package com.gardenor.webediads.player.interfaces;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.gardenor.webediads.player.util.MediaPlayerStateWrapper;

public interface VideoViewInterface {
    int getDuration();
    int getCurrentPosition();
    int getBufferPercentage();
    void start();
    void pause();
    void resume();
    void seekTo(int mCurrentPosition);
    boolean isPlaying();
    void setVideoPath(String uri);
    /**
     * The listener types come from MediaPlayerStateWrapper, so implementations report prepare,
     * completion and error events in that wrapper's terms.
     */
    void setOnPreparedListener(MediaPlayerStateWrapper.OnPreparedListener onPreparedListener);
    void setOnCompletionListener(MediaPlayerStateWrapper.OnCompletionListener onCompletionListener);
    void setOnErrorListener(MediaPlayerStateWrapper.OnErrorListener onErrorListener);
    void setLayoutParams(ViewGroup.LayoutParams playerTransitionParams);
    void setVisibility(int visibility);
    void releaseLocal(boolean release);
    void stopGlobalPlayback();
    ViewParent getParent();
}
