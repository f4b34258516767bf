/*
 * Event list variant whose query matches the base one except that news is turned on. The
 * locality's code, the 20-item limit and the page counter stay the same.
 */
package com.gardenor.ccgsocle.views.listing.events;

import android.content.Context;
import android.util.AttributeSet;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.ILocality;

@SuppressWarnings("unused")
public class EventsVerticalListingContainerView extends BaseEventsVerticalListingContainerView {

    public EventsVerticalListingContainerView(Context context) {
        super(context);
    }

    public EventsVerticalListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventsVerticalListingContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Like the base builder, this advances the page counter on every call, so it should run once
     * per request.
     */
    @Override
    protected ApiRequestParams getApiRequestParams(ILocality currentLocality) {
        ApiRequestParams params = new ApiRequestParams();
        params.theaterCode = currentLocality.getFormattedCodeForAPI();
        params.limit = 20;
        params.page = incrementCurrentPage();
        params.upfrontEvent = false;
        params.news = true;
        return params;
    }

}
