/*
 * Base listing container over EasyRecyclerContainerView with Parcelable items. Each constructor
 * runs initRecycler as soon as the parent constructor returns, giving subclasses one setup hook.
 * onDestroy also unsubscribes any API subscription held in apiCallSubscription.
 */
package com.gardenor.ccgsocle.views.listing.base;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.gardenor.core.recycler.views.EasyRecyclerContainerView;

import rx.Subscription;

@UiThread
public abstract class ListingContainerView extends EasyRecyclerContainerView<Parcelable> {
    @Nullable
    protected Subscription apiCallSubscription;

    public ListingContainerView(Context context) {
        super(context);
        initRecycler();
    }

    public ListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecycler();
    }

    public ListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecycler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is nullable, so unsubscribing only happens when a call was stored; afterwards
        // the subscription stops delivering results.
        if (apiCallSubscription != null) apiCallSubscription.unsubscribe();
    }

    @CallSuper
    protected void initRecycler() {

    }

    @Override
    public boolean hasBanner() {
        return true;
    }
}
