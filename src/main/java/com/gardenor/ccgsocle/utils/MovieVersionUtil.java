/*
 * Builds a display label from a showtime's version string and its 3D flag.
 */
package com.gardenor.ccgsocle.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.bratadex.model.interfaces.IExpressShowtime;
import com.gardenor.ccgsocle.R;

public class MovieVersionUtil {

    /**
     * When both are present, for example a version of "VO" plus 3D, they are formatted through
     * R.string.X_dash_X. When only one is present, that one is returned. When neither is, the
     * result is null, which callers must handle.
     */
    public static String createVersionTypeString(Context context, IExpressShowtime movieAppearance) {
        Resources resources = context.getResources();

        if (!TextUtils.isEmpty(movieAppearance.getVersion()) && movieAppearance.isIn3D()) {
            return resources.getString(R.string.X_dash_X, movieAppearance.getVersion(), resources.getString(R.string.three_d));
        } else if (!TextUtils.isEmpty(movieAppearance.getVersion())) {
            return movieAppearance.getVersion();
        } else if (movieAppearance.isIn3D()) {
            return resources.getString(R.string.three_d);
        } else {
            return null;
        }
    }
}
