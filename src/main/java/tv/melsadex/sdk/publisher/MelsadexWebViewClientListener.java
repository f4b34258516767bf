package tv.melsadex.sdk.publisher;

import android.webkit.WebView;

/**
 * Told of the page loads of the publisher's WebView that holds an in-read ad.
 */
public interface MelsadexWebViewClientListener {

    /**
     * This returns nothing, so a listener cannot stop a URL from loading.
     */
    void shouldOverrideUrlLoading(WebView webView, String url);

    void onPageStarted(WebView webView, String url);

    void onPageFinished(WebView webView, String url);

    void onScaleChanged();
}
