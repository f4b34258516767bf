/*
 * Inflates one amenity layout, loads a picture from a URL into its image view through GlideLoader,
 * and can set a description text.
 */
package com.gardenor.ccgsocle.views.base.amenities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.utils.GlideLoader;
import com.gardenor.ccgsocle.views.base.CustomLayout;

public class AmenityView extends CustomLayout {

	public AmenityView(Context context) {
		super(context);
	}

	public AmenityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AmenityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AmenityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void init(AttributeSet attrs) {
		View.inflate(getContext(), R.layout.view_amenity, this);
	}

	public void setData(String amenityName) {
		if (amenityName != null) {
			if (!amenityName.contains("http")) {
				amenityName = "http:" + amenityName;
			}
		} else {
			// Null is turned into an empty string so GlideLoader always gets a non-null value.
			amenityName = "";
		}
		GlideLoader.load(getContext(), amenityName)
				.into((ImageView) findViewById(R.id.amenity));
	}

	public void setDescription(String description) {
		((TextView) findViewById(R.id.tv_amenity_description)).setText(description);
	}
}
