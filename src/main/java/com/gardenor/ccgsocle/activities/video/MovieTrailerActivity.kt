/*
 * Plays a movie trailer in an ExoPlayer-backed PlayerView. The stream URL is resolved from Intent
 * extras: first an explicit trailer URL, then a generic string extra. If neither is set, the media
 * is fetched through ApiObservableCache using the movie's id or a media code, and the first
 * rendition's href becomes the URL. The player is built in launchPlayer and released in every
 * onPause, keeping its play-when-ready flag so onResume can rebuild it. Orientation changes toggle
 * fullscreen, and any failure shows a dialog that closes the screen.
 */
package com.gardenor.ccgsocle.activities.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle

import com.bratadex.model.ApiRequestParams
import com.bratadex.model.IFeedMedia
import com.bratadex.model.IMedia
import com.bratadex.model.interfaces.IMovie
import com.bratadex.rx.subscriber.BaseSubscriber
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseActivity
import com.gardenor.ccgsocle.utils.BundleManager
import com.gardenor.local_sdk.api.classic.ApiObservableCache
import com.gardenor.webediads.player.models.tags.ga.CustomDimensionsIds
import com.gardenor.webediads.player.models.tags.ga.CustomMetricsIds

class MovieTrailerActivity : BaseActivity() {

    /**
     * Non-null only between launchPlayer and releasePlayer. onResume treats null as the signal to
     * build a new player.
     */
    private var player: ExoPlayer? = null

    /**
     * Copied from the player on release and applied to the next one, so a resume keeps the
     * previous play or pause choice.
     */
    private var playWhenReady = true

    private var media: IMedia? = null

    /**
     * Set from extras or from the fetched media. launchPlayer does nothing while it is null or
     * blank.
     */
    private var trailerUrl: String? = null
    private var trailerTitle: String? = null
    private var mediaCode: String? = null

    private var playerView: PlayerView? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow behaves like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_trailer)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorPrimary)))
        playerView = findViewById(R.id.video_view)

        initializePlayer()
    }

    /**
     * Resolves the URL, title and media code from the extras. A blank trailer URL falls back to
     * the generic string extra, and a blank trailer title falls back to the movie's title.
     */
    fun initializePlayer() {
        val bundleHandler = BundleManager().from(this)

        val movie = bundleHandler.extractMovie()
        trailerUrl = bundleHandler.extractTrailerUrl().takeIf { it.isNullOrBlank().not() } ?: bundleHandler.extractString()

        trailerTitle = bundleHandler.extractTrailerTitle().takeIf { it.isNullOrBlank().not() } ?: movie?.getTitle()
        mediaCode = bundleHandler.extractACMovieCode()

        // Branch order matters: with a blank URL, a movie wins over a media code. For example, a
        // blank URL with a movie requests by the movie id; a blank URL with no movie but code "x"
        // fetches with "x". Any other case plays directly, and a blank URL then leaves only the
        // title set.
        when {
            trailerUrl.isNullOrBlank() && movie != null -> {
                requestMedia(movie)
            }
            trailerUrl.isNullOrBlank() && !mediaCode.isNullOrBlank() -> {
                // mediaCode is non-null here because the branch condition required it to be
                // non-blank.
                fetchMedia(ApiRequestParams().also { it.mediaCode = mediaCode!! })
            }
            else -> {
                updateTitle(trailerTitle)
                launchPlayer()
            }
        }
    }

    private fun updateTitle(title: String?)
    {
        // Uses the generic trailer string when the title is null.
        setTitle(title ?: getString(R.string.trailer))
    }

    private fun requestMedia(movie: IMovie) {
        val params = ApiRequestParams()
        // Without a movie id no request is sent, and the error dialog ends the screen.
        if (movie.getACMovieId() == null) {
            showError()
        } else {
            params.mediaCode = movie.getACMovieId()
            fetchMedia(params)
        }
    }

    /**
     * Asynchronous: the result arrives in next, and a failure shows the closing error dialog.
     */
    private fun fetchMedia(params: ApiRequestParams) {
        ApiObservableCache.INSTANCE.getMedia(params).subscribe(object : BaseSubscriber<IFeedMedia>() {
            override fun onFailure(e: Throwable) {
                showError()
            }

            override fun next(mediaResult: IFeedMedia) {
                media = mediaResult.getMedia()
                play(media)
            }
        })
    }

    /**
     * Uses only the first rendition. If the activity is not yet resumed, the player is not started
     * here; onResume starts it, since the player is still null.
     */
    fun play(media: IMedia?) {
        if (media == null || media.getRenditions().isNullOrEmpty()) {
            showError()
        } else {
            updateTitle(media.getTitle())
            trailerUrl = media.getRenditions().get(0).getHref()
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                launchPlayer()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Landscape hides the action bar, status bar and navigation bar; any other orientation
        // restores them.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            supportActionBar?.hide()
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            supportActionBar?.show()
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_VISIBLE)
        }
    }

    /**
     * Builds a new player on every call. Callers check that player is null, or know it is null,
     * before calling.
     */
    private fun launchPlayer() {
        if (trailerUrl.isNullOrBlank()) {
            return
        }
        if (playerView != null) {
            player = ExoPlayer.Builder(this)
                .build()
            // Change media URL to HTTPS
            trailerUrl = trailerUrl?.replace("http://", "https://")
            val uri = Uri.parse(trailerUrl)
            player?.addMediaItem(MediaItem.fromUri(uri))
            player?.prepare()
            player?.playWhenReady = playWhenReady
            playerView?.player = player
        }
    }

    @SuppressLint("InlinedApi")
    private fun hideSystemUi() {
        // Applied to the player view on every resume.
        playerView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LOW_PROFILE
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    private fun releasePlayer() {
        player?.let {
            // Saved before release so the next launchPlayer can restore it.
            playWhenReady = it?.playWhenReady ?: false
            it.release()
            player = null
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()
        // Rebuilds the player after onPause released it, or starts it the first time a URL is
        // ready.
        if (player == null) {
            launchPlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        // Releasing on every pause frees the player while the screen is hidden; onResume builds a
        // new one.
        releasePlayer()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun showError() {
        // The OK button finishes the activity, so every failure path ends the screen.
        AlertDialog.Builder(ContextThemeWrapper(this, R.style.DialogStyle))
            .setTitle(R.string.media_unavailable)
            .setMessage(getString(R.string.error_happened_player))
            .setPositiveButton(
                R.string.ok
            ) { _, _ -> finish() }.show()
    }

    /**
     * Configures the Google Analytics metrics which can be used in Google Analytics queries.
     */
    fun configureMetrics() {
        val customMetricsIds = CustomMetricsIds() // retrieve the default metrics ids

        // set new metrics ids
        customMetricsIds.setVideoPlayingLengthId(1 /* metrics Id of the video time */)

        // set new dimensions ids
        val customDimensionsIds = CustomDimensionsIds()

        customDimensionsIds.setVideoTitleId(9 /* dimensions Id of the video title */)
    }

    companion object {
        const val VIDEO_QUALITY_LOW = "LOW"
        const val VIDEO_QUALITY_MEDIUM = "MEDIUM"
        const val VIDEO_QUALITY_HIGH = "HIGH"
        const val VIDEO_QUALITY_STANDARD = "STANDARD"

        const val VIDEO_LANGUAGE_FRENCH = "FRENCH"
        const val VIDEO_LANGUAGE_ENGLISH = "ENGLISH"

        /**
         * Plays the given URL directly, with the given title shown.
         */
        fun openMe(context: Context, title: String, url: String) {
            val intent = Intent(context, MovieTrailerActivity::class.java)

            BundleManager().attachTrailerTitle(title)
                .attachTrailerUrl(url)
                .into(intent)

            context.startActivity(intent)
        }

        /**
         * Carries only the movie, so initializePlayer fetches the media by the movie's id.
         */
        fun openMe(context: Context, movie: IMovie) {
            val intent = Intent(context, MovieTrailerActivity::class.java)

            BundleManager().attachMovie(movie)
                .into(intent)


            context.startActivity(intent)
        }


        /**
         * The URL goes into the generic string extra, which is read only when no trailer URL extra
         * is set. A null context returns without starting anything.
         */
        fun openMeWithTrailerUrl(context: Context?, movie: IMovie, url: String) {
            context ?: return
            val intent = Intent(context, MovieTrailerActivity::class.java)

            BundleManager().attachMovie(movie)
                .attachString(url)
                .into(intent)


            context.startActivity(intent)
        }

        fun openMe(context: Context, mediaCode: String) {
            context.startActivity(getOpenIntentWithMediaCode(context, mediaCode))
        }

        /**
         * With no URL and no movie in the extras, this media code leads initializePlayer to fetch
         * by code.
         */
        fun getOpenIntentWithMediaCode(context: Context, mediaCode: String): Intent {
            val intent = Intent(context, MovieTrailerActivity::class.java)
            BundleManager().attachACMovieCode(mediaCode)
                .into(intent)

            return intent
        }
    }
}
