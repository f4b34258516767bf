/*
 * Shows the special-offer events for the theater set as the current secondary locality, as a bound
 * list. request asks the cached special-offers endpoint for that theater code with the
 * special-offer flag set. On success it hands the feed's events to onPageLoaded. Each Event cell
 * is then wrapped in a SpecialOfferVM and drawn with the special-offer item layout, and a separate
 * layout is shown when the list is empty.
 */
package com.gardenor.ccgsocle.views.listing.mytheater;

import android.content.Context;
import android.util.AttributeSet;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.IApiResultEventList;
import com.bratadex.model.interfaces.IFeedEventList;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView;
import com.gardenor.ccgsocle.mvvm.listing.mytheater.SpecialOfferVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.subscribe.SmartSubscriber;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.model.object.Event;

public class SpecialOffersListingContainerView extends SmartBindingListingContainerView {

    public SpecialOffersListingContainerView(Context context) {
        super(context);
    }

    public SpecialOffersListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialOffersListingContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void request(boolean clear) {
        ApiRequestParams params = new ApiRequestParams();
        // The theater code is read on each request, so a change of secondary locality applies from
        // the next load.
        params.theaterCode = LocalityManager.get().getCurrentSecondaryLocality().getCode();
        params.specialOffer = true;

        ApiObservableCache.INSTANCE.getSpecialOffers(params).subscribe(new SmartSubscriber<IApiResultEventList>(this) {
            @Override
            public void success(IApiResultEventList result) {
                // The feed is cast to IFeedEventList, so a feed of another type throws
                // ClassCastException here.
                onPageLoaded(((IFeedEventList) result.getFeed()).getEvents());
            }

            @Override
            public void error(Throwable error) {
            }
        });
    }

    @Override
    protected BaseViewModel getRealViewModel(BindingViewHolder holder, DataContainer cell, int position) {
        // The cast relies on each data cell holding an Event, the type that getInnerDataClass
        // reports.
        return new SpecialOfferVM((Event) cell.getData());
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Event.class;
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        return R.layout.item_special_offer;
    }

    @Override
    protected int getAdapterEmptyViewId() {
        return R.layout.item_empty_special_offers;
    }
}
