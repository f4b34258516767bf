/*
 * Wraps a local ExoPlayer and an optional CastPlayer behind one set of playback calls. Each call
 * goes to the cast player while a cast session is available and to the local player otherwise.
 * setVideoURI stores the content and pre-roll URIs. Local playback picks an HLS or progressive
 * source, read through OkHttp and an optional read-only disk cache, and wraps it in an IMA ads
 * source when an ad URI is given. onPause releases the player after saving its position, and
 * onResume rebuilds it and reapplies the stored URIs. Player, ad and cast-session callbacks are
 * forwarded to the ExoPlayerState and ChromeCastState listeners.
 */
package com.gardenor.webediads.player.util.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.gardenor.webediads.player.R;
import com.gardenor.webediads.player.models.PlayerParams;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

/**
 * ExoPlayer Wrapper abstract Local and Remote Player and Handle PlayBack<br/>
 */
public class ExoPlayerWrapper implements Player.Listener, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

    private static final String TAG = ExoPlayerWrapper.class.getSimpleName();


    // ------------------------------------------------------------------------
    // Player State For LifeCycle and Video State (preState)
    // ------------------------------------------------------------------------
    private ExoPlayerState     mExoPlayerState;
    /**
     * Makes onPlayerReadyToPlay fire once per ready phase; it is cleared when tracks change and
     * when playback ends, so the next ready state reports again.
     */
    private boolean            mReadyStateSend;

    // ------------------------------------------------------------------------
    // Player Initialisation
    // ------------------------------------------------------------------------
    private final PlayerParams mPlayerParams;
    private final StyledPlayerView mPlayerView;
    /**
     * Local player; it is null from releasePlayer until the next initializePlayer, and every
     * method that dereferences it directly assumes it exists.
     */
    private ExoPlayer          player;
    /**
     * Stays null when cast is disabled, on TV, or without Play services, and is set back to null
     * after a release while cast is enabled.
     */
    private CastPlayer         castPlayer;
    private Context            mContext;
    private ViewGroup          mPreRollView;


    /**
     * Rebuilt for each local source that has an ad URI; the previous instance is released first.
     */
    private ImaAdsLoader mImaAdsLoader;
    /**
     * SimpleCache holds a lock on its directory for one instance only, so releasePlayer must
     * release it before initializePlayer can open the same directory again.
     */
    private Cache mCache;
    private Uri mPreRollUri;
    /**
     * Both URIs are kept so that initializePlayer, after a release, and a new cast session can
     * reapply them.
     */
    private Uri mUri;

    private ProgressiveMediaSource.Factory mProgressiveMediaSourceFactory;
    private HlsMediaSource.Factory mHlsMediaSourceFactory;
    /**
     * Set once setLocalVideoURI has prepared the local player and cleared on release, so onResume
     * knows it must set the source again.
     */
    private boolean mPlayerHasSourceSet;

    public interface ExoPlayerState {
        void onPlayerReadyToPlay();
        void onPlayerEvent(AdEvent adEvent);
        void onPlayerEnded();
    }

    public interface ChromeCastState {
        void onSessionStarted();
    }

    private ChromeCastState mChromeCastState;
    /**
     * Defaults to true; it controls both whether initChromecast builds a cast player and whether
     * releaseChromecast releases it.
     */
    private boolean                      isCastEnabled        = true;

    /**
     * Returns the local player even during casting, and null after release.
     */
    public ExoPlayer getPlayer() {
        return player;
    }

    /**
     * @param castEnabled
     * 
     *            Enable CastPlayer or using default Chromecast plugin when Enabled.
     */
    public void setCastEnabled(boolean castEnabled) {
        isCastEnabled = castEnabled;
    }

    public void setExoPlayerState(ExoPlayerState eps) {
        mExoPlayerState = eps;
    }

    public void setChromeCastState(ChromeCastState cpv) {
        mChromeCastState = cpv;
    }

    // ------------------------------------------------------------------------
    // Player PlaybackPosition For Resume
    // ------------------------------------------------------------------------
    private int    resumeWindow;
    /**
     * resumeWindow equal to C.INDEX_UNSET means no saved position, and initializePlayer then skips
     * the seek.
     */
    private long   resumePosition;
    // Keep PlayBackPosition
    private long   lastCurrentPosition;
    private long   lastDuration;
    /**
     * Only set by getCurrentPosition while casting, so the position restored on disconnect is the
     * last one polled during the session; null means nothing to restore.
     */
    private Long   lastChromecastPosition;

    /**
     * clearResumePosition must run before initializePlayer so that no seek happens; mUri is still
     * null here, so no source is set until setVideoURI.
     */
    public ExoPlayerWrapper(Context context, StyledPlayerView playerView, ViewGroup preRollLayout, PlayerParams params) {
        mContext = context;
        mPreRollView = preRollLayout;
        mPlayerParams = params;
        mPlayerView = playerView;
        clearResumePosition();
        initializePlayer();
        initChromecast();
    }

    public long getLastDuration() {
        return lastDuration;
    }

    public long getLastCurrentPosition() {
        return lastCurrentPosition;
    }

    /**
     * Reads only the local player, even while casting, and returns -1 when it has been released.
     */
    public int getDuration() {
        final Player p = player;

        long duration = p == null ? -1 : p.getDuration();
        return (int) duration;
    }

    /**
     * Polling this while casting also records the cast position that onChromeCastDisconnected
     * seeks the local player to.
     */
    public int getCurrentPosition() {
        final Player p = getWrappedPlayer();

        if (p instanceof CastPlayer) {
            lastChromecastPosition = Long.valueOf(p.getCurrentPosition());
        }
        return p == null ? 0 : (int) p.getCurrentPosition();
    }

    public boolean isPlaying() {
        final Player p = getWrappedPlayer();
        // Paused-but-ready and buffering-with-play-requested both count as not playing.
        boolean isPlaying = p != null
        && p.getPlayWhenReady()
                        && p.getPlaybackState() == Player.STATE_READY;
        return isPlaying;
    }

    public boolean isStopped() {
        final int playbackState = getPlaybackState();

        return playbackState == Player.STATE_ENDED
                        || playbackState == Player.STATE_IDLE;
    }

    public int getPlaybackState() {
        final Player p = getWrappedPlayer();

        // A missing player is reported as ended, so isStopped and isCompleted both return true
        // then.
        return (p != null)
                        ? p.getPlaybackState()
                        : Player.STATE_ENDED;
    }

    /**
     * In remote mode only the content URI is sent to the cast device and the pre-roll is skipped;
     * the URIs are stored either way for later reuse.
     */
    public void setVideoURI(Uri adUri, Uri videoUri) {
        mUri = videoUri;
        mPreRollUri = adUri;

        if (isPlaybackRemote()) {
            setDistantVideoUrl(videoUri);
        } else {
            setLocalVideoURI(adUri, videoUri, true, true);
        }
    }

    /**
     * A null video URI returns without touching the player. resetPosition is passed to
     * setMediaSource, so false keeps a seek made just before.
     */
    private void setLocalVideoURI(Uri adUri, Uri videoUri, boolean resetPosition, boolean resetState) {
        if (videoUri == null) {
            return;
        }

        // The same factory choice is applied to the content and, through the anonymous factory
        // below, to each ad URI.
        final MediaSource.Factory mediaSourceFactory = getContentMediaSourceFactory(videoUri);
        final MediaSource mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(videoUri));

        if (adUri != null) {
            // Only one ads loader is alive at a time; the old one is released before the
            // replacement is built.
            if (mImaAdsLoader != null) {
                mImaAdsLoader.release();
            }
            // 'this' for Event and Error Listener
            mImaAdsLoader = new ImaAdsLoader.Builder(mContext).setAdEventListener(this).setAdErrorListener(this).build();
            // The ads loader must know the player before the ads source is prepared on it.
            mImaAdsLoader.setPlayer(player);
            final AdViewProvider provider = mPlayerView;
            // The ad factory builds each ad's source with the factory for its URI; DRM and error
            // policy are forwarded to the content factory.
            MediaSource.Factory adMediaSourceFactory = new MediaSource.Factory() {
                @Override
                public MediaSource createMediaSource(MediaItem mediaItem) {
                    return getContentMediaSourceFactory(mediaItem.localConfiguration.uri).createMediaSource(mediaItem);
                }

                @Override
                public @C.ContentType int[] getSupportedTypes() {
                    // Declares only the two types that getContentMediaSourceFactory maps to
                    // dedicated factories.
                    return new int[] {
                            C.TYPE_HLS, C.TYPE_OTHER
                    };
                }

                @Override
                public MediaSource.Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
                    return mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);
                }

                @Override
                public MediaSource.Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
                    return mediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
                }
            };
            // The ad tag URI is both the request DataSpec and the ads id, so ad playback state is
            // keyed by the tag.
            final AdsMediaSource mediaReplay = new AdsMediaSource(
                    mediaSource,
                    new DataSpec(adUri),
                    /* adsId= */ adUri,
                    adMediaSourceFactory,
                    mImaAdsLoader,
                    provider);
            player.setMediaSource(mediaReplay, resetPosition);
        } else {
            player.setMediaSource(mediaSource, resetPosition);
        }
        // prepare runs for both branches; until then the player stays idle and no ready or error
        // callback arrives.
        player.prepare();

        mPlayerHasSourceSet = true;
    }

    private MediaSource.Factory getContentMediaSourceFactory(Uri videoUri) {
        // Inferred from the URI path, so "…/video.m3u8" gives TYPE_HLS and the HLS factory, while
        // "…/clip.mp4" gives TYPE_OTHER and the progressive factory; DASH and SmoothStreaming also
        // fall to progressive.
        switch (Util.inferContentType(videoUri)) {
            case C.TYPE_HLS:
                return mHlsMediaSourceFactory;

            case C.TYPE_OTHER:
            case C.TYPE_DASH:
            case C.TYPE_SS:
            default:
                return mProgressiveMediaSourceFactory;
        }
    }

    public void play() {
        // play, pause, stop and seekTo act on whichever player getWrappedPlayer selects at call
        // time.
        getWrappedPlayer().setPlayWhenReady(true);

    }

    public void pause() {
        getWrappedPlayer().setPlayWhenReady(false);
    }

    public void stop() {
        // Stopping also drops the cast player, so casting ends with it.
        getWrappedPlayer().setPlayWhenReady(false);

        releaseChromecast();
    }

    public boolean isPaused() {
        return getPlaybackState() == Player.STATE_READY && !player.getPlayWhenReady();
    }

    public void seekTo(long positionMillis) {
        getWrappedPlayer().seekTo(positionMillis);
    }

    public boolean isIdle() {
        return getPlaybackState() == Player.STATE_IDLE;
    }

    public boolean isCompleted() {
        return getPlaybackState() == Player.STATE_ENDED;
    }

    /**
     * Buffer percentage comes from the local player only.
     */
    public int getBufferPercentage() {
        return player.getBufferedPercentage();
    }

    public boolean isPlaybackLocal() {
        return !isPlaybackRemote();
    }

    public boolean isPlaybackRemote() {
        return castPlayer != null
                        && castPlayer.isCastSessionAvailable();
    }

    private Player getWrappedPlayer() {
        // Chosen on every call, so switching between local and remote needs no explicit state
        // change.
        return (isPlaybackRemote())
                        ? castPlayer
                        : player;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Player.TimelineChangeReason int reason) {
    }

    @Override
    public void onTracksChanged(Tracks trackGroups) {
        // New tracks, such as the switch from pre-roll to content or a newly set source, reopen
        // the one-shot ready notification.
        mReadyStateSend = false;
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY) {
            // Without the flag, every return to READY after buffering or seeking would report
            // ready again.
            if (mExoPlayerState != null && !mReadyStateSend) {
                mExoPlayerState.onPlayerReadyToPlay();
                mReadyStateSend = true;
            }
        } else if (playbackState == Player.STATE_ENDED) {
            if (mExoPlayerState != null) {
                mExoPlayerState.onPlayerEnded();
                mReadyStateSend = false;
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
       // An ad failure reaches here wrapped two levels deep. setVideoURI with a null ad URI
       // rebuilds the local source as content only, starting from the beginning.
       if(error.getCause() != null && error.getCause().getCause() instanceof AdError) {
           // retry without the pre-roll
           setVideoURI(null, mUri);
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }


    // ------------------------------------------------------------------------
    // Player LifeCycle
    // ------------------------------------------------------------------------


    public void onResume() {
        // Rebuilds the player released by onPause; initializePlayer also restores the saved
        // position and source.
        initializePlayer();
        initChromecast();
    }

    public void onPause() {
        releasePlayer();
    }

    public void onDestroy() {
        // Views are cleared and the context dropped before release; after this the wrapper cannot
        // be reinitialised, because initializePlayer needs mContext.
        if (mPreRollView != null) {
            mPreRollView.removeAllViews();
            mPreRollView = null;
        }
        mContext = null;
        releasePlayer();
        releaseChromecast();
    }

    // ------------------------------------------------------------------------
    // Private Methods for Initialisation and Init
    // ------------------------------------------------------------------------

    private void initializePlayer() {
        // Everything below up to the player build runs only when there is no player, so onResume
        // after onPause creates a fresh player and factories.
        if (player == null) {
            // The application label is reduced to printable ASCII before it goes into the
            // User-Agent header.
            final String applicationName = toHumanReadableAscii(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString());
            final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();

            // This block for Cache Player
            final OkHttpDataSource.Factory dataSourceFactory = new OkHttpDataSource.Factory(client);
            dataSourceFactory.setUserAgent(Util.getUserAgent(mContext, applicationName));

            // DefaultDataSource uses the OkHttp factory for http(s) URIs and its own readers for
            // local schemes such as file, asset and content.
            DataSource.Factory upstreamFactory = new DefaultDataSource.Factory(this.mContext, dataSourceFactory);

            DataSource.Factory cacheDataSourceFactory = null;
            final String cacheDirPath = mPlayerParams.getCacheDir();
            final File cacheDir = cacheDirPath == null ? null : new File(cacheDirPath);
            // The cache is used only when the directory exists or can be created. With
            // NoOpCacheEvictor and no write sink it serves only what is already stored; everything
            // else comes from upstream and is not saved.
            if (cacheDir != null && (cacheDir.exists() || cacheDir.mkdirs())) {
                this.mCache = new SimpleCache(cacheDir, new NoOpCacheEvictor(), new StandaloneDatabaseProvider(this.mContext));
                cacheDataSourceFactory = new CacheDataSource.Factory()
                        .setCache(this.mCache)
                        .setUpstreamDataSourceFactory(upstreamFactory)
                        .setCacheWriteDataSinkFactory(null) // Disable writing.
                ;
            }
            if (cacheDataSourceFactory == null) {
                // Cache directory not defined or cannot be created, not using cache.
                cacheDataSourceFactory = upstreamFactory;
            }
            mProgressiveMediaSourceFactory = new ProgressiveMediaSource.Factory(cacheDataSourceFactory);
            // Chunkless preparation lets HLS prepare from the playlist alone when it declares
            // codecs, without first loading media segments.
            mHlsMediaSourceFactory = new HlsMediaSource.Factory(cacheDataSourceFactory).setAllowChunklessPreparation(true);

            player = new ExoPlayer.Builder(mContext).build();
            // Registering this wrapper routes state, track and error callbacks to the overrides
            // above.
            player.addListener(this);
            mPlayerView.setPlayer(player);
        }
        // Example: onPause at 42 s stores window 0 and 42000 ms; here the player seeks to (0,
        // 42000) and play is requested before the source is set.
        boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;

        if (haveResumePosition) {
            player.seekTo(this.resumeWindow, this.resumePosition);
            play();
        }

        if (this.mUri != null && !this.mPlayerHasSourceSet) {
            // resetPosition is false when resuming, so the seek above is kept; resetState is
            // passed as false.
            setLocalVideoURI(this.mPreRollUri, this.mUri, !haveResumePosition, false);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // Position and duration are captured before release, since the player cannot be
            // queried afterwards.
            resumeWindow = player.getCurrentMediaItemIndex();
            // The content position excludes ad time, and max(0, …) keeps the saved value
            // non-negative.
            resumePosition = Math.max(0, player.getContentPosition());
            lastCurrentPosition = player.getCurrentPosition();
            lastDuration = player.getDuration();
            player.release();
            player = null;
            // Clearing this makes the next initializePlayer set the source again on the new
            // player.
            mPlayerHasSourceSet = false;
        }
        if (mImaAdsLoader != null) {
            mImaAdsLoader.release();
            mImaAdsLoader = null;
        }
        if (mCache != null) {
          mCache.release();
          mCache = null;
        }

        releaseChromecast();
    }

    private void clearResumePosition() {
        // The unset markers make initializePlayer skip the resume seek; -1 and TIME_UNSET are what
        // the getters return before any release.
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
        lastCurrentPosition = -1;
        lastDuration = C.TIME_UNSET;
    }

    private void releaseChromecast() {
        // With cast disabled, an existing cast player is neither released nor dropped; only its
        // session listener is removed.
        if (isCastEnabled && castPlayer != null) {
            // disconnect to Chromecast Device
            castPlayer.release();
        }
        if (castPlayer != null) {
            castPlayer.setSessionAvailabilityListener(null);
        }
        // A released cast player is dropped, so a later initChromecast creates a new one and
        // registers the session listener again.
        if (isCastEnabled) {
            castPlayer = null;
        }
    }

    // ------------------------------------------------------------------------
    // Chromecast Player Push Session Listener
    // ------------------------------------------------------------------------
    /**
     * Use CastPlayer
     */
    public void initChromecast() {
        // Checks run in order: the cast flag, the TV resource flag, an existing instance, then
        // Play services, so nothing is built twice or on TV.
        if (!isCastEnabled) {
            return;
        }

        if (mContext.getResources().getBoolean(R.bool.webediads_player_is_TV)) {
            // Not on TV but only on phone and tablet
            return;
        }

        if (castPlayer != null) {
            // already initiated
            return;
        }

        // CastContext.getSharedInstance depends on Google Play services, so this must pass before
        // the cast player is built.
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(mContext) != ConnectionResult.SUCCESS) {
            // Chromecast needs Google Play services
            return;
        }

        // Set the MediaInfo Converter
        castPlayer = new CastPlayer(CastContext.getSharedInstance(mContext), MediaItemConverter.INSTANCE);

        // give a listener to catch Chrome cast Information
        castPlayer.setSessionAvailabilityListener(mSessionAvailabilityListener);
    }

    /**
     * When a session starts, the local player pauses, the content URI is sent to the cast device
     * and the ChromeCastState listener is notified. When it ends, local playback resumes at the
     * last polled cast position. Both clear the recorded position afterwards.
     */
    SessionAvailabilityListener mSessionAvailabilityListener = new SessionAvailabilityListener() {

        @Override
        public void onCastSessionAvailable() {
            onChromeCastConnected();
            if (mChromeCastState != null) {
                mChromeCastState.onSessionStarted();
            }
            lastChromecastPosition = null;
        }

        @Override
        public void onCastSessionUnavailable() {
            onChromeCastDisconnected();
            lastChromecastPosition = null;
        }
    };

    private void onChromeCastConnected() {
        // pause local player
        if (player != null) {
            player.setPlayWhenReady(false);
        }

        // The cast device gets only the stored content URI, never the pre-roll.
        setDistantVideoUrl(mUri);
    }

    private void onChromeCastDisconnected() {
        if (player != null) {
            if (lastChromecastPosition != null) {
                player.seekTo(lastChromecastPosition);
            }
            // Local playback resumes whether or not a cast position was recorded; with none it
            // continues from where the local player stopped.
            player.setPlayWhenReady(true);
        }
    }

    /**
     * The local player's current position becomes the cast start position, so the local player
     * must exist when this runs; getDuration supplies the duration, or -1 when there is no player.
     */
    private void setDistantVideoUrl(Uri uri) {
        // build Media Item for send it to the cast Player
        MediaItemInfo mediaItemInfo = new MediaItemInfo(uri, mPlayerParams, getDuration());
        castPlayer.setMediaItem(mediaItemInfo.toMediaItem(), player.getCurrentPosition());
    }

    private String toHumanReadableAscii(String message) {
        String messageAscii = message;
        // The fast path returns the original string when every code point lies in 0x20–0x7E.
        // Stepping by Character.charCount keeps surrogate pairs together, so each non-printable
        // code point becomes a single '?'.
        for (int i = 0, length = messageAscii.length(), c; i < length; i += Character.charCount(c)) {
            c = messageAscii.codePointAt(i);
            if (c > 0x1F && c < 0x7F) {
                continue;
            }

            // replace every non printable ASCII code point with '?'
            Buffer buffer = new Buffer();
            // Example: for "Café" the first three characters pass, 'é' (0xE9) stops the scan at
            // index 3, "Caf" is copied, and the inner loop adds '?', giving "Caf?".
            buffer.writeUtf8(messageAscii, 0, i);
            for (int j = i; j < length; j += Character.charCount(c)) {
                c = messageAscii.codePointAt(j);
                buffer.writeUtf8CodePoint(c > 0x1F && c < 0x7F ? c : '?');
            }
            messageAscii = buffer.readUtf8();
            break;
        }
        return messageAscii;
    }

    // ------------------------------------------------------------------------
    // Ad Observers
    // ------------------------------------------------------------------------
    @Override
    public void onAdEvent(AdEvent adEvent) {
        // Every IMA ad event, including pre-roll start and completion, is passed on unchanged.
        if (mExoPlayerState != null) {
            mExoPlayerState.onPlayerEvent(adEvent);
        }
    }
    /**
     * Ad errors are ignored here; the only recovery is in onPlayerError, for playback errors whose
     * cause's cause is an AdError.
     */
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
    }
}
