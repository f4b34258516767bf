/*
 * Switches a screen between loading, content and error states by toggling a progress bar, a
 * content group and an ErrorView, so each showOnly method leaves just one of them visible. The
 * progress bar may be null; its visibility is also published through a LiveData for observers.
 */
package com.gardenor.ccgsocle.delegates;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.lifecycle.MutableLiveData;

import com.gardenor.ccgsocle.views.base.ErrorView;

@SuppressWarnings("unused")
public class LoaderDelegate {

    private ErrorView mErrorView;
    private ViewGroup mBaseContent;
    private ProgressBar mProgressBar;

    /**
     * Mirrors the progress bar, true when shown and false when hidden; it holds no value until the
     * first change and is never set without a progress bar, and setValue needs the main thread.
     */
    private MutableLiveData<Boolean> progressBarVisibilityLD = new MutableLiveData<>();
    public LoaderDelegate(ErrorView errorView, ViewGroup baseContent, ProgressBar progressBar) {
        mErrorView = errorView;
        mBaseContent = baseContent;
        mProgressBar = progressBar;
    }

    /**
     * The throwable is not used; the error view keeps whatever text it already has.
     */
    public void showOnlyErrorView(Throwable throwable) {
        showOnlyErrorView();
    }

    private void showOnlyErrorView() {
        hideLoadingView();
        hideContentView();
        showErrorView();
    }

    /**
     * Null or empty text leaves the previous error text in place.
     */
    public void showOnlyErrorView(String errorText) {
        showErrorView(errorText);
        showOnlyErrorView();
    }

    public void showOnlyContentView() {
        hideLoadingView();
        hideErrorView();
        showContentView();
    }

    public void showOnlyLoadingView() {
        hideErrorView();
        hideContentView();
        showLoadingView();
    }

    /**
     * Without a progress bar, the loading state only hides the error and content views.
     */
    private void showLoadingView() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            progressBarVisibilityLD.setValue(true);
        }

    }

    private void hideLoadingView() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            progressBarVisibilityLD.setValue(false);
        }
    }

    private void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
    }

    private void showErrorView(String errorText) {
        if (!TextUtils.isEmpty(errorText)) {
            mErrorView.setErrorText(errorText);
        }
        showErrorView();
    }

    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    private void showContentView() {
        mBaseContent.setVisibility(View.VISIBLE);
    }

    private void hideContentView() {
        mBaseContent.setVisibility(View.GONE);
    }

    public MutableLiveData<Boolean> getProgressBarVisibilityLD() {
        return progressBarVisibilityLD;
    }
}
