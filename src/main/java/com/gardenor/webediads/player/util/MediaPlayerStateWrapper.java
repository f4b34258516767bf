package com.gardenor.webediads.player.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.EnumSet;
import java.util.Map;

import static com.gardenor.webediads.player.util.MediaPlayerStateWrapper.State.ERROR;
import static com.gardenor.webediads.player.util.MediaPlayerStateWrapper.State.IDLE;
import static com.gardenor.webediads.player.util.MediaPlayerStateWrapper.State.INITIALIZED;
import static com.gardenor.webediads.player.util.MediaPlayerStateWrapper.State.PAUSED;
import static com.gardenor.webediads.player.util.MediaPlayerStateWrapper.State.PLAYBACK_COMPLETE;
import static com.gardenor.webediads.player.util.MediaPlayerStateWrapper.State.PREPARED;
import static com.gardenor.webediads.player.util.MediaPlayerStateWrapper.State.STARTED;
import static com.gardenor.webediads.player.util.MediaPlayerStateWrapper.State.STOPPED;

/**
 * Abstract all {@link MediaPlayer} states, usage with a new listener that returns this instance.
 */
public class MediaPlayerStateWrapper {

    private static String tag = "MediaPlayerWrapper";
    private MediaPlayer mPlayer;
    private State currentState;

    /**
     * Player's listeners.
     */
    private OnPreparedListener mOnPreparedListenerExternal;
    private OnCompletionListener mOnCompletionListenerExternal;
    private OnErrorListener mOnErrorListenerExternal;
    private OnInfoListener mOnInfoListenerExternal;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListenerExternal;
    private OnBufferingUpdateListener mOnBufferingUpdateListenerExternal;

    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The state is PREPARED only while the external listener runs, then assumed STARTED,
            // so the listener is expected to start playback.
            currentState = State.PREPARED;
            // Now passing wrapper reference.
            mWrapper.onPrepared(MediaPlayerStateWrapper.this);
            currentState = State.STARTED;
        }
    };
    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Ignores a repeated completion, or one following an error, so the external listener
            // is told once per playback run.
            if (currentState == State.PLAYBACK_COMPLETE || currentState == State.ERROR) {
                return;
            }
            currentState = State.PLAYBACK_COMPLETE;
            // Now passing wrapper reference.
            mWrapper.onCompletion(MediaPlayerStateWrapper.this);
        }
    };
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            mWrapper.onBufferingUpdate(MediaPlayerStateWrapper.this, percent);
        }
    };
    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            currentState = State.ERROR;
            // Now passing wrapper reference.
            mWrapper.onError(MediaPlayerStateWrapper.this, what, extra);

            // Returning false lets MediaPlayer go on to call the completion listener after an
            // error.
            return false;
        }
    };
    private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Now passing wrapper reference.
            mWrapper.onInfo(MediaPlayerStateWrapper.this, what, extra);

            return false;
        }
    };
    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Now passing wrapper reference.
            mWrapper.onVideoSizeChanged(MediaPlayerStateWrapper.this, width, height);
        }
    };

    /**
     * Returns this instance to each listener hooked on this player.
     */
    private MediaPlayerStateWrapper mWrapper;

    MediaPlayerStateWrapper() {
        // Inner listeners call through this reference so external listeners receive the wrapper,
        // not the raw MediaPlayer.
        mWrapper = this;

        mPlayer = new MediaPlayer();
        currentState = State.IDLE;

        // Listeners are hooked before any data source is set so no callback can be missed.
        mPlayer.setOnPreparedListener(mOnPreparedListener);
        mPlayer.setOnCompletionListener(mOnCompletionListener);
        mPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mPlayer.setOnErrorListener(mOnErrorListener);
        mPlayer.setOnInfoListener(mOnInfoListener);
        mPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        // Calling outside IDLE does nothing. On failure the exception is printed and the state
        // stays IDLE, so a later call may retry.
        if (currentState == IDLE) {
            try {
                mPlayer.setDataSource(context, uri, headers);
                currentState = State.INITIALIZED;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            unsupportedOperation();
        }
    }

    public void setDataSource(String path) {
        if (currentState == IDLE) {
            try {
                mPlayer.setDataSource(path);
                currentState = State.INITIALIZED;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            unsupportedOperation();
        }
    }

    public void prepareAsync() {
        // Only INITIALIZED or STOPPED may prepare; the state becomes PREPARING until the prepared
        // callback.
        if (EnumSet.of(INITIALIZED, STOPPED).contains(currentState)) {
            mPlayer.prepareAsync();
            currentState = State.PREPARING;
        } else {
            unsupportedOperation();
        }
    }

    public boolean isPlaying() {
        // Returns false in ERROR or RELEASED without touching the player.
        if (currentState != ERROR && currentState != State.RELEASED) {
            return mPlayer.isPlaying();
        }

        unsupportedOperation();
        return false;
    }

    public void seekTo(int msec) {
        // Seeking does not change the tracked state.
        if (EnumSet.of(PREPARED, STARTED, PAUSED, PLAYBACK_COMPLETE).contains(currentState)) {
            mPlayer.seekTo(msec);
        } else {
            unsupportedOperation();
        }
    }

    public void pause() {
        // Pause is also accepted while already PAUSED, so calling it twice is harmless.
        if (EnumSet.of(STARTED, PAUSED).contains(currentState)) {
            mPlayer.pause();
            currentState = PAUSED;
        } else {
            unsupportedOperation();
        }
    }

    public void start() {
        if (EnumSet.of(PREPARED, STARTED, PAUSED, PLAYBACK_COMPLETE).contains(currentState)) {
            mPlayer.start();
            currentState = State.STARTED;
        } else {
            unsupportedOperation();
        }
    }

    public void stop() {
        // STOPPED is allowed here, so a repeated stop calls through to the player again.
        if (EnumSet.of(PREPARED, STARTED, STOPPED, PAUSED, PLAYBACK_COMPLETE).contains(currentState)) {
            mPlayer.stop();
            currentState = State.STOPPED;
        } else {
            unsupportedOperation();
        }
    }

    /**
     * Always allowed; it brings the state back to IDLE from any state, including ERROR.
     */
    public void reset() {
        mPlayer.reset();
        currentState = IDLE;
    }

    public State getState() {
        return currentState;
    }

    public void release() {
        // The state is set before the player is released; after this no state check accepts
        // further calls except reset and release.
        currentState = State.RELEASED;

        mPlayer.release();
    }

    public void onPrepared(MediaPlayerStateWrapper mediaPlayerWrapperArgument) {
        if (mOnPreparedListenerExternal != null) {
            mOnPreparedListenerExternal.onPrepared(mediaPlayerWrapperArgument);
        }
    }

    public void onCompletion(MediaPlayerStateWrapper mediaPlayerWrapperArgument) {
        if (mOnCompletionListenerExternal != null) {
            mOnCompletionListenerExternal.onCompletion(mediaPlayerWrapperArgument);
        }
    }

    public void onBufferingUpdate(MediaPlayerStateWrapper mediaPlayerWrapperArgument, int percent) {
        if (mOnBufferingUpdateListenerExternal != null) {
            mOnBufferingUpdateListenerExternal.onBufferingUpdate(mediaPlayerWrapperArgument, percent);
        }
    }

    /**
     * The external listener's result is ignored; false is always returned.
     */
    public boolean onError(MediaPlayerStateWrapper mediaPlayerWrapperArgument, int what, int extra) {
        if (mOnErrorListenerExternal != null) {
            mOnErrorListenerExternal.onError(mediaPlayerWrapperArgument, what, extra);
        }

        return false;
    }

    public boolean onInfo(MediaPlayerStateWrapper mediaPlayerWrapperArgument, int what, int extra) {
        if (mOnInfoListenerExternal != null) {
            mOnInfoListenerExternal.onInfo(mediaPlayerWrapperArgument, what, extra);
        }

        return false;
    }

    public void onVideoSizeChanged(MediaPlayerStateWrapper mediaPlayerWrapperArgument, int width, int height) {
        if (mOnVideoSizeChangedListenerExternal != null) {
            mOnVideoSizeChangedListenerExternal.onVideoSizeChanged(mediaPlayerWrapperArgument, width, height);
        }
    }

    /**
     * Empty, so every call refused by a state check ends silently.
     */
    public void unsupportedOperation() {
    }

    public int getCurrentPosition() {
        // Returns 0 in ERROR or RELEASED; other states, even IDLE, still reach the player.
        if (currentState != ERROR && currentState != State.RELEASED) {
            return mPlayer.getCurrentPosition();
        }

        return 0;
    }

    public int getDuration() {
        // Outside the listed states the duration is 100, not the real length, so callers should
        // check the state before trusting it.
        if (EnumSet.of(PREPARED, STARTED, PAUSED, STOPPED, PLAYBACK_COMPLETE).contains(currentState)) {
            return mPlayer.getDuration();
        }

        return 100;
    }

    public void setScreenOnWhilePlaying(boolean value) {
        mPlayer.setScreenOnWhilePlaying(value);
    }

    public void setAudioStreamType(int streamtype) {
        mPlayer.setAudioStreamType(streamtype);
    }

    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListenerExternal = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListenerExternal = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListenerExternal = listener;
    }

    public void setOnErrorListener(MediaPlayerStateWrapper.OnErrorListener listener) {
        mOnErrorListenerExternal = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListenerExternal = listener;
    }

    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListenerExternal = listener;
    }

    /**
     * Inner model.
     */
    public interface OnPreparedListener {
        void onPrepared(MediaPlayerStateWrapper mediaPlayerWrapper);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayerStateWrapper mediaPlayerWrapper);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayerStateWrapper mediaPlayerWrapper, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayerStateWrapper mediaPlayerWrapper, int percent);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayerStateWrapper mediaPlayerWrapper, int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayerStateWrapper mediaPlayerWrapper, int width, int height);
    }

    /**
     * Represents the state of a MediaPlayer.
     */
    public enum State {
        /**
         * Default state of the MediaPlayer when object is instantiated, and after reset().
         * Next states :
         * INITIALIZED
         * ERROR
         */
        IDLE,
        /**
         * State reached when the MediaPlayer reports an error.
         * Next states
         * IDLE
         */
        ERROR,
        /**
         * State of the MediaPlayer when setDataSource succeeded.
         * android.media.MediaPlayer.setDataSource()
         * Next states
         * PREPARING
         * ERROR
         */
        INITIALIZED,
        /**
         * State of the MediaPlayer after prepareAsync is called, until it is prepared.
         * android.media.MediaPlayer#prepareAsync()
         * Next states
         * PREPARED
         * ERROR
         */
        PREPARING,
        /**
         * The call to prepareAsync is successfully
         * android.media.MediaPlayer.prepareAsync()
         * Next states
         * IDLE
         * STARTED
         * STOPPED
         * PAUSED
         */
        PREPARED,
        /**
         * State reached after the prepared callback or a call to start().
         * Next states
         * PAUSED
         * STOPPED
         * PLAYBACK_COMPLETE :  (The end of the video content is reached)
         */
        STARTED,
        /**
         * State reached after having a valid state,then call the method stop()
         * android.media.MediaPlayer.stop()
         * Next states
         * PREPARING
         */
        STOPPED,
        /**
         * State reachable only when the state is started and the end of the media is reached
         * Next states
         * STOPPED
         * STARTED (re-playing the media again)
         */
        PLAYBACK_COMPLETE,
        /**
         * State reachable only if the state is started or paused then a call to pause is successfully call
         * android.media.MediaPlayer.pause()
         * Next states
         * STOPPED
         * STARTED (unpause)
         */
        PAUSED,
        /**
         * State after a call to release().
         */
        RELEASED
    }
}
