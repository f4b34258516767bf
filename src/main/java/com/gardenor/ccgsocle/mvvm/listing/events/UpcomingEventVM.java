/*
 * Binds one upcoming Event to its cell: poster, title and capitalized subtitle come straight from
 * the event, and the more-infos button opens the event's link. onMoreInfosButtonClick expects a
 * non-null link, which getMoreInfosButtonVisibility provides by hiding the button otherwise.
 */
package com.gardenor.ccgsocle.mvvm.listing.events;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bratadex.model.constants.LinkType;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.movie.BaseMovieActivity;
import com.gardenor.ccgsocle.activities.webview.WebViewActivity;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.local_sdk.model.object.Event;
import com.gardenor.util.string.StringUtil;

public class UpcomingEventVM extends BaseViewModel {

    private static final String TYPE_ANDROID = "?app=android";

    public static final int LAYOUT_ID = R.layout.item_upcoming_event;

    private Event mEvent;
    public UpcomingEventVM(Event event) {
        this.mEvent = event;
    }

    // bindings
    public String getPosterUrl() {
        return mEvent.getPoster();
    }
    public String getTitleText() {
        return mEvent.getTitle();
    }
    public String getSubtitleText() {
        return StringUtil.capitalize(mEvent.getSubtitle());
    }
    public int getMoreInfosButtonVisibility() {
        return mEvent.getLink() == null ? View.GONE : View.VISIBLE;
    }
    /**
     * A URL takes precedence and opens in the web view with the Android query suffix. Without one,
     * only a movie link opens the movie page, using the passed image view.
     */
    public void onMoreInfosButtonClick(View view, ImageView iv) {
        if (mEvent.getLink().getUrl() != null) {
            // open URL
            String url = mEvent.getLink().getUrl();
            WebViewActivity.openMe(view.getContext(),Uri.parse(url+TYPE_ANDROID));
        } else {
            // open movie view
            if(mEvent.getLink().getLinkType() == LinkType.MOVIE){
                BaseMovieActivity.openMe(view.getContext(), mEvent.getLink().getMovie(),iv);
            }
        }
    }

}
