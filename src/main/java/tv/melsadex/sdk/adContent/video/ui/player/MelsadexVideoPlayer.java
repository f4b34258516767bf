package tv.melsadex.sdk.adContent.video.ui.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

/**
 * A player of the ad's media. Positions and durations are in milliseconds.
 */
public interface MelsadexVideoPlayer {

    /**
     * Call before preLoad; NativeVideoPlayer creates its MediaPlayer here.
     */
    void init();

    /** Prepares the media without starting it. */
    void preLoad();

    /** Puts the player's view in the container. */
    void attach(Context context, ViewGroup container);

    /**
     * NativeVideoPlayer keeps a start asked before the media is ready and starts once prepared.
     */
    void start();

    void pause();

    /** Plays again from the start. */
    void restart();

    /** Goes back to the start without playing. */
    void rewind();

    void mute();

    /**
     * @param fadeDuration the fade-in of the sound, in milliseconds
     */
    void unMute(int fadeDuration);

    /**
     * @param volume from 0 to 1
     */
    void setSoundVolume(float volume);

    /**
     * NativeVideoPlayer ignores a second call.
     */
    void release();

    boolean isReleased();

    boolean isPlaying();

    boolean isAutoPlay();

    void setAutoStart(boolean autoStart);

    boolean isMuted();

    /**
     * NativeVideoPlayer returns 0 until prepared and after release.
     */
    long getDuration();

    /** Width over height of the video. */
    float getRatio();

    void addPlayerListener(MelsadexVideoPlayerListener listener);

    void removePlayerListener(MelsadexVideoPlayerListener listener);

    void onGoInFullscreen();

    void onComeBackFromFullscreen();

    /** The frame on screen, or null. */
    Bitmap getCurrentFrame();
}
