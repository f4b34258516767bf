/*
 * Runs a ticket reservation web flow and, when the web view reaches a URL containing the return
 * marker, fetches the resulting order and ticket and opens the order-saved screen. The factory
 * methods store either the showtime, theater and movie or a raw ticketing URL in the arguments
 * bundle, and onCreate reads them back into fields. The web client watches page loads: a marker
 * URL shows the mask when it starts and calls requestTicket when it finishes, instead of hiding
 * the progress bar. requestTicket fetches off the main thread, drives the progress bar from a
 * stream of progress models, and finishes the host activity on success or failure.
 */
package com.gardenor.ccgsocle.fragments.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratadex.model.interfaces.IApiResultOrderTicket;
import com.bratadex.model.interfaces.ILiteTheater;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.IShowtime;
import com.bratadex.model.ui_models.ProgressUiModel;
import com.gardenor.ccgsocle.activities.mytickets.OrderSavedActivity;
import com.gardenor.ccgsocle.analytics.loca.LocaHelper;
import com.gardenor.ccgsocle.fragments.dialog.OrientableDialogFragment;
import com.gardenor.ccgsocle.utils.AdjustUtil;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;

import java.net.MalformedURLException;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseReservationWebViewFragment extends WebViewFragment implements OrientableDialogFragment.OrientableDialogButtonListener {

    protected static final String RETURNED_TICKET_URL = "appmob-merci";

    protected IShowtime mShowtime;
    protected ILiteTheater mLiteTheater;
    protected IMovie mMovie;
    protected String ticketingUrl;

    /**
     * Both factories always create a ReservationWebViewFragment, so callers get that subclass;
     * this one stores the showtime, theater and movie in the arguments.
     */
    public static BaseReservationWebViewFragment getInstance(IShowtime iShowtime, ILiteTheater iLiteTheater, IMovie iMovie) {
        BaseReservationWebViewFragment fragment = new ReservationWebViewFragment();
        new BundleManager()
                .attachShowtime(iShowtime)
                .attachLiteTheater(iLiteTheater)
                .attachMovie(iMovie)
                .into(fragment);
        return fragment;
    }

    /**
     * Only the ticketing URL is attached here, under the same key that onCreate reads.
     */
    public static BaseReservationWebViewFragment getInstance(String ticketingUrl) {
        BaseReservationWebViewFragment fragment = new ReservationWebViewFragment();
        new BundleManager()
                .attachString("TICKETING_URL", ticketingUrl)
                .into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are read from the arguments before super.onCreate, so they are already set
        // while the superclass's creation step runs.
        BundleManager bundleManager = new BundleManager().from(this);
        mShowtime = bundleManager.extractShowtime();
        mLiteTheater = bundleManager.extractLiteTheater();
        mMovie = bundleManager.extractMovie();
        this.ticketingUrl = bundleManager.extractString("TICKETING_URL");
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty, so this class loads nothing on its own when the view is created.
     */
    @Override
    protected void performInitialLoad() {
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This is a substring match, so the marker counts anywhere in the URL, including
                // its query string. The mask shows only for marker URLs, while the progress bar
                // shows for every page start.
                if (url.contains(RETURNED_TICKET_URL))
                    mMask.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // For a marker URL the progress bar is left visible and super is not called;
                // requestTicket then controls the bar through its progress stream.
                if (url.contains(RETURNED_TICKET_URL)) {
                    requestTicket(getContext(), url);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }
            }
        };
    }

    @Override
    public void onDialogPositiveButtonClicked(DialogInterface dialog) {
        // The positive button only dismisses the dialog, and the negative button does nothing.
        dialog.dismiss();
    }

    @Override
    public void onDialogNegativeButtonClicked(DialogInterface dialog) {
    }

    protected void requestTicket(final Context context, String url) {
        // The fetch is subscribed on the IO scheduler and observed on the main thread, so the side
        // effects and subscriber callbacks below run on the UI thread.
        ApiObservableCache.INSTANCE.getTicket(url, mShowtime, mLiteTheater)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<IApiResultOrderTicket>() {

                    @Override
                    public void call(IApiResultOrderTicket iApiResultOrderTicket) {
                        LocaHelper.sendEventBookingSummary(iApiResultOrderTicket.getOrder(), iApiResultOrderTicket.getTicket());
                        OrderSavedActivity.openMe(context, iApiResultOrderTicket.getOrder(), iApiResultOrderTicket.getTicket(), mMovie, mShowtime, mLiteTheater, true);
                        iApiResultOrderTicket.getOrder().getOrderAsJson();
                        AdjustUtil.Companion.trackAdjustEvent("1tuvt7");

                    }
                })
                .flatMap(new Func1<IApiResultOrderTicket, Observable<ProgressUiModel>>() {
                    @Override
                    public Observable<ProgressUiModel> call(IApiResultOrderTicket iApiResultOrderTicket) {
                        return Observable.fromCallable(new Callable<ProgressUiModel>() {
                            @Override
                            public ProgressUiModel call() throws Exception {
                                return new ProgressUiModel(false);
                            }
                        });
                    }
                })
                .startWith(new ProgressUiModel(true))
                .subscribe(new Subscriber<ProgressUiModel>() {

                    @Override
                    public void onCompleted() {
                        // The request is asynchronous, so the fragment may already be detached,
                        // and getActivity can then return null.
                        if (getActivity() != null)
                            getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the saved screen is still opened, but with every model
                        // argument null and the final flag false.
                        OrderSavedActivity.openMe(context, null, null, null, null, null, false);
                        if (getActivity() != null)
                            getActivity().finish();
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ProgressUiModel progressUiModel) {
                        // Shows the bar for true and hides it for false.
                        mProgressBar.setVisibility(progressUiModel.getInProgress() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    protected abstract String getInitialUrl() throws MalformedURLException;
}
