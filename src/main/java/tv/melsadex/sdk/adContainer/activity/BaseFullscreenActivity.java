package tv.melsadex.sdk.adContainer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.AdContentRegistry;
import tv.melsadex.sdk.adContent.ExternalAdContentListener;
import tv.melsadex.sdk.adContent.video.VideoAdContent;
import tv.melsadex.sdk.adContent.video.ui.player.MelsadexVideoPlayer;
import tv.melsadex.sdk.adContent.video.ui.player.MelsadexVideoPlayerListener;
import tv.melsadex.sdk.adContent.views.AdContentView;
import tv.melsadex.sdk.adContent.views.componentView.SoundButtonView;
import tv.melsadex.utils.MelsadexRes;

/**
 * Base fullscreen activity superclass
 */
public abstract class BaseFullscreenActivity extends Activity implements ExternalAdContentListener, MelsadexVideoPlayerListener {

   public static final String TAG = "BaseFullscreenActivity";

   protected AdContentView adContentView;
   protected MelsadexVideoPlayer videoPlayer;
   protected VideoAdContent videoAdContent;
   /**
    * These are the system UI flags set by configureFullscreen. They are applied in
    * applyFullscreenMode(false) and again on every onResume, because the system can clear them
    * while the activity is in the background.
    */
   protected int systemUiFlags;
   /**
    * This stays null until applyFullscreenMode lazily calls configureFullscreen. Subclasses choose
    * the value there, and it may depend on state read in handleIntent.
    */
   protected FullscreenMode fullscreenMode;

   /**
    * Called when the activity is starting. This is where most initialization should go: calling setContentView(int) to inflate the activity's
    * UI, using findViewById to programmatically interact with widgets in the UI, calling managedQuery(android.net.Uri, String[], String,
    * String[], String) to retrieve cursors for data being displayed, etc.
    * <p>
    * You can call finish() from within this function, in which case onDestroy() will be immediately called without any of the rest of the
    * activity lifecycle (onStart(), onResume(), onPause(), etc) executing.
    * <p>
    * <em>Derived classes must call through to the super class's implementation of this method. If they do not, an exception will be thrown.</em>
    *
    * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this Bundle contains the data it
    *                           most recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Get current intent and extras
      Intent receivedIntent = getIntent();

      // Retrieve concerned AdContent
      Integer extraId = receivedIntent.getIntExtra("adcontent_id", 0);
      // The id comes from the "adcontent_id" extra and defaults to 0 when it is missing, so a bad
      // launch looks up entry 0 and goes down the failure path below.
      AdContent adContent = AdContentRegistry.getInstance().get(extraId);

      // Check if AdContent is a video ad
      if (adContent instanceof VideoAdContent) {
         videoAdContent = (VideoAdContent) adContent;
      }

      // Check if we found a compatible AdContent
      if (videoAdContent == null) {
         // super.onCreate must still run before finish(), because an Activity that returns from
         // onCreate without calling through to super throws. The stack trace is only printed;
         // nothing is thrown to the caller.
         new NullPointerException("Unable to get AdContent from Registry : null AdContent #" + Integer.toString(extraId)).printStackTrace();
         super.onCreate(savedInstanceState);
         finish();
         return;
      }

      // handle intent with fullscreen mode
      handleIntent(receivedIntent);

      // Apply wanted fullscreen mode at creation
      applyFullscreenMode(true);

      // Get rid of pesky ActionBar
      getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
      // getActionBar() can return null, for example under a theme without an action bar, so it is
      // checked before hide.
      if (getActionBar() != null) {
         getActionBar().hide();
      }

      // Call super with state
      super.onCreate(savedInstanceState);

      // Apply wanted fullscreen mode again
      applyFullscreenMode(false);
   }

   @Override
   protected void onPostCreate(Bundle savedInstanceState)
   {
      // Launch AdContent
      if (videoAdContent != null) {
         // The video is prepared only after onCreate has finished, so a subclass's onCreate can
         // build and attach its views first. The null check covers the path where onCreate
         // finished early.
         videoAdContent.onPrepare();
      }

      // super is called here
      super.onPostCreate(savedInstanceState);
   }

   @Override
   protected void onResume() {
      super.onResume();

      // Apply wanted fullscreen mode again
      getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);

      // Notify AdContent of resume event, if the video is not playing
      if (videoAdContent != null && !videoAdContent.isPlaying()) {
         // This only requests a resume when playback is stopped, so a video that is already
         // playing is not started twice.
         videoAdContent.requestResume();
      }
   }

   @Override
   protected void onPause() {
      super.onPause();

      // Notify AdContent of pause event, if the video is playing
      if (videoAdContent != null && videoAdContent.isPlaying()) {
         videoAdContent.requestPause();
      }
   }

   /**
    * Perform any final cleanup before an activity is destroyed. This can happen either because the activity is finishing (someone called
    * finish() on it), or because the system is temporarily destroying this instance of the activity to save space. You can distinguish these
    * two scenarios with the isFinishing() method.
    * <p>
    * <em>Note: do not count on this method being called as a place for saving data! For example, if an activity is editing data in a content
    * provider, those edits should be committed in either onPause() or onSaveInstanceState(Bundle), not here.</em> This method is usually
    * implemented to free resources like threads that are associated with an activity, so that a destroyed activity does not leave such things
    * around while the rest of its application is still running. There are situations where the system will simply kill the activity's hosting
    * process without calling this method (or any others) in it, so it should not be used to do things that are intended to remain around after
    * the process goes away.
    * <p>
    * <em>Derived classes must call through to the super class's implementation of this method. If they do not, an exception will be thrown.</em>
    *
    * @see #onPause()
    * @see #onStop()
    * @see #onSaveInstanceState(Bundle)
    */
   @Override
   public void onDestroy() {
      // Abort all listeners and periodic requests from the ad content
      // to avoid any double calls from video view
      if (videoAdContent != null) {
         // The listener is cleared before the dismiss calls so that callbacks they trigger do not
         // reach this finishing activity.
         videoAdContent.setExternalListener(null);
         videoAdContent.handleFullscreenDismiss();
      }

      // Remove player listener
      if (videoPlayer != null) {
         videoPlayer.removePlayerListener(this);
      }

      // cleanup views
      if (adContentView != null) {
         adContentView.cleanView();
      }

      // Indicate listener we dismissed
      if (videoAdContent != null) {
         // The dismissal is signalled last, after the listeners are removed and the views are
         // cleaned.
         videoAdContent.onFullscreenDismissed();
      }

      // Call super
      super.onDestroy();
   }

   /**
    * Setup controls on fullscreen player
    */
   protected void setupControls() {
      // Configure Close button
      adContentView.getCloseButton().setVisibility(View.GONE);
      // The inline close and sound buttons are hidden. Their fullscreen variants are looked up by
      // resource name and may be absent from the layout, hence the null checks.
      final ImageButton closeButton = adContentView.findViewById(MelsadexRes.getResId(this, "id", "melsadex_close_button_fullScreen"));
      if (closeButton != null) {
         closeButton.setVisibility(View.VISIBLE);
         closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
         });
      }

      // Configure Sound button
      adContentView.getSoundButton().setVisibility(View.GONE);
      final SoundButtonView soundButton = adContentView.findViewById(MelsadexRes.getResId(this, "id", "melsadex_sound_button_fullScreen"));
      if (soundButton != null) {
         soundButton.setVisibility(View.VISIBLE);
         // Any countdown on the sound button is reset to 0 in fullscreen.
         soundButton.updateCountdown(0L);
         if (videoAdContent.isMuted()) {
            soundButton.setMuted(true);
         } else {
            soundButton.setMuted(false);
         }
         soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The mute state is read from the ad content on each click, not from the button, so
               // the two stay in step even if it changed elsewhere.
               if (videoAdContent.isMuted()) {
                  videoAdContent.requestUnmute(true);
                  soundButton.setMuted(false);
               } else {
                  videoAdContent.requestMute(true);
                  soundButton.setMuted(true);
               }
            }
         });
      }
   }

   /**
    * Apply wanted fullscreen mode to activity lifecycle
    */
   private void applyFullscreenMode(boolean set) {
      // configureFullscreen runs only once, on the first call, which is the one made from onCreate
      // right after handleIntent. Subclasses can therefore base the mode on intent extras.
      if (fullscreenMode == null) {
         configureFullscreen();
      }
      // Calls with set true happen before super.onCreate, because window features such as
      // FEATURE_NO_TITLE must be requested before content is added. Calls with set false happen
      // after super.onCreate and change the window's flags and decor view.
      if (set) {
         switch (fullscreenMode) {
            case STATUS_ONLY:
               requestWindowFeature(Window.FEATURE_NO_TITLE);
               break;
            case NONE:
            default:
               break;
         }
      } else {
         switch (fullscreenMode) {
            case FULL:
               // Apply system UI flags
               getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
               break;
            case STATUS_ONLY:
               getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
               break;
            case NONE:
            default:
               break;
         }
      }
   }

   /**
    * Called when the video player is unable to play the video
    *
    * @param e the exception
    */
   @Override
   public void onPlayerError(Exception e) {
      ConsoleLog.i(TAG, "Fullscreen activity finished: unable to play video, player issue: " + e.getMessage());
      finish();
   }

   /**
    * Called when the video ad playback has ended
    */
   @Override
   public void onPlaybackEnded() {
      finish();
   }

   /**
    * The prepare process is done.
    */
   @Override
   public void onVideoReady() {
      setupControls();
   }

   @Override
   public void onVideoStarted() {
   }

   @Override
   public void onVideoPaused() {
   }

   @Override
   public void onVideoResumed() {
   }

   @Override
   public void onVideoCompleted() {
   }

   @Override
   public void onVideoSkipped() {
   }

   @Override
   public void onVideoClicked() {
   }

   /**
    * The video has been expanded to fullscreen mode.
    */
   @Override
   public void onVideoFullscreen() {
   }

   /**
    * The video has been expanded in multi format.
    */
   @Override
   public void onVideoExpanded() {
   }

   /**
    * The video previously expanded has been minimized.
    */
   @Override
   public void onVideoMinimized() {
   }

   /**
    * An error occurred and the video player has not been able to load or play the video.
    */
   @Override
   public void onVideoError() {
   }

   /**
    * Handles an ad event, finishing the activity on collapse
    *
    * @param adEvent is the ad event name
    */
   @Override
   public void onAdEvent(String adEvent) {
      ConsoleLog.d(TAG, "doOnEnd : " + adEvent);
      // Only the exact event name "collapse" closes the activity. A null adEvent would throw here.
      if (adEvent.equals("collapse")) {
         finish();
      }
   }

   /**
    * Notify the current progression
    *
    * @param progressMS the current progress in ms
    */
   @Override
   public void onPlayerProgress(long progressMS) {
   }

   /**
    * Called when the fullscreen has been closed
    */
   @Override
   public void onFullscreenClosed() {
      // videoPlayer is assumed to be non-null here; it is set by the subclass when its view is
      // built.
      videoPlayer.removePlayerListener(this);
      finish();
   }

   /**
    * Handle extras from the given intent
    *
    * @param intent the starting intent of activity
    */
   protected void handleIntent(Intent intent) {
   }

   @Override
   public void onMuteChanged(boolean muted) {
   }

   @Override
   public void onVideoSizeChanged(int width, int height, float aspectRatio) {
   }

   /**
    * Define the fullscreen mode and parameters
    */
   protected abstract void configureFullscreen();

   /**
    * Types of fullscreen possible to configure activity
    */
   protected enum FullscreenMode {
      FULL, STATUS_ONLY, NONE
   }
}
