/*
 * Plays a media file's URL with the platform MediaPlayer on a TextureView. Callers run init, then
 * preLoad, which prepares asynchronously. attach places the TextureView in a container, and the
 * view's surface is handed to the player once it exists. A start asked for before preparation is
 * only recorded, and onPrepared then starts playback if it was asked for or autoStart is set.
 * While the player plays, a main-thread runnable reports the position and raises each quartile
 * once; release stops that and is final.
 */
package tv.melsadex.sdk.adContent.video.ui.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.melsadex.adserver.adData.MediaFile;

/**
 * Plays a video media file with the device's MediaPlayer on a TextureView, telling its listeners
 * the impression (first start), the quartiles and the progress every quarter of a second.
 */
public class NativeVideoPlayer implements MelsadexVideoPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener,
        TextureView.SurfaceTextureListener, View.OnTouchListener {

    /**
     * This is the period of the progress runnable, so a quartile event can come up to this long
     * after its exact point.
     */
    private static final long PROGRESS_INTERVAL_MS = 250;

    private final Context context;
    private final MediaFile mediaFile;
    /**
     * Copy-on-write lets a listener add or remove listeners from inside a callback while one of
     * these loops is iterating.
     */
    private final CopyOnWriteArrayList<MelsadexVideoPlayerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The handler is tied to the main looper, so progress and fade steps run on the UI thread, and
     * release can drop them all at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private Surface surface;
    /**
     * prepared is set by onPrepared. started turns later starts into resumes. startRequested keeps
     * a start that was asked for before preparation.
     */
    private boolean autoStart, prepared, released, muted, started, startRequested;
    private float volume = 1f;
    /**
     * Counts the quartiles already reported, from 0 to 3. rewind resets it, so a replay reports
     * them again.
     */
    private int quartile;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Not reposting here ends the chain once playback pauses, completes or the player is
            // released.
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return;
            }
            long position = mediaPlayer.getCurrentPosition();
            long duration = getDuration();
            for (MelsadexVideoPlayerListener listener : listeners) {
                listener.onPlayerProgress(position);
            }
            // The loop can report several quartiles in one tick. Example: duration 8000, position
            // 4100, quartile 0. 4100 >= 2000 gives the first quartile, 4100 >= 4000 gives the
            // midpoint, and 4100 < 6000 stops the loop. The duration test stops an unknown
            // duration of 0 from firing all three.
            while (duration > 0 && quartile < 3 && position >= duration * (quartile + 1) / 4) {
                quartile++;
                for (MelsadexVideoPlayerListener listener : listeners) {
                    if (quartile == 1) {
                        listener.onFirstQuartile();
                    } else if (quartile == 2) {
                        listener.onMidpoint();
                    } else {
                        listener.onThirdQuartile();
                    }
                }
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public NativeVideoPlayer(Context context, MediaFile mediaFile, MelsadexVideoPlayerListener listener) {
        this.context = context;
        this.mediaFile = mediaFile;
        // The first listener is added without the duplicate check that addPlayerListener applies.
        listeners.add(listener);
    }

    @Override
    public void init() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    @Override
    public void preLoad() {
        try {
            // init must have run, since mediaPlayer is used here without a null check.
            mediaPlayer.setDataSource(mediaFile.mediaFileURL);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure of setDataSource or prepareAsync is sent to the listeners as onPlayerError
            // instead of being thrown.
            notifyError(e);
        }
    }

    @Override
    public void attach(Context context, ViewGroup container) {
        // The view is created once and reused; later calls move it to the new container.
        if (textureView == null) {
            textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(this);
            textureView.setOnTouchListener(this);
        }
        // A view can have only one parent, so it is removed from its old container before addView.
        if (textureView.getParent() instanceof ViewGroup) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        container.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        for (MelsadexVideoPlayerListener listener : listeners) {
            listener.onPlayerViewAttached();
        }
    }

    @Override
    public void start() {
        startRequested = true;
        // Before preparation the request stays in startRequested, and onPrepared calls start
        // again. After release, or while already playing, nothing happens.
        if (!prepared || released || mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.start();
        for (MelsadexVideoPlayerListener listener : listeners) {
            // Example: the first start sends impression, then started, to each listener; a start
            // after a pause sends resumed.
            if (!started) {
                listener.onPlayerImpression();
                listener.onPlayerStarted();
            } else {
                listener.onPlayerResumed();
            }
        }
        started = true;
        // Removing before posting keeps a single progress chain running.
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    @Override
    public void pause() {
        startRequested = false;
        if (prepared && !released && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progress);
            for (MelsadexVideoPlayerListener listener : listeners) {
                listener.onPlayerPaused();
            }
        }
    }

    @Override
    public void restart() {
        rewind();
        start();
    }

    @Override
    public void rewind() {
        // The quartile count is reset even when the player is not prepared, though then no seek
        // happens.
        quartile = 0;
        if (prepared && !released) {
            mediaPlayer.seekTo(0);
        }
    }

    @Override
    public void mute() {
        muted = true;
        applyVolume(0f);
    }

    @Override
    public void unMute(final int fadeDuration) {
        muted = false;
        // A zero or negative fade restores the volume at once.
        if (fadeDuration <= 0) {
            applyVolume(volume);
            return;
        }
        final long begin = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Fraction of the fade elapsed, capped at 1. Example: a 500 ms fade, 200 ms after
                // begin, gives 0.4, so the level is 0.4 times volume. Steps repeat every 50 ms
                // until 1, and a mute in between stops them.
                float done = Math.min(1f, (System.currentTimeMillis() - begin) / (float) fadeDuration);
                if (!muted) {
                    applyVolume(volume * done);
                    if (done < 1f) {
                        handler.postDelayed(this, 50);
                    }
                }
            }
        });
    }

    @Override
    public void setSoundVolume(float volume) {
        // The level is kept even while muted, so unMute can restore it.
        this.volume = volume;
        if (!muted) {
            applyVolume(volume);
        }
    }

    private void applyVolume(float level) {
        // Volume calls before init or after release have no effect.
        if (mediaPlayer != null && !released) {
            mediaPlayer.setVolume(level, level);
        }
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        released = true;
        // The null token drops both the progress runnable and any fade still pending.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (textureView != null && textureView.getParent() instanceof ViewGroup) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        textureView = null;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public boolean isPlaying() {
        // prepared and released are checked first, because mediaPlayer is null after release.
        return prepared && !released && mediaPlayer.isPlaying();
    }

    @Override
    public boolean isAutoPlay() {
        return autoStart;
    }

    @Override
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public long getDuration() {
        // Reports 0 until preparation; the progress runnable treats 0 as unknown and skips
        // quartiles.
        return prepared && !released ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public float getRatio() {
        return mediaFile.getRatio();
    }

    @Override
    public void addPlayerListener(MelsadexVideoPlayerListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removePlayerListener(MelsadexVideoPlayerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onGoInFullscreen() {
    }

    @Override
    public void onComeBackFromFullscreen() {
    }

    @Override
    public Bitmap getCurrentFrame() {
        return textureView != null && textureView.isAvailable() ? textureView.getBitmap() : null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // Applies the stored level again, so a mute or volume chosen before preparation holds.
        applyVolume(muted ? 0f : volume);
        for (MelsadexVideoPlayerListener listener : listeners) {
            listener.onPlayerLoaded();
        }
        if (autoStart || startRequested) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progress);
        for (MelsadexVideoPlayerListener listener : listeners) {
            listener.onPlayerComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        notifyError(new Exception("MediaPlayer error " + what + "/" + extra));
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void notifyError(Exception e) {
        for (MelsadexVideoPlayerListener listener : listeners) {
            listener.onPlayerError(e);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // A zero height would give an infinite or NaN ratio, so such sizes are skipped.
        if (height <= 0) {
            return;
        }
        for (MelsadexVideoPlayerListener listener : listeners) {
            listener.onVideoSizeChanged(width, height, (float) width / height);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The surface is kept so release can free it; an existing player draws on it at once.
        surface = new Surface(texture);
        if (mediaPlayer != null && !released) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null && !released) {
            mediaPlayer.setSurface(null);
        }
        for (MelsadexVideoPlayerListener listener : listeners) {
            listener.onSurfaceDestroyed();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the finger lift counts, and listeners learn whether playback was running then.
        // Returning true consumes every event of the gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (MelsadexVideoPlayerListener listener : listeners) {
                listener.onPlayerTouched(isPlaying());
            }
            view.performClick();
        }
        return true;
    }
}
