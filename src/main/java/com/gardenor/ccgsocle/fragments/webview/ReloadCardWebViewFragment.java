/*
 * Posts the card-reload form for mCard to the current locality's reload endpoint.
 */
package com.gardenor.ccgsocle.fragments.webview;

import com.gardenor.local_sdk.api.classic.ccg.CCGApi;

public class ReloadCardWebViewFragment extends BaseReloadCardWebViewFragment {
    private static final String CARD_FIELD = "cartecine[]=";
    private static final String VALID_CARD = "btcartecinevalid=1";
    private static final String TOKEN_API_CCG = "token_apiccg=";
    private static final String END_POINT = "reserver/rechargement/?vue=mob&app=android&utm_campaign=app-mob-ccg-v2";
    private static final String AND = "&";

    @Override
    protected void prepareAndPostUrl(String agglomerationURL) {
        String number = mCard.getNumber();
        CCGApi.getInstance();
        // Fields are joined with ampersands; for example, number 123 and token abc give
        // cartecine[]=123&btcartecinevalid=1&token_apiccg=abc.
        String finalStr = CARD_FIELD + number + AND + VALID_CARD + AND + TOKEN_API_CCG + CCGApi.token;
        // END_POINT has no leading slash, so agglomerationURL must end with one for the path to
        // join.
        mWebView.postUrl(agglomerationURL + END_POINT, finalStr.getBytes());
    }
}
