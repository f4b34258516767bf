/*
 * Caches request observables by the integer hash of their parameters, in two tiers. put stores an
 * observable in a pending map and subscribes to it; the first item that passes BaseSubscriber's
 * checks moves a cached copy into the settled map, while a failure drops the pending entry. get
 * prefers the settled entry and then the pending one, and contains and remove go through the same
 * hash, so parameters with equal hashes share one entry.
 */
package com.bratadex.rx;

import android.util.SparseArray;

import com.bratadex.api.IApiRequestParams;
import com.bratadex.rx.subscriber.BaseSubscriber;

import rx.Observable;

public class CacheCache<T> {

    private SparseArray<Observable<T>> definitiveCache = new SparseArray<>();
    private SparseArray<Observable<T>> temporaryCache = new SparseArray<>();

    public boolean contains(IApiRequestParams request){
        return this.get(request) != null;
    }

    public Observable<T> get(IApiRequestParams params) {

        int hash = params.getHash();

        Observable<T> result = definitiveCache.get(hash);
        if (result == null && temporaryCache.get(hash) != null) {
            result = temporaryCache.get(hash);
        }

        return result;
    }

    public synchronized void put(final IApiRequestParams params, final Observable<T> observable) {

        final int paramsHash = params.getHash();

        temporaryCache.put(paramsHash, observable);

        observable.subscribe(new BaseSubscriber<T>() {

            @Override
            public void onFailure(Throwable e) {
                temporaryCache.remove(paramsHash);
            }

            @Override
            public void next(T data) {
                // cache() replays emitted items to later subscribers, so callers of get reuse the
                // result without restarting the request.
                definitiveCache.put(paramsHash, observable.cache());
                temporaryCache.remove(paramsHash);
            }
        });

    }

    public synchronized void remove (IApiRequestParams params){
        int hash = params.getHash();
        definitiveCache.remove(hash);
        temporaryCache.remove(hash);
    }
}
