/*
 * A listing whose first items are fixed headers, up to the index from
 * getVariableDataStartPosition. Resets and getVariableData touch only the items from that index
 * on.
 */
package com.gardenor.ccgsocle.mvvm.listing.base;

import android.content.Context;
import android.util.AttributeSet;

import com.gardenor.ccgsocle.delegates.LoaderDelegate;
import com.gardenor.util.collection.IterUtil;

import java.util.List;

public abstract class HeaderSmartBindingListingContainerView extends SmartBindingListingContainerView {


    public HeaderSmartBindingListingContainerView(Context context) {
        super(context);
    }

    public HeaderSmartBindingListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderSmartBindingListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With a start position of 2 and 5 items, items 2 to 4 are removed. A list that is empty or
     * holds only headers is left as it is.
     */
    @Override
    protected void resetView() {
        // The headers are kept; the page counter goes back to zero, as in the parent's reset.
        if (!IterUtil.isEmpty(mData) && getVariableDataStartPosition() < mData.size())
            removeDataFrom(getVariableDataStartPosition());
        resetPage();
    }

    protected List getVariableData() {
        // subList returns a view backed by mData, so writes go through to mData, and the view must
        // not be used after mData changes size some other way.
        return mData.subList(getVariableDataStartPosition(), mData.size());
    }

    /**
     * @return the position from which the data is variable, after the header items.
     */
    public abstract int getVariableDataStartPosition();

    @Override
    protected LoaderDelegate initDelegate() {
        return new LoaderDelegate(mErrorView, mRecyclerView, mBaseLoadingProgressBar){
            @Override
            public void showOnlyContentView() {
                super.showOnlyContentView();
            }
        };
    }
}
