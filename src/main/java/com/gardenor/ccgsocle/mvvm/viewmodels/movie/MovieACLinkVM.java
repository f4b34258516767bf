/*
 * Drives a source-attribution link for a movie: it renders a colored HTML label and, on click,
 * opens the movie's deep link.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie;

import android.content.Context;
import android.text.Spanned;

import com.bratadex.model.interfaces.IMovie;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.DeepLinkResolver;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.ResourceUtil;

public class MovieACLinkVM extends BaseViewModel {

    private final IMovie mMovie;

    public MovieACLinkVM(IMovie movie) {
        this.mMovie = movie;
    }

    public Spanned getText(Context context) {
        // The label color resource is turned into an HTML color value and put into the string
        // template before the HTML is parsed.
        return ResourceUtil.getSpannedFromHtml(getString(context, R.string.source_allocine, ResourceUtil.getColorForHtml(context, R.color.textColorLabel)));
    }

    public void onClick(Context context) {
        DeepLinkResolver.openFromUri(context, mMovie.getAllocineDeeplink());
    }
}
