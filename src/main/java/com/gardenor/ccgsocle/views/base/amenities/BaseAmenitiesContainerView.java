/*
 * Abstract flexbox container that turns a list of amenities into child views. Subclasses choose
 * the view for each item through getNewItemView. They can size AmenityView children with
 * setNewItemLayoutParams so that every item wraps its content and keeps the same gaps.
 */
package com.gardenor.ccgsocle.views.base.amenities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bratadex.model.interfaces.IAmenity;
import com.google.android.flexbox.FlexboxLayout;
import com.gardenor.ccgsocle.R;
import com.gardenor.util.collection.IterUtil;

import java.util.List;

public abstract class BaseAmenitiesContainerView extends FlexboxLayout {

	public BaseAmenitiesContainerView(Context context) {
		super(context);
	}

	public BaseAmenitiesContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseAmenitiesContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(List<? extends IAmenity> amenities) {
		// An empty list returns before removeAllViews, so the earlier children are kept.
		if (IterUtil.isEmpty(amenities)) {
			return;
		}
		removeAllViews();
		for (IAmenity amenity : amenities) {
			final View newItemView = getNewItemView(amenity);

			if (newItemView != null) {
				addView(newItemView);
			}
		}
	}

	/**
	 * Returning null means the amenity is skipped instead of added.
	 */
	protected abstract View getNewItemView(IAmenity amenity);

	protected void setNewItemLayoutParams(final AmenityView amenityView) {
		// Wrap-content size with margins only on the right and bottom, giving a gap between items
		// in a row and between rows.
		final FlexboxLayout.LayoutParams flexBoxLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		flexBoxLayoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.margin_between_showtime_views), getResources().getDimensionPixelSize(R.dimen.amenities_bottom_margin));
		amenityView.setLayoutParams(flexBoxLayoutParams);
	}
}
