/*
 * Presents one Event as a special-offer list item. Each visibility getter hides its view with GONE
 * when the matching Event text is empty, and the description is converted from HTML into a
 * Spanned. The button opens the event link in the in-app web view.
 */
package com.gardenor.ccgsocle.mvvm.listing.mytheater;

import android.content.Context;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.webview.WebViewActivity;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.ResourceUtil;
import com.gardenor.local_sdk.model.object.Event;

public class SpecialOfferVM extends BaseViewModel {

    public static final int LAYOUT_ID = R.layout.item_special_offer;

    /**
     * Query suffix appended verbatim to the link URL, e.g. a URL ending in /offer is opened as
     * /offer?app=android.
     */
    private static final String TYPE_ANDROID = "?app=android";

    private Event mEvent;

    public SpecialOfferVM(Event event) {
        mEvent = event;
    }

    public String getTitle() {
        return mEvent.getTitle();
    }

    public int getTitleVisibility() {
        return TextUtils.isEmpty(mEvent.getTitle()) ? View.GONE : View.VISIBLE;
    }

    public String getSubtitle() {
        return mEvent.getSubtitle();
    }

    public int getSubtitleVisibility() {
        return TextUtils.isEmpty(mEvent.getSubtitle()) ? View.GONE : View.VISIBLE;
    }

    public Spanned getDescription() {
        return ResourceUtil.getSpannedFromHtml(mEvent.getDescription());
    }

    public int getDescriptionVisibility() {
        return TextUtils.isEmpty(mEvent.getDescription()) ? View.GONE : View.VISIBLE;
    }

    public void onButtonClick(Context context) {
        WebViewActivity.openMe(context, Uri.parse(mEvent.getLink().getUrl() + TYPE_ANDROID));

    }

    /**
     * Keyed on the same URL that onButtonClick opens, so the button shows only when the link has a
     * non-empty URL.
     */
    public int getButtonVisibility() {
        return TextUtils.isEmpty(mEvent.getLink().getUrl()) ? View.GONE : View.VISIBLE;
    }

    public String getPosterUrl() {
        return mEvent.getPoster();
    }
}
