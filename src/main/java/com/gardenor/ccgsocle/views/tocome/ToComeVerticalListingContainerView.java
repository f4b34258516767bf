/*
 * Adds nothing to MainToComeVerticalListingContainerView: each of its three constructors passes
 * its arguments straight to the parent, so all layout and listing behaviour comes from there.
 */
package com.gardenor.ccgsocle.views.tocome;

import android.content.Context;
import android.util.AttributeSet;

import com.gardenor.ccgsocle.views.listing.tocome.MainToComeVerticalListingContainerView;

/**
 * Vertical listing of movies to come.
 */
public class ToComeVerticalListingContainerView extends MainToComeVerticalListingContainerView
{
    public ToComeVerticalListingContainerView(Context context){super(context);}
    public ToComeVerticalListingContainerView(Context context, AttributeSet attrs){super(context, attrs);}
    public ToComeVerticalListingContainerView(Context context, AttributeSet attrs, int defStyleAttr){super(context, attrs, defStyleAttr);}
}
