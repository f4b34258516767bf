/*
 * Shows a list of localities in a recycler view and reports the user's pick to an
 * OnLocalitySelectedListener; the rows are agglomerations with their theaters, single theaters and
 * optional title headers. request loads the network through ApiObservableCache and stores its
 * localities in LocalityManager. It can sort them by the user's location, then builds the rows in
 * prepareData and passes them to loadList once the stream completes. Row types are chosen in
 * getAdapterCellViewType, mapped to layouts in getAdapterCellViewLayoutId and bound in
 * getRealViewModel. Every bind reads the shared fields mExpandedPosition, mLocalitySelected and
 * mCurrentQuery, so the click handler and loadList call notifyDataSetChanged after changing the
 * expanded position.
 */
package com.gardenor.ccgsocle.views.listing.selector;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.IAgglomeration;
import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.INetwork;
import com.bratadex.model.interfaces.ITheater;
import com.bratadex.model.ui_models.ProgressUi;
import com.bratadex.model.ui_models.ProgressUiModel;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.databinding.ItemAggloHeaderBinding;
import com.gardenor.ccgsocle.databinding.ItemAllTheatersOfAggloBinding;
import com.gardenor.ccgsocle.databinding.ItemTheaterOfAggloBinding;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView;
import com.gardenor.ccgsocle.mvvm.listing.selector.AggloHeaderVM;
import com.gardenor.ccgsocle.mvvm.listing.selector.AllTheatersOfAggloVM;
import com.gardenor.ccgsocle.mvvm.listing.selector.BaseLocalityVM;
import com.gardenor.ccgsocle.mvvm.listing.selector.TheaterOfAggloVM;
import com.gardenor.ccgsocle.mvvm.listing.selector.UniqueTheaterVM;
import com.gardenor.ccgsocle.mvvm.listing.tocome.TitleVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.LocalitySearchHelper;
import com.gardenor.ccgsocle.utils.UserLocationHelper;
import com.gardenor.ccgsocle.utils.parcelables.StringParcelable;
import com.gardenor.ccgsocle.utils.subscribe.ProgressUiSubscriber;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.model.object.Locality;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocalitySelectorListingContainerView extends SmartBindingListingContainerView implements BaseLocalityVM.OnLocalityClickListener {
    /**
     * Bundle key for mExpandedPosition; SELECTED_LOCALITY below is the key for mLocalitySelected.
     */
    public static final String EXPANDED_POSITION = "EXPANDED_POSITION";
    private static final String SELECTED_LOCALITY = "SELECTED_LOCALITY";
    /**
     * View type ids returned by getAdapterCellViewType and mapped to layouts by
     * getAdapterCellViewLayoutId; both switches must change together when a type is added.
     */
    private static final int TYPE_AGGLOMERATION = 0;
    private static final int TYPE_HEADER_NEAR_ME = 1;
    private static final int TYPE_LOCALITY = 2;
    private static final int TYPE_HEADER_OTHER = 3;
    private static final String TAG = "LocalitySelectorListing";

    /**
     * Last network emitted by request; handleLocationReceived reads it, so it must be set before a
     * location arrives.
     */
    private INetwork mNetwork;
    /**
     * Locality shown as selected; each view model receives it at bind time, and loadList scrolls
     * to it.
     */
    private ILocality mLocalitySelected;
    private OnLocalitySelectedListener mOnLocalitySelectedListener;
    /**
     * Adapter position of the expanded agglomeration row, or -1 when none is expanded.
     */
    private int mExpandedPosition = -1;
    /**
     * Zero lists all localities with the current locality selected; any other value lists the
     * theaters of the current locality with the secondary locality selected.
     */
    private int mLocalityListingType;
    /**
     * Last non-null location given to handleLocationReceived; prepareData only builds headers when
     * it is set.
     */
    private Location userLocation;
    /**
     * Filter text applied to the theater rows inside each agglomeration row when it is bound.
     */
    private String mCurrentQuery = "";

    public interface OnLocalitySelectedListener {
        void onLocalitySelected(ILocality locality);

        void onNoLocalitySelected();
    }

    public LocalitySelectorListingContainerView(Context context) {
        super(context);
    }

    public LocalitySelectorListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalitySelectorListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasBanner() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mLocalitySelected is stored as a Parcelable, so it can be restored after the view is
        // recreated.
        outState.putParcelable(SELECTED_LOCALITY, mLocalitySelected);
        outState.putInt(EXPANDED_POSITION, mExpandedPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        mLocalitySelected = savedState.getParcelable(SELECTED_LOCALITY);
        // getInt returns 0 when the key is absent, which would mark the first row as expanded
        // rather than -1.
        mExpandedPosition = savedState.getInt(EXPANDED_POSITION);
    }

    @Override
    protected void request(boolean shouldLoadData) {
        LocalityManager localityMan = LocalityManager.get();
        ApiRequestParams requestParams = new ApiRequestParams();
        // Fixed theater code sent with every localities request.
        requestParams.theaterCode = "P9022";
        List<ILocality> localities = new ArrayList<>();
        List<Parcelable> data = new ArrayList<>();
        ApiObservableCache.INSTANCE.localities(requestParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<INetwork>() {
                @Override
                public void call(INetwork network) {
                    // Cache the network for handleLocationReceived and store its unsorted
                    // localities in the manager right away, so the manager is filled even when no
                    // location follows.
                    mNetwork = network;
                    localityMan.setLocalityList(network.getLocalities());
                }
            })
            .flatMap(new Func1<INetwork, Observable<Location>>() {
                @Override
                public Observable<Location> call(INetwork network) {
                    if (shouldRequestUserLocation()) {
                        // A location is emitted only when shouldRequestUserLocation is true;
                        // otherwise Observable.empty() ends this branch with no item, so the next
                        // doOnNext and the ProgressUiModel(false) mapping never run.
                        return new UserLocationHelper(getContext()).subscribe();
                    } else {
                        return Observable.empty();
                    }
                }
            })
            .doOnNext(new Action1<Location>() {
                @Override
                public void call(Location newUserLocation) {
                    List<? extends ILocality> sortedLoc = handleLocationReceived(newUserLocation, localityMan);
                    // Falls back to the network's own order if no sorted list comes back.
                    localities.addAll(sortedLoc != null ? sortedLoc : mNetwork.getLocalities());
                }
            })
            .doOnCompleted(new Action0() {
                @Override
                public void call() {
                    // We prepare data after having ALL information: user location and theaters

                    data.addAll(prepareData(LocalityManager.get(), localities));
                }
            })
            .flatMap(new Func1<Location, Observable<ProgressUiModel>>() {
                @Override
                public Observable<ProgressUiModel> call(Location location) {
                    return Observable.just(new ProgressUiModel(false));
                }
            })
            .startWith(new ProgressUiModel(true))
            .subscribe(new ProgressUiSubscriber<ProgressUi>(this, getContext()) {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // loadList runs after super.onCompleted so the rows built in doOnCompleted are
                    // already in data.
                    loadList(data);
                }
            });
    }

    private List<? extends ILocality> handleLocationReceived(Location location, LocalityManager localityMan) {
        List<? extends ILocality> sortedLoc;
        // With a location, localities are sorted by distance only when the network reports some
        // close to the user; otherwise, or with a null location, the network order is kept.
        if (location != null) {
            userLocation = location;
            if (mNetwork.hasCloseToUserLocations(userLocation)) {
                sortedLoc = mNetwork.sortLocationsByDistanceFromUser(userLocation);
            } else {
                sortedLoc = mNetwork.getLocalities();
            }
        } else {
            sortedLoc = mNetwork.getLocalities();
        }
        // The manager is updated in every case, so search and prepareData see the same order as
        // the list.
        localityMan.setLocalityList(sortedLoc);
        return sortedLoc;
    }

    private void loadList(List<? extends Parcelable> data) {
        resetView();
        onPageLoaded(data);
        if (mLocalitySelected != null) {
            // Posted so the adapter has taken the new page before the position is looked up and
            // scrolled to.
            getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    // get adapter view position of localitySelected & scroll to this position
                    mExpandedPosition = findLocalityPosition(mLocalitySelected) + getAdapter().getScrollableHeaderCount();
                    getAdapter().notifyDataSetChanged();
                    getRecyclerView().scrollToPosition(mExpandedPosition);
                }
            });
        }
    }

    /**
     * get the locality position in the listing view items, first we look for the locality itself, then if it's a UniqueTheater Locality we look for the parent agglo
     *
     * @param locality the Selected Locality
     * @return the position in the recyclerView adapter data, returns -1 If not found
     */
    private int findLocalityPosition(ILocality locality) {
        // Matches by code, first among ILocality rows, then among the theaters of agglomeration
        // rows.
        if (IterUtil.isEmpty(mData)) {
            return -1;
        }
        int count = mData.size();
        for (int i = 0; i < count; i++) {
            // A direct row match wins, so an agglomeration row whose code matches is returned
            // before its theaters are searched.
            if (mData.get(i) instanceof ILocality && ((ILocality) mData.get(i)).getCode().equals(locality.getCode())) {
                return i;
            }
        }
        // if not found, look for the parent Agglo if it's an uniqueTheater locality
        return findParentAgglomerationPosition(locality);
    }

    private int findParentAgglomerationPosition(ILocality locality) {
        int count = mData.size();
        for (int i = 0; i < count; i++) {
            if (mData.get(i) instanceof IAgglomeration) {
                // Returns the agglomeration row index when one of its theaters shares the
                // locality's code, so a selected theater expands its parent row.
                List<? extends ITheater> theaters = ((IAgglomeration) mData.get(i)).getTheaters();
                for (ITheater theater : theaters) {
                    if (theater.getCode().equals(locality.getCode())) {
                        return i;
                    }
                }
            }
        }
        // Not found
        return -1;
    }

    @Override
    public void onLocalityClick(View view, ILocality locality, boolean isFromSelection) {
        // A null locality reports that nothing was selected.
        if (locality == null) {
            mOnLocalitySelectedListener.onNoLocalitySelected();
            return;
        }
        LocalityManager localityMan = LocalityManager.get();
        // Plain localities, and agglomerations picked from their inner rows (isFromSelection),
        // count as a selection; tapping the current locality again reports no selection instead of
        // reselecting it.
        if (!(locality instanceof IAgglomeration) || isFromSelection) {
            if (localityMan.getCurrentLocality() != null && locality.getCode().equals(localityMan.getCurrentLocality().getCode())) {
                mOnLocalitySelectedListener.onNoLocalitySelected();
            } else {
                mOnLocalitySelectedListener.onLocalitySelected(locality);
            }
        } else {
            // Tapping an agglomeration header toggles its expansion: the same position collapses
            // to -1, any other position becomes the single expanded row, and the adapter is
            // refreshed so rows rebind with the new position.
            int tempPosition = mRecyclerView.getChildAdapterPosition(view);
            if (mExpandedPosition != -1) {
                getAdapter().notifyDataSetChanged();
            }
            if (mExpandedPosition == tempPosition) {
                mExpandedPosition = -1;
            } else {
                getAdapter().notifyDataSetChanged();
                mExpandedPosition = tempPosition;
            }
        }
    }

    @Override
    protected boolean shouldSaveData() {
        return false;
    }

    @Override
    protected int getAdapterCellViewType(DataContainer container, int position) {
        // Agglomerations are also ILocality, so this check must come before the ILocality check
        // below or they would be drawn as single theaters.
        if (container.getData() instanceof IAgglomeration) {
            return TYPE_AGGLOMERATION;
        }
        // Add different header page regarding of the position, if position = 0 => near ME headers
        if (container.getData() instanceof StringParcelable && position == 0) {
            return TYPE_HEADER_NEAR_ME;
        }
        if (container.getData() instanceof StringParcelable && position >= 1) {
            return TYPE_HEADER_OTHER;
        }
        // simple cinema theater
        if (container.getData() instanceof ILocality) {
            return TYPE_LOCALITY;
        }
        return super.getAdapterCellViewType(container, position);
    }

    @Override
    protected BaseViewModel getRealViewModel(BindingViewHolder holder, DataContainer container, int viewType) {
        switch (viewType) {
            case TYPE_AGGLOMERATION:
                // Agglomeration data is used both as ILocality for the header view model and as
                // IAgglomeration for its theater list.
                ILocality gis = (ILocality) container.getData();
                AggloHeaderVM viewModelListingLocality = new AggloHeaderVM(gis, mLocalitySelected, this, mExpandedPosition,
                    holder.getAdapterPosition());
                LayoutInflater ihInflater = LayoutInflater.from(getContext());
                ItemAggloHeaderBinding headerBinding = (ItemAggloHeaderBinding) holder.getBinding();
                ViewGroup theaterOfAggloId = headerBinding.theaterOfAggloId;
                // The holder may be recycled from another agglomeration, so its child rows are
                // cleared before new ones are added.
                theaterOfAggloId.removeAllViews();

                // ALL THEATERS OF AGGLOMERATION
                theaterOfAggloId.addView(createAllLocalityViewForAgglo((IAgglomeration) gis, ihInflater, theaterOfAggloId));

                // For each theater of Agglomeration create a theaterId to give the information of each theater
                for (ITheater theater : ((IAgglomeration) gis).getTheaters()) {
                    // A theater row is added when the query matches the theater name, its city or
                    // the agglomeration name, so a match on the agglomeration keeps all of its
                    // theaters.
                    if (LocalitySearchHelper.matchQuery(theater.getName(), mCurrentQuery) || LocalitySearchHelper.matchQuery(theater.getCity(), mCurrentQuery)
                        || LocalitySearchHelper.matchQuery(gis.getName(), mCurrentQuery)) {
                        ItemTheaterOfAggloBinding theaterOfAgglo = DataBindingUtil.inflate(ihInflater, R.layout.item_theater_of_agglo, theaterOfAggloId, false);
                        TheaterOfAggloVM theaterOfAggloVM = new TheaterOfAggloVM(theater, mLocalitySelected, this);
                        theaterOfAgglo.setViewModel(theaterOfAggloVM);
                        theaterOfAggloId.addView(theaterOfAgglo.getRoot());
                    }
                }
                return viewModelListingLocality;
            case TYPE_LOCALITY:
                return new UniqueTheaterVM((ILocality) container.getData(), mLocalitySelected, this);
            case TYPE_HEADER_NEAR_ME:
            case TYPE_HEADER_OTHER:
                return new TitleVM((StringParcelable) container.getData());
            default:
                // Unknown view types fall back to a single-theater model, matching the default
                // layout in getAdapterCellViewLayoutId.
                return new UniqueTheaterVM((ILocality) container.getData(), mLocalitySelected, this);
        }
    }

    private View createAllLocalityViewForAgglo(IAgglomeration localityForAgglomeration, LayoutInflater theaterOfAggloInflater, ViewGroup theaterOfAggloId) {
        // Inflated unattached (false) because the caller adds the root to the container itself.
        ItemAllTheatersOfAggloBinding binding = DataBindingUtil.inflate(theaterOfAggloInflater, R.layout.item_all_theaters_of_agglo, theaterOfAggloId, false);
        AllTheatersOfAggloVM theaterOfAggloVM = new AllTheatersOfAggloVM(localityForAgglomeration, mLocalitySelected, this);
        binding.setViewModel(theaterOfAggloVM);
        return binding.getRoot();
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Locality.class;
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        switch (viewType) {
            case TYPE_AGGLOMERATION:
                return R.layout.item_agglo_header;
            case TYPE_HEADER_OTHER:
            case TYPE_HEADER_NEAR_ME:
                return R.layout.item_title_colored;
            case TYPE_LOCALITY:
            default:
                return R.layout.item_theater;
        }
    }

    @Override
    protected int getAdapterEmptyViewId() {
        return R.layout.item_showtimes_empty;
    }

    public void setOnTheaterClickListener(OnLocalitySelectedListener mOnLocalitySelectedListener) {
        this.mOnLocalitySelectedListener = mOnLocalitySelectedListener;
    }

    public void onQueryTextChange(String newText) {
        // The query is stored before reloading so agglomeration rows bound from the new page
        // filter their theaters with it.
        mCurrentQuery = newText;
        resetView();
        // Searches the manager's current list rather than the network; a null result shows an
        // empty page.
        List<ILocality> result = LocalitySearchHelper.findLocalityWithText(newText, LocalityManager.get().getLocalities());
        onPageLoaded(result != null ? result : new ArrayList<ILocality>());
    }

    public void setLocalityListingType(int type) {
        this.mLocalityListingType = type;
    }

    public void onUserLocationPermissionGranted() {
        // With no data loaded yet a full request runs; otherwise only the location is fetched and
        // the loaded network is reused.
        if (getData() == null) {
            request(true);
        } else {
            final LocalityManager localityManager = LocalityManager.get();
            new UserLocationHelper(getContext())
                .subscribe()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Location, List<Parcelable>>() {
                    @Override
                    public List<Parcelable> call(Location location) {
                        // Sorts the stored network by the new location and rebuilds the rows,
                        // headers included when prepareData allows them.
                        return prepareData(localityManager, handleLocationReceived(location, localityManager));
                    }
                })
                .subscribe(new Action1<List<Parcelable>>() {
                    @Override
                    public void call(final List<Parcelable> data) {
                        switchData(data);
                        getRecyclerView().post(new Runnable() {
                            @Override
                            public void run() {
                                // If the list sits with row 1 as its first fully visible row, it
                                // scrolls back to 0 so the first row shows.
                                if (getRecyclerView().getLayoutManager() instanceof LinearLayoutManager
                                    && ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 1) {
                                    getRecyclerView().getLayoutManager().scrollToPosition(0);
                                }
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        }
    }

    // User location lookup is currently disabled
    private boolean shouldRequestUserLocation() {
        return false;
    }

    private List<Parcelable> prepareData(LocalityManager localityMan, List<? extends ILocality> localities) {
        List<Parcelable> data = new ArrayList<>();
        // Header rows are built only when location sorting is enabled and a location has been
        // received; as written shouldRequestUserLocation returns false, so only the plain branch
        // runs.
        if (shouldRequestUserLocation() && userLocation != null) {
            boolean hasNearLoc = false;
            boolean hasOtherLoc = false;

            for (int i = 0; i < localities.size(); i++) {
                ILocality localitySorted = localities.get(i);

                //First Case: HeaderNearMe & first data in response from request for sorted locations of Near Me
                if (i == 0 && localitySorted.isCloseToUserLocation(userLocation.getLatitude(), userLocation.getLongitude())) {
                    data.add(new StringParcelable(getContext().getString(R.string.cinemas_near_you)));
                    data.add(localitySorted);
                    hasNearLoc = true;

                    //Second Case: Localities following an already added header
                } else if ((hasNearLoc && localitySorted.isCloseToUserLocation(userLocation.getLatitude(), userLocation.getLongitude()))
                    || (hasOtherLoc && !localitySorted.isCloseToUserLocation(userLocation.getLatitude(), userLocation.getLongitude()))) {
                    data.add(localitySorted);

                    //Third Case: HeaderOther + Other Localities
                } else if (hasNearLoc && !localitySorted.isCloseToUserLocation(userLocation.getLatitude(), userLocation.getLongitude())) {
                    data.add(new StringParcelable(getContext().getString(R.string.other_cinemas)));
                    data.add(localitySorted);
                    hasOtherLoc = true;

                    //Last Case default: When theaters from Response are not relative to neighbouring
                } else {
                    // Reached when the first locality is not close; both flags then stay false, so
                    // every later locality lands here too and the list has no headers.
                    mLocalitySelected = mLocalityListingType == 0 ? localityMan.getCurrentLocality() : localityMan.getCurrentSecondaryLocality();
                    data.add(localitySorted);
                }
            }
        } else {
            // The plain branch ignores the localities argument and reads LocalityManager, which
            // request and handleLocationReceived have already filled.
            if (mLocalityListingType == 0) {
                mLocalitySelected = localityMan.getCurrentLocality();
                data.addAll(localityMan.getLocalities());
            } else {
                mLocalitySelected = localityMan.getCurrentSecondaryLocality();
                data.addAll(localityMan.getTheatersOfCurrentLocality());
            }
        }
        return data;
    }
}
