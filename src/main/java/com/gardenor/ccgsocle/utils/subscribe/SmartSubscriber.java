package com.gardenor.ccgsocle.utils.subscribe;

import com.bratadex.rx.subscriber.BaseSubscriber;
import com.gardenor.ccgsocle.delegates.ILoadable;
import com.gardenor.ccgsocle.delegates.LoaderDelegate;

import java.lang.ref.WeakReference;

/**
 * API subscriber that also drives a screen's loader views: the content shows on a result, the
 * error view on a failure, before {@link #success} or {@link #error} runs.
 */
public abstract class SmartSubscriber<T> extends BaseSubscriber<T> {

    /**
     * The reference is weak so a pending request does not keep the screen alive.
     */
    private final WeakReference<ILoadable> mLoadable;

    public SmartSubscriber(ILoadable loadable) {
        mLoadable = new WeakReference<>(loadable);
    }

    public abstract void success(T result);

    public abstract void error(Throwable throwable);

    @Override
    public void next(T result) {
        // The views switch before success runs, so success can still change what the content view
        // shows.
        LoaderDelegate loaderDelegate = getLoaderDelegate();
        if (loaderDelegate != null) {
            loaderDelegate.showOnlyContentView();
        }
        success(result);
    }

    @Override
    public void onFailure(Throwable e) {
        // The error view is shown first, then error runs with the same throwable.
        LoaderDelegate loaderDelegate = getLoaderDelegate();
        if (loaderDelegate != null) {
            loaderDelegate.showOnlyErrorView(e);
        }
        error(e);
    }

    private LoaderDelegate getLoaderDelegate() {
        ILoadable loadable = mLoadable.get();
        // This is null when the screen has been collected or has no delegate; only success or
        // error runs then.
        return loadable != null ? loadable.getLoaderDelegate() : null;
    }
}
