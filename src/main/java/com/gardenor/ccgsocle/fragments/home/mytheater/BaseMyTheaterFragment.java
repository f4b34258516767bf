/*
 * Drives a theater screen whose view model is rebuilt whenever the current secondary locality
 * changes or the API answers for it. onCreate builds a first view model from the stored locality,
 * and onCreateView binds the layout and starts the request. Each answer replaces the view model,
 * carrying over the locality selector view model before rebinding. The single Subscription is
 * cancelled before every new request and when the view is destroyed.
 */
package com.gardenor.ccgsocle.fragments.home.mytheater;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.IFeedTheater;
import com.bratadex.model.interfaces.ITheater;
import com.bratadex.rx.subscriber.BaseSubscriber;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.fragments.base.TheatersOfAgglomerationSelectorFragment;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.BaseSelectorFragmentVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.PagedMyTheaterVM;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The my-cinema tab: the current theater (of the agglomeration, when the locality is one) from
 * the movie-data API, merged with what the locality knows of it, with its common block and its
 * prices pager. Until the API answers, it shows what the locality knows of the theater.
 */
public abstract class BaseMyTheaterFragment extends TheatersOfAgglomerationSelectorFragment implements CommonBlockMyTheaterVM.OnAlertActivatedListener {

    /**
     * The view model is replaced, never mutated, on each locality change or API answer.
     * getViewModel hands the current one to the selector base class.
     */
    private PagedMyTheaterVM mViewModel;
    private Subscription mSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is built before any view exists, from the stored locality, so
        // getViewModel has a value before the API answers.
        mViewModel = createViewModel(LocalityManager.get().getCurrentSecondaryLocality());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before requestTheater, because the answer writes its view model
        // into mDataBinding.
        initBinding(inflater, container, savedInstanceState);
        requestTheater();
        return mDataBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    private PagedMyTheaterVM createViewModel(ITheater theater) {
        return new PagedMyTheaterVM(theater, this, getChildFragmentManager(), hasSelector());
    }

    private void requestTheater() {
        // Cancels a request that is still running, so only the answer for the latest locality can
        // rebind.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        final ITheater secondaryLocality = LocalityManager.get().getCurrentSecondaryLocality();
        // With no locality set, nothing is requested, and the view model built in onCreate or
        // onUpdateLocality stays bound.
        if (secondaryLocality == null) {
            return;
        }
        ApiRequestParams params = new ApiRequestParams.Builder().theaterCode(secondaryLocality.getCode()).build();
        mSubscription = ApiObservableCache.INSTANCE.getTheater(params, secondaryLocality)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<IFeedTheater>() {
                    @Override
                    public void next(IFeedTheater feedTheater) {
                        PagedMyTheaterVM viewModel = createViewModel(feedTheater.getTheater());
                        // The new view model reuses the old one's locality selector view model, so
                        // the selector is carried over instead of rebuilt.
                        viewModel.setLocalitySelectorVM(mViewModel.getLocalitySelectorViewModel());
                        mViewModel = viewModel;
                        mDataBinding.setVariable(1, mViewModel);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    @Override
    protected void onUpdateLocality() {
        // Rebinds at once from the new locality, then asks the API again; its answer replaces this
        // view model in turn.
        mViewModel = createViewModel(LocalityManager.get().getCurrentSecondaryLocality());
        mDataBinding.setVariable(1, mViewModel);
        updateSelector(LocalityManager.get().getCurrentSecondaryLocality());
        requestTheater();
    }

    /**
     * The alert preference is already saved by the common block.
     */
    @Override
    public void onAlertActivated() {
    }

    @Override
    protected boolean hasSelector() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paged_my_theater;
    }

    @Override
    protected BaseSelectorFragmentVM getViewModel() {
        return mViewModel;
    }
}
