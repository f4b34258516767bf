/*
 * Sits between a WebView and two optional collaborators: an SDK listener that is told about page
 * starts, page finishes, URL-loading checks and scale changes, and an outside WebViewClient that
 * receives every callback this class overrides. Most callbacks go to the outside client when one
 * was given and otherwise to the framework's default handling, so the outside client replaces that
 * default rather than adding to it. Both collaborators are fixed at construction and either may be
 * null, and each use checks for null first. The attached flag is only stored here for callers and
 * does not change any callback.
 */
package tv.melsadex.sdk.adContent.views.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tv.melsadex.sdk.publisher.MelsadexWebViewClientListener;

public class MelsadexWebViewClient extends WebViewClient {
    private static final String LOG_TAG = "MelsadexWebViewClient";
    /**
     * May be null; when present it decides the return values and replaces the default handling for
     * the callbacks that forward to it.
     */
    private WebViewClient mExternalWebViewClient;
    /**
     * Set and read only through isAttached and setIsAttached; no callback in this class reads it.
     */
    private boolean mIsAttached;
    /**
     * May be null; only four callbacks notify it, and nothing it does changes what this client
     * returns.
     */
    private MelsadexWebViewClientListener mWebViewStateListener;

    public MelsadexWebViewClient(MelsadexWebViewClientListener webViewStateListener, WebViewClient webViewClient) {
        this.mWebViewStateListener = webViewStateListener;
        this.mExternalWebViewClient = webViewClient;
    }

    public boolean isAttached() {
        return this.mIsAttached;
    }

    public void setIsAttached(boolean isAttached) {
        this.mIsAttached = isAttached;
    }

    /**
     * The listener is told first, but the loading decision comes only from the outside client, or
     * is false (the WebView loads the URL itself) when there is none.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (this.mWebViewStateListener != null) {
            this.mWebViewStateListener.shouldOverrideUrlLoading(webView, str);
        }
        if (this.mExternalWebViewClient != null) {
            return this.mExternalWebViewClient.shouldOverrideUrlLoading(webView, str);
        }
        return false;
    }

    /**
     * Order here is listener, then outside client, then the framework default, which runs whether
     * or not an outside client exists.
     */
    @Override
    public void onPageFinished(WebView webView, String str) {
        if (this.mWebViewStateListener != null) {
            this.mWebViewStateListener.onPageFinished(webView, str);
        }
        if (this.mExternalWebViewClient != null) {
            this.mExternalWebViewClient.onPageFinished(webView, str);
        }
        super.onPageFinished(webView, str);
    }

    /**
     * Unlike onPageFinished, the framework default runs first here, before the listener and the
     * outside client; the listener gets only the URL, not the favicon.
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (this.mWebViewStateListener != null) {
            this.mWebViewStateListener.onPageStarted(webView, url);
        }
        if (this.mExternalWebViewClient != null) {
            this.mExternalWebViewClient.onPageStarted(webView, url, favicon);
        }
    }

    /**
     * The listener is not told about resource loads; the default always runs and the outside
     * client is then called as well.
     */
    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
        if (this.mExternalWebViewClient != null) {
            this.mExternalWebViewClient.onLoadResource(webView, url);
        }
    }

    @Override
    @Deprecated
    public void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
        if (this.mExternalWebViewClient != null) {
            this.mExternalWebViewClient.onTooManyRedirects(webView, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(webView, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.mExternalWebViewClient != null) {
            this.mExternalWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
        if (this.mExternalWebViewClient != null) {
            this.mExternalWebViewClient.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (this.mExternalWebViewClient != null) {
            this.mExternalWebViewClient.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /**
     * Without an outside client the framework default applies, which cancels the load on any SSL
     * error.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (this.mExternalWebViewClient != null) {
            this.mExternalWebViewClient.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * The framework default cancels the auth request, so credentials are supplied only if an
     * outside client does so.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (this.mExternalWebViewClient != null) {
            this.mExternalWebViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        if (this.mExternalWebViewClient != null) {
            return this.mExternalWebViewClient.shouldOverrideKeyEvent(webView, keyEvent);
        }
        return super.shouldOverrideKeyEvent(webView, keyEvent);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (this.mExternalWebViewClient != null) {
            this.mExternalWebViewClient.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    /**
     * The listener learns only that the scale changed, not the old or new values.
     */
    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (this.mWebViewStateListener != null) {
            this.mWebViewStateListener.onScaleChanged();
        }
        if (this.mExternalWebViewClient != null) {
            this.mExternalWebViewClient.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    @TargetApi(12)
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (this.mExternalWebViewClient != null) {
            this.mExternalWebViewClient.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    @TargetApi(11)
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (this.mExternalWebViewClient != null) {
            return this.mExternalWebViewClient.shouldInterceptRequest(view, url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * The framework default for this overload calls the String overload above, so without an
     * outside client both overloads end in that method; with one, the outside client's own
     * handling decides.
     */
    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (this.mExternalWebViewClient != null) {
            return this.mExternalWebViewClient.shouldInterceptRequest(view, request);
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    @TargetApi(21)
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (this.mExternalWebViewClient != null) {
            this.mExternalWebViewClient.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    /**
     * The listener is not notified here directly: without an outside client the framework default
     * calls the String overload, which does notify it, but with an outside client only that client
     * sees the request.
     */
    @Override
    @TargetApi(24)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (this.mExternalWebViewClient != null) {
            return this.mExternalWebViewClient.shouldOverrideUrlLoading(view, request);
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
