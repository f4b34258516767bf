/*
 * Inserts an animated ad view into a publisher's WebView and tracks the page's loading and
 * scrolling. attachToWebView hands the publisher's own WebViewClient, together with this view as
 * the listener, to a MelsadexWebViewClient. It adds the view to the overlay group, or to the
 * WebView when there is none, and takes layout readiness from the current load progress. From then
 * on onPageStarted clears readiness and onPageFinished sets it again. startTracking forwards page
 * scrolls to the touch controller that setTouchListener creates, and cleanView drops the scroll
 * callback, the WebView reference and the controller.
 */
package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tv.melsadex.sdk.adContainer.layout.touch.TouchController;
import tv.melsadex.sdk.adContainer.layout.touch.TouchEventListener;
import tv.melsadex.sdk.adContent.views.webview.MelsadexWebViewClient;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;
import tv.melsadex.sdk.publisher.MelsadexObservableWebView;
import tv.melsadex.sdk.publisher.MelsadexWebViewClientListener;

/**
 * Animated view placed in a publisher's {@link WebView}: in the insertion parent when one is
 * given, else over the page. Its layout counts as ready once the page has loaded.
 */
public class WebViewAdContentView extends AnimatedAdContentView implements MelsadexWebViewClientListener {

    protected WebView webView;
    protected TouchController touchController;
    private boolean layoutReady;
    private boolean animating;

    public WebViewAdContentView(final Context context) {
        super(context);
    }

    /**
     * @param mediaGroup   the view the page scrolls, or null for the WebView itself
     * @param overlayGroup the view the ad is inserted in, or null for the WebView itself
     */
    public void attachToWebView(WebView webView, MelsadexConfiguration configuration, WebViewClient webViewClient,
                                ViewGroup mediaGroup, ViewGroup overlayGroup) {
        super.init();
        this.webView = webView;
        // The WebView now calls the wrapper, which is given both the publisher's client and this
        // view as the listener.
        webView.setWebViewClient(new MelsadexWebViewClient(this, webViewClient));
        // A null overlay group puts the ad straight into the WebView's own children.
        ViewGroup parent = overlayGroup != null ? overlayGroup : webView;
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The page may already be fully loaded (progress 100) before the wrapper was set, so
        // readiness starts from the current progress; anything below 100 waits for onPageFinished.
        layoutReady = webView.getProgress() == 100;
    }

    /**
     * Reports the page's scrolls as scrolls of the ad, when the WebView tells them.
     */
    public void startTracking() {
        // Only a MelsadexObservableWebView exposes a scroll callback, so on a plain WebView no
        // scrolls are forwarded.
        if (webView instanceof MelsadexObservableWebView) {
            ((MelsadexObservableWebView) webView).setOnScrollChangedCallback(new MelsadexObservableWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int l, int t) {
                    // Before setTouchListener or after cleanView there is no controller, and
                    // scrolls are dropped.
                    if (touchController != null) {
                        touchController.notifyScrolled();
                    }
                }
            });
        }
    }

    public boolean isLayoutReady() {
        return layoutReady;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void setTouchListener(final ViewGroup contentView, final TouchEventListener touchEventListener) {
        // An existing controller is reused with the new listener, so contentView only counts on
        // the first call.
        if (this.touchController != null) {
            this.touchController.attachListener(touchEventListener);
        } else {
            this.touchController = new TouchController(contentView, touchEventListener);
        }
    }

    @Override
    public void removeTouchListener() {
        // The controller is kept, so a later setTouchListener reattaches to it instead of building
        // another.
        if (this.touchController != null) {
            this.touchController.detachListener();
        }
    }

    @Override
    public void cleanView() {
        super.cleanView();
        // Clearing the callback stops the WebView from calling into this view after cleanup.
        if (webView instanceof MelsadexObservableWebView) {
            ((MelsadexObservableWebView) webView).setOnScrollChangedCallback(null);
        }
        webView = null;
        // The controller is cleaned and nulled, so the next setTouchListener builds a fresh one.
        if (this.touchController != null) {
            this.touchController.clean();
            this.touchController = null;
        }
    }

    @Override
    public void shouldOverrideUrlLoading(WebView webView, String url) {
    }

    @Override
    public void onPageStarted(WebView webView, String url) {
        // A new page load makes the layout unready until it finishes.
        layoutReady = false;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        layoutReady = true;
        // The layout is redone now that the page content is in place.
        requestLayout();
    }

    @Override
    public void onScaleChanged() {
        // A zoom change resizes the page content, so the ad is laid out again.
        requestLayout();
    }
}
