/*
 * Shows a card's details and then enriches them with extra information fetched from the API.
 * getInstance stores the card in the fragment arguments, and onCreate reads it back before the
 * view is built. The view is first bound to a view model without card info. Once the view exists,
 * request calls checkCard, and each success rebinds a new view model carrying the returned info.
 * The error view, content and progress bar are wrapped in a LoaderDelegate that the fragment
 * exposes as an ILoadable to the subscriber, and the error view's reload button repeats the
 * request.
 */
package com.gardenor.ccgsocle.fragments.cardholder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.IApiResultCardInfo;
import com.bratadex.model.interfaces.ICard;
import com.bratadex.model.interfaces.ICardInfo;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.databinding.FragmentCardDetailsBinding;
import com.gardenor.ccgsocle.delegates.ILoadable;
import com.gardenor.ccgsocle.delegates.LoaderDelegate;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.cards.CardDetailsFragmentVM;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.ccgsocle.utils.subscribe.SmartSubscriber;
import com.gardenor.ccgsocle.views.base.ErrorView;
import com.gardenor.ccgsocle.views.error.CardDetailsErrorView;
import com.gardenor.local_sdk.api.classic.ApiObservable;

public class CardDetailsFragment extends BaseFragment implements ILoadable {

    //  region members

    private ICard mCard;
    /**
     * Kept so that request's success callback can replace the bound view model.
     */
    private FragmentCardDetailsBinding mBinding;
    /**
     * Null until onCreateView runs, so getLoaderDelegate returns null before then.
     */
    private LoaderDelegate mLoaderDelegate;

    //  endregion members
    //  region static methods

    public static CardDetailsFragment getInstance(ICard card) {

        CardDetailsFragment fragment = new CardDetailsFragment();
        // The card is stored in the arguments, which Android restores on recreation, so onCreate
        // can always read it back.
        new BundleManager().attachCard(card).into(fragment);

        return fragment;
    }

    //  endregion
    //  region implementation fragment

    @Override
    public LoaderDelegate getLoaderDelegate() {

        return mLoaderDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        BundleManager b = new BundleManager().from(this);
        mCard = b.extractCard();

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_card_details, container, false);
        // No card info exists yet, so the screen first shows only the card; request fills in the
        // rest.
        mBinding.setViewModel(new CardDetailsFragmentVM(mCard, null));

        View view = mBinding.getRoot();

        CardDetailsErrorView errorView = view.findViewById(R.id.error_view);
        errorView.setOnErrorButtonReloadClickedListener(new ErrorView.OnErrorButtonReloadClickedListener() {
            @Override
            public void onErrorButtonReloadClickedListener() {
                // Reload reruns the same checkCard request with the same card info.
                request();
            }
        });

        errorView.setData(mCard);

        //  inits the loader delegation with the error view, the content and the loader
        ViewGroup vgContent = view.findViewById(R.id.content);
        ProgressBar pgLoader = view.findViewById(R.id.loader);
        mLoaderDelegate = new LoaderDelegate(errorView, vgContent, pgLoader);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started here rather than in onCreate, so mBinding and mLoaderDelegate are already set
        // when the callbacks run.
        request();
    }

    //  endregion
    //  region private methods

    /**
     * Requests the card's additional information and updates the view model with it
     */
    private void request() {

        ApiRequestParams params = new ApiRequestParams();

        params.cardInfo = mCard.getCardInfo();
        // The subscriber receives this fragment as an ILoadable, which gives it the loader
        // delegate; error adds nothing on top of that.
        ApiObservable.INSTANCE.checkCard(params).subscribe(new SmartSubscriber<IApiResultCardInfo>(this) {
            @Override
            public void success(IApiResultCardInfo iApiResultCardInfo) {

                ICardInfo cardInfo = iApiResultCardInfo.getSpecificWrapper();

                // A new view model is built on every success rather than changing the old one, and
                // setting it rebinds the whole layout.
                CardDetailsFragmentVM vm = new CardDetailsFragmentVM(mCard, cardInfo);
                mBinding.setViewModel(vm);
            }

            @Override
            public void error(Throwable throwable) {

            }
        });
    }

    //  endregion
}
