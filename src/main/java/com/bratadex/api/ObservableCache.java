/*
 * Looks up an Observable by request params in a CacheCache, and on a miss builds one with the
 * supplied maker and stores it.
 */
package com.bratadex.api;

import com.bratadex.rx.CacheCache;

import rx.Observable;

public class ObservableCache extends BaseObservable {

    /**
     * When bypassCache is true, the entry is removed first, so the lookup misses and a fresh
     * observable replaces it. Otherwise, repeat calls with the same params return the stored
     * observable.
     */
    protected <T> Observable<T> process(CacheCache<T> cache, IApiRequestParams params, boolean bypassCache, ObservableMaker<T> observableMaker) {
        Observable<T> observable;
        if (bypassCache) {
            cache.remove(params);
        }

        if (cache.contains(params)) {
            observable = cache.get(params);
        } else {
            observable = observableMaker.createObservable();
            cache.put(params, observable);
        }
        return observable;

    }

    public interface ObservableMaker<T> {

        Observable<T> createObservable();

    }
}
