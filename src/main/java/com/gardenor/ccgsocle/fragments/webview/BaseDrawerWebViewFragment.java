/*
 * Loads a page by POSTing, to the URI kept in the arguments, a body that the subclass builds in
 * getData; getInstance always creates a DrawerWebViewFragment.
 */
package com.gardenor.ccgsocle.fragments.webview;

import android.net.Uri;

import com.gardenor.ccgsocle.utils.BundleManager;

public abstract class BaseDrawerWebViewFragment extends WebViewFragment {

    public static BaseDrawerWebViewFragment getInstance(Uri uri) {
        BaseDrawerWebViewFragment fragment = new DrawerWebViewFragment();
        new BundleManager().attachUri(uri).into(fragment);
        return fragment;
    }

    @Override
    protected void performInitialLoad() {
        String dataString = getData();
        mWebView.postUrl(mUri.toString(), dataString.getBytes());
    }

    protected abstract String getData();

}
