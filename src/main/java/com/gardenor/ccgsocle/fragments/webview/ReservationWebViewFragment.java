/*
 * Loads a reservation page into the web view, using the ticketing URL if set, else the showtime's
 * reservation URL, with an Android flag appended. A logged-in user with a non-empty API token gets
 * the page by POST, with the URL-encoded token as the form body; everyone else gets a plain GET.
 */
package com.gardenor.ccgsocle.fragments.webview;

import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.local_sdk.api.classic.ccg.CCGApi;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

public class ReservationWebViewFragment extends BaseReservationWebViewFragment {
    private static final String ANDROID_PARAMETER = "&app=android";
    private static final String TOKEN_API_CCG = "token_apiccg=";

    @Override
    protected String getInitialUrl() throws MalformedURLException {
        // The appended parameter begins with "&", so the chosen base URL must already carry a
        // query string.
        return (ticketingUrl != null ? ticketingUrl : mShowtime.getReservationUrl()) + ANDROID_PARAMETER;
    }

    @Override
    protected void performInitialLoad() {
        super.performInitialLoad();
        try {
            if (CCGApi.token != null && !CCGApi.token.isEmpty() && UserManager.INSTANCE.isLoggedIn()) {
                try {
                    String dataString = TOKEN_API_CCG + URLEncoder.encode(CCGApi.token, "UTF-8");
                    mWebView.postUrl(getInitialUrl(), dataString.getBytes());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // If encoding fails, the page loads by GET without the token.
                    mWebView.loadUrl(getInitialUrl());
                }
            } else {
                mWebView.loadUrl(getInitialUrl());
            }
        } catch (MalformedURLException e) {
            // A malformed URL leaves the web view with nothing loaded beyond what the superclass's
            // initial load did.
            e.printStackTrace();
        }
    }
}
