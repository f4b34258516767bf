/*
 * Shared view-model base for a theater screen. It holds the theater and the alert listener, hands
 * both to a new CommonBlockMyTheaterVM, and derives the cover image, its visibility and a layout
 * guideline percentage from whether the theater has a cover image URL.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater;

import android.text.TextUtils;
import android.view.View;

import com.bratadex.model.interfaces.ITheater;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.BaseSelectorFragmentVM;
import com.gardenor.ccgsocle.views.base.AlertButton;

public class BaseMyTheaterVM extends BaseSelectorFragmentVM {
    protected final ITheater mTheater;
    private final CommonBlockMyTheaterVM.OnAlertActivatedListener mOnAlertActivatedListener;

    BaseMyTheaterVM(ITheater theaterToShow, CommonBlockMyTheaterVM.OnAlertActivatedListener alertActivatedListener, boolean showSelectorLayout) {
        super(showSelectorLayout);
        this.mTheater = theaterToShow;
        this.mOnAlertActivatedListener = alertActivatedListener;
    }

    public static void setInitialAlertStatus(AlertButton alertButton, boolean status) {
        alertButton.setInitiallyOnAlert(status);
    }

    /**
     * Each call builds a new block view-model, and every one of them gets the same theater and
     * listener, so they all read the same data.
     */
    public CommonBlockMyTheaterVM getCommonBlockVM() {
        return new CommonBlockMyTheaterVM(mTheater, mOnAlertActivatedListener);
    }

    public int getTheatreImageVisibility() {
        return mTheater != null && !TextUtils.isEmpty(mTheater.getCoverImageUrl()) ? View.VISIBLE : View.GONE;
    }

    /**
     * Uses the same test as getTheatreImageVisibility. The guideline sits at 0.33 only when the
     * image is shown and at 0 otherwise.
     */
    public float getGuidelinePercent() {
        return mTheater != null && !TextUtils.isEmpty(mTheater.getCoverImageUrl()) ? 0.33f : 0;
    }

    public String getTheatreCoverImage() {
        return mTheater != null ? mTheater.getCoverImageUrl() : "";
    }
}
