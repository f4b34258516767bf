/*
 * Shows a web page in a WebView and keeps its URI across recreation. onCreate reads the URI
 * through BundleManager, from the fragment itself on a fresh start or from the saved Bundle
 * otherwise, and onSaveInstanceState writes it back the same way. onCreateView configures the
 * WebView, installs the client from getWebViewClient, then calls performInitialLoad, which adds an
 * app=1 query parameter and loads the page. The inner client shows the progress bar while a page
 * loads and scrolls to the top once it finishes. It sends URLs ending in ".pdf" to PdfOpenHelper
 * instead of the WebView, and handleBack lets the host walk back through the WebView's history.
 */
package com.gardenor.ccgsocle.fragments.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.ccgsocle.utils.PdfOpenHelper;

public class WebViewFragment extends BaseFragment {

    private static final String TAG = "WebViewFragment";
    private static final String TOKEN_API_CCG = "token_apiccg=";

    String APP_ANDROID_URL_SUFFIX = "?app=1";


    protected WebView mWebView;
    protected ProgressBar mProgressBar;
    protected View mMask;

    /**
     * Set in onCreate before super.onCreate runs; performInitialLoad replaces it with the version
     * carrying the app parameter, and that version is what onSaveInstanceState stores.
     */
    protected Uri mUri;

    /**
     * Get a reservation fragment which loads a given url
     *
     * @param uri       uri to load
     */
    public static WebViewFragment getInstance(Uri uri) {
        WebViewFragment fragment = new WebViewFragment();
        // The URI is attached through BundleManager to the fragment itself, which is where
        // onCreate's extractUri reads it on a fresh start.
        new BundleManager()
                .attachUri(uri)
                .into(fragment);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null savedInstanceState means a first creation, so the URI comes from the fragment;
        // otherwise it comes from the Bundle written in onSaveInstanceState.
        mUri = savedInstanceState == null ?
                new BundleManager().from(this).extractUri() :
                new BundleManager().from(savedInstanceState).extractUri();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        new BundleManager().attachUri(mUri).into(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservation_webview, container, false);
        mWebView = view.findViewById(R.id.webview);
        // The client comes from getWebViewClient, so a subclass can supply its own, and it is
        // installed before performInitialLoad starts loading.
        mWebView.setWebViewClient(getWebViewClient());
        // HTTP resources inside an HTTPS page are blocked rather than loaded.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mProgressBar = view.findViewById(R.id.progressbar);
        mMask = view.findViewById(R.id.mask);

        // Called only after mWebView and mProgressBar are assigned, because the client's
        // onPageStarted touches mProgressBar as soon as loading begins.
        performInitialLoad();

        return view;
    }

    protected void performInitialLoad() {
        mUri = mUri.buildUpon().appendQueryParameter("app","1").build();
        mWebView.loadUrl(mUri.toString());
    }

    /**
     * Overridable hook; returning a BaseWebViewClient subclass keeps the progress and PDF
     * handling.
     */
    public WebViewClient getWebViewClient() {
        return new BaseWebViewClient();
    }

    private void openPdf(String url) {
        // The URL is passed on as is, together with the hosting activity.
        PdfOpenHelper.openPdfFromUrl(url, getActivity());
    }

    /**
     * Notifies the fragment that back has been pressed by the user
     * Fragment can then take the decision to navigate back within itself, return false otherwise
     *
     * @return true if back event has been interpreted by the fragment, false otherwise
     */
    public boolean handleBack() {
        // The null check covers calls made before onCreateView has created the WebView.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ties page loading to mProgressBar and decides which URLs the WebView may load itself.
     */
    public class BaseWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            // Each finished page is shown from its top-left corner.
            view.scrollTo(0, 0);
            super.onPageFinished(view, url);
        }

        /**
         * Both framework overloads are final and forward to the three-argument method, so
         * subclasses override only that one; the string-only path passes a null request.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request, request.getUrl().toString());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldOverrideUrlLoading(view, null, url);
        }

        protected boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request, String url) {
            if (url.endsWith(".pdf")) {
                openPdf(url);
                return true;
            }
            return false;
        }

    }

}
