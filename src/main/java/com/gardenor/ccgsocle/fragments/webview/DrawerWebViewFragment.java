/*
 * Supplies the POST body for the drawer page: a token field set to the API's current static token.
 */
package com.gardenor.ccgsocle.fragments.webview;

import com.gardenor.local_sdk.api.classic.ccg.CCGApi;

public class DrawerWebViewFragment extends BaseDrawerWebViewFragment {
    private static final String TOKEN_API_CCG = "token_apiccg=";

    @Override
    protected String getData() {
        CCGApi.getInstance();
        return TOKEN_API_CCG + CCGApi.token;    }
}
