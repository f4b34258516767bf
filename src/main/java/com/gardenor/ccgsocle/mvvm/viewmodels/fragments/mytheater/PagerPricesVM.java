/*
 * Concrete prices view-model. The price button opens a fixed fares page in WebViewActivity, and
 * the offers button opens SpecialOffersActivity.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater;

import android.net.Uri;
import android.view.View;

import com.bratadex.model.interfaces.ITheater;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.mytheater.SpecialOffersActivity;
import com.gardenor.ccgsocle.activities.webview.WebViewActivity;

public class PagerPricesVM extends BasePagerPricesVM {


    public PagerPricesVM(ITheater mTheater) {
        super(mTheater);
    }

    public void onPriceButtonClick(View view) {
        WebViewActivity.openMe(view.getContext(), getString(view.getContext(), R.string.fares), Uri.parse("https://www.theater.example/tarifs?app=1"));
    }

    public void onSpecialOffersClick(View v) {
        SpecialOffersActivity.openMe(v.getContext());
    }

    /**
     * Always visible, unlike the base test on the promo value. Through
     * getSpaceBetweenButtonsVisibility, the spacer is then always visible too.
     */
    @Override
    public int getSpecialOffersButtonVisibility() {
        return View.VISIBLE;
    }
}
