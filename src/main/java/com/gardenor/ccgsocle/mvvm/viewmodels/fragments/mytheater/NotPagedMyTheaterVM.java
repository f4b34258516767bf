/*
 * Theater view-model for the single-page layout. It adds a visibility flag for the prices block
 * and builds a PagerPricesVM for the theater passed in.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater;

import android.text.TextUtils;
import android.view.View;

import com.bratadex.model.interfaces.ITheater;

public class NotPagedMyTheaterVM extends BaseMyTheaterVM {
    private final ITheater mTheatre;

    public NotPagedMyTheaterVM(ITheater theaterToShow, CommonBlockMyTheaterVM.OnAlertActivatedListener alertActivatedListener, boolean showSelectorLayout) {
        super(theaterToShow, alertActivatedListener, showSelectorLayout);
        this.mTheatre = theaterToShow;
    }

    /**
     * Gives GONE when there is no theater. Otherwise the block shows when either the prices or the
     * promo web-view value is non-empty.
     */
    public int getGlobalLayoutVisibility() {
        return mTheater == null ? View.GONE : !TextUtils.isEmpty(mTheater.getPricesWebView())
                || !TextUtils.isEmpty(mTheater.getPromoWebView()) ? View.VISIBLE : View.GONE;
    }

    /**
     * Each call returns a new instance.
     */
    public BasePagerPricesVM getPricesVM() {
        return new PagerPricesVM(mTheatre);
    }
}
