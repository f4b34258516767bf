/*
 * Shows one Locality in a selector row and reports taps on it: bind stores the locality and
 * updates the views, and onClick later hands that stored locality to the listener from
 * setOnLocalityClickListener, so a tap reports whatever was bound last.
 */
package com.gardenor.ccgsocle.views.viewholders.selector;

import android.view.View;
import android.widget.ImageView;

import com.bratadex.model.interfaces.ITheater;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.views.viewholders.base.BaseViewHolder;
import com.gardenor.local_sdk.model.object.Locality;
import com.gardenor.util.view.font.FontTextView;

public class LocalityViewHolder extends BaseViewHolder implements View.OnClickListener {

	public static final int LAYOUT_ID = R.layout.item_theater;

	private FontTextView mLocalityName;
	private FontTextView mCityName;
	private ImageView mCheck;

	private Locality mLocality;
	private OnLocalityClickListener mOnLocalityClickListener;

	public LocalityViewHolder(View view) {
		super(view);

		view.setOnClickListener(this);

		mCityName = view.findViewById(R.id.city_name);
		mLocalityName = view.findViewById(R.id.locality_name);
		mCheck = view.findViewById(R.id.check);
	}

	public void bind(Locality theater, Locality selected) {
		mLocality = theater;

		// Matching is by code via equals. A null selected hides the check, but theater itself must
		// be non-null because its code is read.
		if (selected != null && mLocality.getCode().equals(selected.getCode()))
			mCheck.setVisibility(View.VISIBLE);
		else
			mCheck.setVisibility(View.GONE);

		// Theaters get two lines, city then name; other localities show only their name, placed in
		// the city view.
		if (mLocality instanceof ITheater) {
			mCityName.setText(((ITheater) mLocality).getCity());
			mLocalityName.setText(theater.getName());
			mLocalityName.setVisibility(View.VISIBLE);
		} else {
			mCityName.setText(theater.getName());
			mLocalityName.setVisibility(View.GONE);
		}
	}

	public void setOnLocalityClickListener(OnLocalityClickListener onLocalityClickListener) {
		mOnLocalityClickListener = onLocalityClickListener;
	}

	public CharSequence getLocalityNameStr() {
		return mLocalityName.getText();
	}

	public CharSequence getCityNameStr() {
		return mCityName.getText();
	}

	@Override
	public void onClick(View v) {
		// Without a listener, taps are ignored.
		if (mOnLocalityClickListener != null)
			mOnLocalityClickListener.onLocalityClick(mLocality);
	}

	public interface OnLocalityClickListener {
		void onLocalityClick(Locality theater);
	}
}
