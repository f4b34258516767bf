package tv.melsadex.sdk.adContainer.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import tv.melsadex.adserver.adData.AdContentData;
import tv.melsadex.logger.ConsoleLog;
import tv.melsadex.sdk.adContent.FullscreenAdContent;
import tv.melsadex.sdk.adContent.video.VideoAdContent;
import tv.melsadex.sdk.adContent.views.SimpleAdContentView;
import tv.melsadex.sdk.util.ViewUtils;
import tv.melsadex.utils.MelsadexRes;

/**
 * Activity presenting fullscreen mode of an AdContent
 */
public class FullscreenActivity extends BaseFullscreenActivity {
   /**
    * The type is 0 for banner (not implemented and finished at once), 1 for a standard fullscreen
    * video, and 3 for the VAST fullscreen player. Type 1 is rewritten to 3 in handleIntent for
    * VAST creatives.
    */
   public static String       EXTRA_FULLSCREEN_TYPE   = "fullscreen_type";
   public static String       LOG_TAG                 = "FullscreenActivity";
   private Drawable           backgroundDrawable;
   private int                fullscreenType;

   /**
    * Called when the activity is starting. This is where most initialization should go: calling setContentView(int) to inflate the activity's UI,
    * using findViewById to programmatically interact with widgets in the UI, calling managedQuery(android.net.Uri, String[], String, String[],
    * String) to retrieve cursors for data being displayed, etc.
    * <p>
    * You can call finish() from within this function, in which case onDestroy() will be immediately called without any of the rest of the activity
    * lifecycle (onStart(), onResume(), onPause(), etc) executing.
    * <p>
    * <em>Derived classes must call through to the super class's implementation of this method. If they do not, an exception will be thrown.</em>
    *
    * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this Bundle contains the data it most
    *                           recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // super.onCreate already runs handleIntent, so fullscreenType is set by now. If super
      // finished early, the type keeps its default of 0 and the banner branch only logs.
      super.onCreate(savedInstanceState);

      // Create the view according to the type
      switch (this.fullscreenType) {
         case 0:
            // Actually not implemented, TODO WHEN banner fullscreen implemented
            ConsoleLog.e(LOG_TAG, "Banner not implemented yet");
            break;
         case 1:
            // Init view
            initFullscreenView();
            break;
         case 3: {
            // Init view
            initFullscreenView();

            // Optional, force status bar hide to not display it when app has been paused
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
               @TargetApi(11)
               @Override
               public void onSystemUiVisibilityChange(int visibility) {
                  // Whenever the system shows the status bar again, the immersive flags are
                  // reapplied.
                  if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                     decorView.setSystemUiVisibility(systemUiFlags);
                  }
               }
            });
            break;
         }
         default:
            ConsoleLog.e(LOG_TAG, "Wrong fullscreen type passed");
            // Any type other than 0, 1 or 3 at this point throws. A type 1 left after handleIntent,
            // meaning a non-VAST creative, is handled above.
            throw new ExceptionInInitializerError("Wrong fullscreen type passed to " + LOG_TAG);
      }
   }

   @Override
   protected void handleIntent(Intent intent) {
      if (videoAdContent == null) {
         // Exceptions already thrown by super
         return;
      }

      // Handle fullscreen type wanted
      fullscreenType = intent.getIntExtra(EXTRA_FULLSCREEN_TYPE, 1);

      // Select animation according to configured transition only for fullscreen videos
      if (fullscreenType == 1) {
         switch (videoAdContent.getConfiguration().activityTransition) {
            case 2:
               overridePendingTransition(MelsadexRes.getResId(this, "anim", "fade_in_fast"), MelsadexRes.getResId(this, "anim", "hold_fast"));
               break;
            case 1:
               overridePendingTransition(MelsadexRes.getResId(this, "anim", "slide_right_to_left"), MelsadexRes.getResId(this, "anim", "hold"));
               break;
            case 0:
            default:
               overridePendingTransition(MelsadexRes.getResId(this, "anim", "slide_bottom_to_top"), MelsadexRes.getResId(this, "anim", "hold"));
               break;
         }
      }

      // Manage Vast creatives
      switch (this.fullscreenType) {
         case 0:
            // Actually not implemented, TODO WHEN banner fullscreen implemented
            ConsoleLog.e(LOG_TAG, "Banner not implemented yet");
            finish();
            break;
         case 1:
            // Switch Vast creatives to the Vast fullscreen type
            if (videoAdContent.getAdContentData().getCreativeDataType() == AdContentData.CreativeDataType.CreativeDataVast) {
               fullscreenType = 3;
            }
            break;
         case 3:
            break;
         default:
            ConsoleLog.e(LOG_TAG, "Wrong fullscreen type passed");
            new ExceptionInInitializerError("Wrong fullscreen type passed to " + LOG_TAG).printStackTrace();
            finish();
            break;
      }
   }

   @Override
   protected void onResume() {
      super.onResume();

      // Resume the AdContent to make the native video play again
      if (videoAdContent != null) {
         videoAdContent.onResume();
      }
   }

   @Override
   protected void onPause() {
      super.onPause();

      // Pause the AdContent to kill the native video
      if (videoAdContent != null) {
         videoAdContent.onPause();
      }
   }

   /**
    * Handles orientation change by updating the background.
    *
    * @param newConfig the new Android configuration
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

      int currentOrientation = newConfig.orientation;

      // Do nothing more if we're not a vast player
      if (fullscreenType == 1) {
         return;
      }

      if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
         // If the phone is turned to portrait, apply the banner drawable if needed
         if (backgroundDrawable != null) {
            applyBackgroundDrawable();
         }
      } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
         // If the phone is turned to landscape, hide banner in background
         adContentView.setBackgroundColor(Color.BLACK);
      }
   }

   /**
    * Call this to finish a currently running activity. Most applications would not need to call this method, it is handled by the activity manager
    * automatically. If the activity has overridden onDestroy(), the method calls it before destroying the activity. If an activity launched another
    * one for the result using startActivityForResult(android.content.Intent, int), and it has called finish before, the method ends then the
    * launching activity gets the result as if the child Activity failed.
    */
   @Override
   public void finish() {
      super.finish();

      // Select animation according to configured transition
      int hold = MelsadexRes.getResId(this, "anim", "hold");
      int exit_top = MelsadexRes.getResId(this, "anim", "slide_top_to_bottom");
      int exit_left = MelsadexRes.getResId(this, "anim", "slide_left_to_right");
      int exit_fade = MelsadexRes.getResId(this, "anim", "fade_out");

      // Set end animation according to configured transition
      if (videoAdContent instanceof FullscreenAdContent) {
         switch (videoAdContent.getConfiguration().activityTransition) {
            case 2:
               overridePendingTransition(hold, exit_fade);
               break;
            case 1:
               overridePendingTransition(hold, exit_left);
               break;
            case 0:
            default:
               overridePendingTransition(hold, exit_top);
               break;
         }
      }
   }


   //----------
   // Private methods

   /**
    * Init the fullscreen view and launch the video
    */
   private void initFullscreenView() {
      // The application context is used for the view, so the view does not hold a reference to
      // this activity.
      adContentView = new SimpleAdContentView(getApplicationContext());
      adContentView.setFullScreenViewHierarchy();
      adContentView.setBackgroundColor(Color.BLACK);
      setContentView(adContentView);
      videoPlayer = videoAdContent.getVideoPlayer();

      // Apply the banner drawable picture as background
      if (videoAdContent instanceof FullscreenAdContent) {
         applyBackgroundDrawable();
      }

      // Attach the view to the AdContent
      videoAdContent.attachView(adContentView);

      // Listen to AdContent and player events
      videoAdContent.setExternalListener(this);
      videoPlayer.addPlayerListener(this);

      // Fullscreen playback always starts with sound on.
      if (videoAdContent instanceof VideoAdContent && videoAdContent.isMuted()) {
         videoAdContent.requestUnmute(true);
      }

      // Configure the view with the AdContentData
      adContentView.configure(videoAdContent.getAdContentData());
      adContentView.setControlVisibility(View.VISIBLE);

      // Launch the video
      if (!(videoAdContent instanceof FullscreenAdContent) && !videoAdContent.isPlaying()) {
         videoAdContent.resumeIfAllowed(true);
      }
      setupControls();
   }

   @Override
   protected void configureFullscreen() {
      // Every type except 1, which is 3 once a VAST creative is rewritten, gets full immersive
      // mode. Type 1 keeps only a title-less window with FLAG_FULLSCREEN.
      if (fullscreenType != 1) {
         // Hide all window decoration
         fullscreenMode = FullscreenMode.FULL;
         systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
             | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
             | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      } else {
         // Show title bar only
         fullscreenMode = FullscreenMode.STATUS_ONLY;
      }
   }


   //----------
   // Private methods

   /**
    * Helper to apply the backgroundDrawable to a view
    */
   private void applyBackgroundDrawable() {
      // Get the background drawable
      backgroundDrawable = ((FullscreenAdContent) videoAdContent).getBackgroundDrawable();

      // Do nothing drawable is null
      if (backgroundDrawable == null) {
         return;
      }

      // Apply the picture as view background
      ViewUtils.setBackground(adContentView, backgroundDrawable);
   }

   /**
    * Called when the video ad playback has ended
    */
   @Override
   public void onPlaybackEnded() {
      // Stop listening to the player
      if (fullscreenType == 3) {
         videoPlayer.removePlayerListener(this);
      }
   }

   /**
    * Handles an event from the video player
    *
    * @param eventName is actual event name
    * @param data      is optional data to manage with event
    */
   @Override
   public void onPlayerEvent(String eventName, String... data) {
   }

   /**
    * The video has been loaded and is ready to play.
    */
   @Override
   public void onVideoLoaded() {
   }

   @Override
   public void onFullscreenClosed() {
      // Only the type 3 player closes the activity on a fullscreen close; for other types the
      // event is ignored.
      if (fullscreenType == 3) {
         super.onFullscreenClosed();
      }
   }
}
