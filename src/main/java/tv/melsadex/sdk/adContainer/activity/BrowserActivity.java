package tv.melsadex.sdk.adContainer.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import tv.melsadex.adserver.adData.DisplayAdContentData;
import tv.melsadex.sdk.adContent.AdContent;
import tv.melsadex.sdk.adContent.AdContentRegistry;
import tv.melsadex.sdk.adContent.util.ProgressEventHandler;
import tv.melsadex.sdk.util.ViewUtils;
import tv.melsadex.utils.MelsadexRes;

/**
 * Activity displaying a browser with available actions
 */
public class BrowserActivity extends Activity implements ProgressEventHandler.Listener {

   private WebView webView;
   private String openActionTitle;
   private PopupMenu popupMenu;
   private TextView titleView;
   private TextView subtitleView;
   private ProgressBar progressBar;

   private ProgressEventHandler progressHandler;

   private AdContent adContent;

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
   @SuppressLint("SetJavaScriptEnabled")
   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Get current intent to extract data
      Intent receivedIntent = getIntent();

      // Progress event handler used to track the time spent in the browser
      progressHandler = new ProgressEventHandler(this, 200L);

      // Retrieve concerned AdContent
      int extraId = receivedIntent.getIntExtra("adcontent_id", 0);
      adContent = AdContentRegistry.getInstance().get(extraId);

      // Check if we found a compatible AdContent
      if (adContent == null) {
         // super.onCreate is called before finish() so that an unknown id ends the activity
         // without a missing-super error.
         new NullPointerException("Unable to get AdContent from Registry : null AdContent #" + Integer.toString(extraId)).printStackTrace();
         super.onCreate(savedInstanceState);
         finish();
         return;
      }

      // Get animation for all cases
      final int hold = MelsadexRes.getResId(this, "anim", "hold");

      // Set start animation according to configured transition
      if (adContent.getConfiguration().activityTransition == 1) {
         final int enterRight = MelsadexRes.getResId(this, "anim", "slide_right_to_left");
         overridePendingTransition(enterRight, hold);
      } else if (adContent.getConfiguration().activityTransition == 0) {
         final int enterTop = MelsadexRes.getResId(this, "anim", "slide_bottom_to_top");
         overridePendingTransition(enterTop, hold);
      } else {
         final int enterFade = MelsadexRes.getResId(this, "anim", "fade_in");
         overridePendingTransition(enterFade, hold);
      }

      // Call super with state
      super.onCreate(savedInstanceState);

      // Prepare activity content and actions
      openActionTitle = buildOpenActionTitle();
      setContentView(MelsadexRes.getResId(this, "layout", "melsadex_activity_browser"));
      setupActionBar();

      // Get views to handle
      webView = findViewById(MelsadexRes.getResId(this, "id", "melsadex_BrowserWebView"));

      // Enable cookies
      CookieManager.getInstance().setAcceptCookie(true);

      // Enable JavaScript
      webView.getSettings().setJavaScriptEnabled(true);

      // Load the wanted URL
      webView.loadUrl(getIntent().getStringExtra("extra_url"));

      // Keep url loading inside the WebView
      webView.setWebViewClient(new WebViewClient() {
         @Override
         public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
            webView.loadUrl(url);
            return true;
         }

         @Override
         public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
         }
      });

      // Handle page loading with progress bar
      webView.setWebChromeClient(new WebChromeClient() {
         @Override
         public void onProgressChanged(WebView view, int progress) {
            setSubtitleText(view.getUrl());
            // While the page is loading, the title shows a loading string. At 100 the page title
            // replaces it and the progress bar is hidden.
            updateProgress(progress);
            if (progress < 100) {
               setTitleText(getString(MelsadexRes.getResId(BrowserActivity.this, "string", "melsadex_loading")));
            } else {
               setTitleText(view.getTitle());
            }
         }
      });
   }

   @Override
   protected void onPause() {
      super.onPause();
      if (progressHandler != null) {
         progressHandler.stop();
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      if (progressHandler != null) {
         progressHandler.start();
      }
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   @Override
   public void finish() {
      // Mark activity as closed in AdContent
      if (adContent != null) {
         // The ad content is told about the close on every exit path, including back and the
         // failed-lookup finish in onCreate; the null check covers that last case.
         adContent.notifyDidCloseBrowser();
      }

      // Close activity
      super.finish();

      // Select right animation according to configured transition
      int hold = MelsadexRes.getResId(this, "anim", "hold");
      // Transitions 1 and 0 slide out in the opposite direction of their entry. Every other value,
      // and a missing adContent, fades out. Note that the fade passes exit_fade as the enter
      // animation argument.
      if (adContent != null && adContent.getConfiguration().activityTransition == 1) {
         final int exitLeft = MelsadexRes.getResId(this, "anim", "slide_left_to_right");
         overridePendingTransition(hold, exitLeft);
      } else if (adContent != null && adContent.getConfiguration().activityTransition == 0) {
         final int exitBottom = MelsadexRes.getResId(this, "anim", "slide_top_to_bottom");
         overridePendingTransition(hold, exitBottom);
      } else {
         final int exitFade = MelsadexRes.getResId(this, "anim", "fade_out");
         overridePendingTransition(exitFade, hold);
      }
   }

   /**
    * Copy the given text to the clipboard
    *
    * @param content is the text content to copy to clipboard
    */
   @TargetApi(11)
   private void copyToClipboard(String content) {
      ClipboardManager clipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clipData = ClipData.newPlainText(webView.getTitle(), content);
      clipBoard.setPrimaryClip(clipData);
      Toast.makeText(getApplicationContext(),
          getString(MelsadexRes.getResId(getApplicationContext(), "string", "melsadex_clipboard_toast")),
          Toast.LENGTH_SHORT)
          .show();
   }

   @SuppressWarnings("deprecation")
   private String buildOpenActionTitle() {
      Intent openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
      ResolveInfo openListResolver = getPackageManager().resolveActivity(openIntent, PackageManager.MATCH_DEFAULT_ONLY);

      if (openListResolver == null || openListResolver.activityInfo.taskAffinity == null) {
         // No action available
         return getString(MelsadexRes.getResId(this, "string", "melsadex_action_browser_open_nodefault"));
      } else {
         // There is an action for it
         return getString(MelsadexRes.getResId(this, "string", "melsadex_action_browser_open")) + " " +
             openListResolver.loadLabel(getPackageManager()).toString();
      }
   }

   /**
    * Implementation of action bar with popup
    */
   @SuppressLint("NewApi")
   private void setupActionBar() {
      // Get actionbar views to handle
      ImageButton bar_refresh = findViewById(MelsadexRes.getResId(this, "id", "melsadex_ActionBarRefresh"));
      ImageButton bar_back = findViewById(MelsadexRes.getResId(this, "id", "melsadex_ActionBarBack"));
      ImageButton bar_more = findViewById(MelsadexRes.getResId(this, "id", "melsadex_ActionBarMore"));

      // Handle title views
      titleView = findViewById(MelsadexRes.getResId(this, "id", "melsadex_ActionBarTitle"));
      subtitleView = findViewById(MelsadexRes.getResId(this, "id", "melsadex_ActionBarSubtitle"));

      // Handle progress bar
      progressBar = findViewById(MelsadexRes.getResId(this, "id", "melsadex_ActionBarProgress"));

      // Create the popup list
      popupMenu = new PopupMenu(this, bar_more);
      popupMenu.getMenuInflater().inflate(MelsadexRes.getResId(this, "menu", "melsadex_browser"), popupMenu.getMenu());
      MenuItem open_item = popupMenu.getMenu().findItem(MelsadexRes.getResId(this, "id", "action_browser_open"));
      MenuItem copy_item = popupMenu.getMenu().findItem(MelsadexRes.getResId(this, "id", "action_copy"));

      // buildOpenActionTitle never returns null, so in practice this fallback branch does not run.
      if (openActionTitle == null) {
         open_item.setTitle(getString(MelsadexRes.getResId(this, "string", "melsadex_action_browser_open_nodefault")));
      } else {
         open_item.setTitle(openActionTitle);
      }

      // Implement all actions
      popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
         @Override
         public boolean onMenuItemClick(MenuItem item) {
            int id = item.getItemId();
            if (id == MelsadexRes.getResId(BrowserActivity.this, "id", "action_browser_open")) {
               // The current URL is only opened externally when it matches Patterns.WEB_URL;
               // otherwise a toast reports a malformed URL.
               if (webView != null && webView.getUrl() != null && Patterns.WEB_URL.matcher(webView.getUrl()).matches()) {
                  final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl()));
                  startActivity(intent);
               } else {
                  Toast.makeText(getApplicationContext(),
                      getString(
                          MelsadexRes.getResId(BrowserActivity.this, "string", "melsadex_toast_openurl_malformated")),
                      Toast.LENGTH_SHORT)
                      .show();
               }
               return true;
            } else if (id == MelsadexRes.getResId(BrowserActivity.this, "id", "action_copy")) {
               // The page title is used as the clipboard label, and the raw URL, which may be
               // null, is copied.
               copyToClipboard(webView.getUrl());
            }
            return true;
         }
      });

      // Refresh, back and more buttons actions
      bar_refresh.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            webView.reload();
         }
      });
      bar_back.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            onBackPressed();
         }
      });
      bar_more.setOnClickListener(new View.OnClickListener() {
         @SuppressLint("NewApi")
         @Override
         public void onClick(View v) {
            popupMenu.show();
         }
      });

      // Apply colors to action bar
      if (adContent != null && adContent.getConfiguration().actionBarBackgroundColor != -1) {
         Drawable backgroundDrawable = new ColorDrawable(adContent.getConfiguration().actionBarBackgroundColor);
         ViewUtils.setBackground(findViewById(MelsadexRes.getResId(this, "id", "melsadex_ActionBar")), backgroundDrawable);
      }

      // Hide title if required
      if (adContent != null && adContent.getConfiguration().isTitleHidden) {
         // With the title hidden, the subtitle (the URL) is stretched to the full bar height. This
         // cast assumes its parent is a LinearLayout.
         final ViewGroup.LayoutParams params = subtitleView.getLayoutParams();
         LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
         linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
         subtitleView.setLayoutParams(linearParams);
         subtitleView.getParent().requestLayout();
      }
   }


   //----------
   // Private methods

   /**
    * Helper which set the title in title bar
    */
   private void setTitleText(String title) {
      setTitle(title);
      // setTitle still runs, so the window title stays current even when the bar's title view is
      // hidden.
      if (adContent != null && adContent.getConfiguration().isTitleHidden) {
         titleView.setVisibility(View.GONE);
      } else {
         titleView.setText(title);
      }
   }

   /**
    * Helper which set the subtitle in title bar This is where we display the url
    */
   private void setSubtitleText(String subtitle) {
      subtitleView.setText(subtitle);
   }

   private void updateProgress(int progress) {
      if (progress >= 100) {
         progressBar.setVisibility(View.GONE);
      } else {
         progressBar.setProgress(progress);
         progressBar.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void onSecondElapsed(int elapsedSeconds) {
      // Time in the browser is reported only for display ad data; other kinds of data are ignored.
      if (adContent != null && adContent.getAdContentData() != null) {
         if (adContent.getAdContentData() instanceof DisplayAdContentData) {
            final DisplayAdContentData displayAdContentData = (DisplayAdContentData) adContent.getAdContentData();
            displayAdContentData.trackOpen(this, elapsedSeconds);
         }
      }
   }
}
