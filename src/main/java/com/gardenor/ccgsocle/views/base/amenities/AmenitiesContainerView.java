/*
 * Fills a flexbox container with one picture view per amenity, with a header amenity built from a
 * bare id placed ahead of the list. Each view comes from getNewItemView, which skips amenities
 * without a picture URL, so the container can hold fewer views than amenities.
 */
package com.gardenor.ccgsocle.views.base.amenities;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bratadex.model.interfaces.IAmenity;
import com.gardenor.local_sdk.model.object.Amenity;
import com.gardenor.util.collection.IterUtil;

import java.util.List;

public class AmenitiesContainerView extends BaseAmenitiesContainerView {

	public AmenitiesContainerView(Context context) {
		super(context);
	}

	public AmenitiesContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AmenitiesContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(List<? extends IAmenity> amenities, int headerAmenityId) {
		// When IterUtil reports the list empty, the method returns before removeAllViews, so the
		// views from the previous call stay on screen.
		if (IterUtil.isEmpty(amenities)) {
			return;
		}
		// The header is built from the id alone and is shown only if its getPictoUrl is non-empty,
		// because getNewItemView returns null otherwise.
		final Amenity headerAmenity = Amenity.createWithId(headerAmenityId);
		removeAllViews();
		final View headerView = getNewItemView(headerAmenity);
		if (headerView != null) {
			addView(headerView);
		}

		for (IAmenity amenity : amenities) {
			final View newItemView = getNewItemView(amenity);
			if (newItemView != null) {
				addView(newItemView);
			}
		}
	}

	@Override protected View getNewItemView(IAmenity amenity) {
		String amenityName = amenity.getPictoUrl();
		// A null or empty picture URL skips this amenity; callers treat null as "add nothing".
		if (TextUtils.isEmpty(amenityName)) {
			return null;
		}
		final AmenityView amenityView = new AmenityView(getContext());
		amenityView.setData(amenityName);

		setNewItemLayoutParams(amenityView);

		return amenityView;
	}
}
