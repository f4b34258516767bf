/*
 * Shows a URI in a WebView, shows a progress bar while pages load, and hands links ending in .pdf
 * to a PDF helper instead of loading them. The URI comes from the arguments on first creation and
 * from the saved state afterwards, and onSaveInstanceState writes it back so it survives
 * recreation. onCreateView configures the view, then calls performInitialLoad, which subclasses
 * can override. handleBack lets the host send back presses into the web history.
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

public class TheatreWebViewFragment extends BaseFragment {
    private static final String TAG = "TheatreWebViewFragment";
    protected WebView mWebView;
    protected ProgressBar mProgressBar;
    protected View mMask;
    protected Uri mUri;

    public static TheatreWebViewFragment getInstance(Uri uri) {
        TheatreWebViewFragment fragment = new TheatreWebViewFragment();
        new BundleManager().attachUri(uri).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state takes priority over the arguments whenever it exists.
        if (savedInstanceState == null)
            mUri = new BundleManager().from(this).extractUri();
        else
            mUri = new BundleManager().from(savedInstanceState).extractUri();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        new BundleManager().attachUri(mUri).into(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theatre_webview, container, false);
        mWebView = view.findViewById(R.id.webview);
        mWebView.setWebViewClient(getWebViewClient());
        // With mixed content never allowed, an https page cannot load http subresources. Pinch
        // zoom stays on, but the on-screen zoom buttons are hidden.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mProgressBar = view.findViewById(R.id.progressbar);

        mMask = view.findViewById(R.id.mask);
        // All views are assigned before this call, so the client callbacks can already use
        // mProgressBar.
        performInitialLoad();

        return view;
    }

    protected void performInitialLoad() {
        // mUri must be non-null here, or toString throws a NullPointerException.
        mWebView.loadUrl(mUri.toString());
    }

    public WebViewClient getWebViewClient() {
        return new BaseWebViewClient();
    }

    private void openPdf(String url) {
        PdfOpenHelper.openPdfFromUrl(url, getActivity());
    }

    /**
     * Returns true when the back press was consumed by stepping back in the web history. Returns
     * false when there is no view or no history, leaving the press to the caller.
     */
    public boolean handleBack() {
        if(mWebView != null &&  mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public class BaseWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            // Each finished page is scrolled back to the top.
            view.scrollTo(0, 0);
            super.onPageFinished(view, url);
        }

        /**
         * Both overloads are final and lead into the three-argument method. This older overload
         * passes a null request, so overrides of that method must handle a null request.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldOverrideUrlLoading(view, null, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request, request.getUrl().toString());
        }

        protected boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request, String url) {
            // The suffix check is case-sensitive: "doc.pdf" is intercepted and true stops the
            // WebView loading it, while "doc.PDF" or "doc.pdf?x=1" load normally.
            if (url.endsWith(".pdf")) {
                openPdf(url);
                return true;
            }
            return false;
        }
    }
}
