package com.gardenor.ccgsocle.views.listing.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.UiThread;

import com.gardenor.util.collection.IterUtil;

import java.util.List;

@UiThread
public abstract class HeaderSmartListingContainerView extends SmartListingContainerView {

    public HeaderSmartListingContainerView(Context context) {
        super(context);
    }

    public HeaderSmartListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderSmartListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getVariableDataStartPosition();

    @Override
    protected void resetView() {
        // Removes only items from the variable start position onward, keeping the fixed header
        // items; nothing is removed when that position is at or past the end. The page counter
        // goes back to zero, as in the parent's reset.
        if (!IterUtil.isEmpty(mData) && getVariableDataStartPosition() < mData.size()) {
            removeDataFrom(getVariableDataStartPosition());
        }
        resetPage();
    }

    protected List<?> getVariableData() {
        // Returns a view backed by mData, so changes to it affect the listing's list, and the
        // start position must not exceed the list size.
        return mData.subList(getVariableDataStartPosition(), mData.size());
    }
}
