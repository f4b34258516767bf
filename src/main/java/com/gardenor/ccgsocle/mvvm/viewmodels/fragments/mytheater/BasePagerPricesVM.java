/*
 * Abstract view-model for the prices and special-offer buttons. Subclasses supply the click
 * handlers, and the base decides visibility from whether the theater has a promo or prices
 * web-view value.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bratadex.model.interfaces.ITheater;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

public abstract class BasePagerPricesVM extends BaseViewModel {
    protected final ITheater mTheater;

    public BasePagerPricesVM(ITheater mTheater) {
        this.mTheater = mTheater;
    }

    public abstract void onPriceButtonClick(View view);

    public String getSpecialOfferButtonText(Context context) {
        return context.getString(R.string.special_offers);
    }

    public abstract void onSpecialOffersClick(View view);

    public int getSpecialOffersButtonVisibility() {
        return TextUtils.isEmpty(mTheater.getPromoWebView()) ? View.GONE : View.VISIBLE;
    }

    public int getPricingButtonVisibility() {
        return TextUtils.isEmpty(mTheater.getPricesWebView()) ? View.GONE : View.VISIBLE;
    }

    /**
     * Calls getSpecialOffersButtonVisibility through dynamic dispatch, so a subclass override of
     * that method also shows or hides this space.
     */
    public int getSpaceBetweenButtonsVisibility() {
        return getSpecialOffersButtonVisibility();
    }
}
