/*
 * Wraps one IEvent as a bindable list cell. Visibility getters hide each row whose source value is
 * empty, value getters format the text, and onClick opens the event's link. The type label depends
 * on isAvp, which replaces the raw type with a capitalized preview string. Subclasses only supply
 * the event through the constructor.
 */
package com.gardenor.ccgsocle.mvvm.listing.events;

import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bratadex.model.constants.LinkType;
import com.bratadex.model.interfaces.IEvent;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.movie.BaseMovieActivity;
import com.gardenor.ccgsocle.activities.webview.WebViewActivity;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.ResourceUtil;
import com.gardenor.util.string.StringUtil;

public abstract class BaseEventVM extends BaseViewModel {

    /**
     * Query suffix appended verbatim to the link URL before it is opened in the web view.
     */
    private static final String TYPE_ANDROID = "?app=android";

    public static final int LAYOUT_ID = R.layout.item_event;
    /**
     * Compared against the lower-cased event type, so a type of "AVP" or "Avp" also counts.
     */
    private String AVP_TYPE = "avp";
    protected final IEvent mEvent;

    public BaseEventVM(IEvent event) {
        this.mEvent = event;
    }

    // visibilities
    public int getTitleVisibility() { return TextUtils.isEmpty(mEvent.getTitle()) ? View.GONE : View.VISIBLE; }
    /**
     * The shared row is shown when either the type or the site is visible, and hidden only when
     * both are.
     */
    public int getTypeAndSiteLayoutVisibility() { return getTypeVisibility() == View.VISIBLE || getSiteVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE; }
    public int getTypeVisibility() { return TextUtils.isEmpty(mEvent.getType()) ? View.GONE : View.VISIBLE; }
    public int getSiteVisibility() { return mEvent.getSite() != null && !TextUtils.isEmpty(mEvent.getSite().getName()) ? View.VISIBLE : View.GONE; }
    public int getSubtitleVisibility() { return TextUtils.isEmpty(mEvent.getSubtitle()) ? View.GONE : View.VISIBLE; }
    /**
     * The description row is hidden whatever the event's description holds.
     */
    public int getDescriptionVisibility() { return View.GONE; }

    // values
    public String getTitle() { return mEvent.getTitle(); }
    public String getType() {
        if (isAvp()) {
            return StringUtil.capitalize(getString(R.string.preview));
        } else {
            return StringUtil.capitalize(mEvent.getType());
        }
    }
    public String getSite() { return StringUtil.capitalize(mEvent.getSite().getName()); }
    public Spanned getDescription() { return ResourceUtil.getSpannedFromHtml(StringUtil.capitalize(mEvent.getDescription())); }
    public String getSubtitle() { return mEvent.getSubtitle(); }
    public String getPosterUrl() { return mEvent.getPoster(); }

    /**
     * A null link does nothing. A URL takes precedence over the link type. A movie link with no
     * URL opens the movie page, using the bg_image view. Any other link type is ignored.
     */
    public void onClick(View view) {
        if (mEvent.getLink() == null) {
            return;
        }
        if (mEvent.getLink().getUrl() != null) {
            WebViewActivity.openMe(view.getContext(), Uri.parse(mEvent.getLink().getUrl() + TYPE_ANDROID));
        } else {
            if (mEvent.getLink().getLinkType() == LinkType.MOVIE) {
                ImageView iv = view.findViewById(R.id.bg_image);
                BaseMovieActivity.openMe(view.getContext(), mEvent.getLink().getMovie(), iv);
            }
        }
    }

    public Boolean isAvp() {
        return mEvent.getType() != null && mEvent.getType().toLowerCase().equals(AVP_TYPE);
    }

}
