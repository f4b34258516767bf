package com.bratadex.api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Delivers results on the main thread, subscribes on a new thread and caches the emitted items.
 */
public class BaseObservable {

    /**
     * Wraps a request so work runs on a new thread, results arrive on the Android main thread, and
     * cache() replays the same items to every subscriber without repeating the request.
     */
    protected <T> Observable<T> commonObservable(Observable<T> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .cache();
    }
}
