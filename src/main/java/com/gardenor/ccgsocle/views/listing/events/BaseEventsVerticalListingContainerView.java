/*
 * Abstract base for a paged vertical list of events in the current locality. request asks the
 * cached API for a page built by getApiRequestParams, which advances the page counter on each
 * call. It then sorts the events with EventOrderComparator and hands them to onPageLoaded.
 * Subclasses change the query by overriding getApiRequestParams. Every row is an EventVM in
 * item_event, and the list carries a header ad banner set up through BumbleAdManager.
 */
package com.gardenor.ccgsocle.views.listing.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.IApiResultEventList;
import com.bratadex.model.interfaces.IEvent;
import com.bratadex.model.interfaces.IFeedEventList;
import com.bratadex.model.interfaces.ILocality;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.gardenor.ccgsocle.BaseMainApplication;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView;
import com.gardenor.ccgsocle.mvvm.listing.events.EventVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.BumbleAdManager;
import com.gardenor.ccgsocle.utils.RxAction.AutoReloadFragmentOnSuccess;
import com.gardenor.ccgsocle.utils.comparators.EventOrderComparator;
import com.gardenor.ccgsocle.utils.subscribe.SmartSubscriber;
import com.gardenor.ccgsocle.views.listing.base.itemdecorations.EventsSpaceItemDecoration;
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.model.object.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseEventsVerticalListingContainerView extends SmartBindingListingContainerView {

    public BaseEventsVerticalListingContainerView(Context context) {
        super(context);
    }

    public BaseEventsVerticalListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEventsVerticalListingContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Marks the list as paged; the page number sent comes from incrementCurrentPage in
     * getApiRequestParams.
     */
    @Override
    public boolean isPageable() {
        return true;
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Event.class;
    }

    @Override
    protected void request(boolean isLoadMore) {
        // Without a current locality there is no theater code to query, so nothing is requested.
        ILocality currentLocality = LocalityManager.get().getCurrentLocality();
        if (currentLocality == null) {
            return;
        }

        // AutoReloadFragmentOnSuccess runs on each result before the subscriber's success handler.
        ApiObservableCache.INSTANCE.getEvents(getApiRequestParams(currentLocality))
                .doOnNext(new AutoReloadFragmentOnSuccess<IApiResultEventList>(this))
                .subscribe(new SmartSubscriber<IApiResultEventList>(this) {
                    @Override
                    public void success(IApiResultEventList iApiResultEventList) {
                        // The feed is cast to IFeedEventList, and its event list is sorted in
                        // place before being shown.
                        List<? extends IEvent> events = ((IFeedEventList) iApiResultEventList.getFeed()).getEvents();
                        Collections.sort(events, new EventOrderComparator());

                        onPageLoaded(events);
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }
                });
    }

    /**
     * Keeps, in their original order, the events whose getView() equals view. For example, views
     * [a, b, a] filtered by "a" keep the first and third events. equals is called on each event's
     * view, so those views have to be non-null.
     */
    public ArrayList<IEvent> filteredList(List<? extends IEvent> originalList, String view) {
        ArrayList<IEvent> filteredList = new ArrayList<>();
        for (IEvent event : originalList) {
            if (event.getView().equals(view)) {
                filteredList.add(event);
            }
        }
        return filteredList;
    }

    /**
     * Query for 20 events of the locality's theater code, with upfrontEvent and news off. Each
     * call advances the current page, so it should be called once per request.
     */
    protected ApiRequestParams getApiRequestParams(ILocality currentLocality) {
        ApiRequestParams params = new ApiRequestParams();
        params.theaterCode = currentLocality.getFormattedCodeForAPI();
        params.limit = 20;
        params.page = incrementCurrentPage();
        params.upfrontEvent = false;
        params.news = false;
        return params;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new EventsSpaceItemDecoration(15, 0);
    }

    @Override
    protected BaseViewModel getRealViewModel(BindingViewHolder bindingViewHolder, DataContainer dataContainer, int viewType) {
        return new EventVM((IEvent) dataContainer.getData());
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        return R.layout.item_event;
    }

    @Override
    protected boolean shouldSaveData() {
        return false;
    }

    @Override
    protected int getAdapterEmptyViewId() {
        return R.layout.item_events_empty;
    }

    /**
     * Clears the rows and requests a page again, for example when the locality changes.
     */
    public void updateList() {
        resetView();
        requestPage(true);
    }

    @Override
    public EasyDfpBannerArgs getDfpBannerArgs() {
        // The banner arguments use the activity the application reports as current.
        return BumbleAdManager.Companion.getDfpBannerArgs("YOUR_AD_UNIT_ID",
                "header", BaseMainApplication.instance.getCurrentActivity(), null);

    }

    @Override
    public void onBannerLoaded(View adView) {
        super.onBannerLoaded(adView);
        // The superclass handles the banner first, then BumbleAdManager applies its defaults. The
        // cast means the banner view must be an AdManagerAdView.
        BumbleAdManager.Companion.setBannerDefaults(BaseMainApplication.instance.getCurrentActivity(), (AdManagerAdView)adView);
    }

    @Override
    public void onBannerClicked(View adView) {
        super.onBannerClicked(adView);
    }
}
