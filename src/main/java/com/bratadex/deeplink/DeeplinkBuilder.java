/*
 * Builds a deep-link URI from a fixed custom scheme, one path segment and a code query parameter.
 */
package com.bratadex.deeplink;

import android.net.Uri;

public class DeeplinkBuilder {

    private static final String AC_PARAMETER_CODE = "code";
    private static final String AC_SCHEME = "allocine";
    private static final String MOVIE_DEEPLINK_PATH = "movie";

    public static Uri buildAllocineMovieDeeplink(String movieCode){
        return buildAllocineDeeplink(MOVIE_DEEPLINK_PATH,movieCode);
    }

    private static Uri buildAllocineDeeplink(String path, String code){
        Uri.Builder uriBuilder = new Uri.Builder();
        // No authority is set, so the segment becomes the path rather than the host;
        // appendQueryParameter percent-encodes the code.
        return uriBuilder.scheme(AC_SCHEME)
                .appendPath(path)
                .appendQueryParameter(AC_PARAMETER_CODE,code)
                .build();
    }
}
