/*
 * Builds an activity's coordinator screen: onCreate asks the host activity for toolbar params,
 * sets the chosen layout as content, finds the EasyCoordinatorLayout and applies the params to it.
 * On a fresh start it then commits the host's content fragment into the content container under a
 * fixed tag. When params exist with hasShadow false, the app bar elevation is set to zero.
 * onCreate reads the activity stored by init, so init must be called first.
 */
package com.gardenor.core.coordinator.delegates;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gardenor.core.coordinator.R;
import com.gardenor.core.coordinator.interfaces.IEasyCoordinatorActivity;
import com.gardenor.core.coordinator.models.EasyExpandableToolbarParams;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;
import com.gardenor.util.compat.CompatUtil;

public class EasyCoordinatorActivityDelegate extends EasyCoordinatorDelegate {

	/**
	 * Tag under which the content fragment is committed, and by which getCreatedContentFragment
	 * finds it again.
	 */
	public static final String EASY_CONTENT_FRAGMENT_TAG = "EASY_CONTENT_FRAGMENT_TAG";
	protected IEasyCoordinatorActivity mEasyToolBarActivity;
	protected EasyToolbarParams mEasyToolbarParams;
	protected EasyCoordinatorLayout mEasyCoordinatorLayout;

	public void init(IEasyCoordinatorActivity easyToolBarActivity) {
		this.mEasyToolBarActivity = easyToolBarActivity;
	}

	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Params are fetched before setContentView because getLayoutId reads them to pick the
		// layout variant.
		mEasyToolbarParams = mEasyToolBarActivity.createToolbarParams();
		mEasyToolBarActivity.setContentView(getLayoutId());
		mEasyCoordinatorLayout = mEasyToolBarActivity.findViewById(R.id.easy_coordinator_layout);
		mEasyCoordinatorLayout.applyToolbarParams(mEasyToolbarParams);
		// Only on a fresh start, since after recreation the fragment manager restores the fragment
		// and adding it again would duplicate it.
		if (savedInstanceState == null) {
			Fragment contentFragment = mEasyToolBarActivity.getContentFragment();
			if (contentFragment != null) {
				mEasyToolBarActivity.getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.easy_home_content_fragment, contentFragment, EASY_CONTENT_FRAGMENT_TAG)
						.commit();
			}
		}
		if (mEasyToolbarParams != null && !(mEasyToolbarParams.hasShadow)) {
			CompatUtil.setTargetElevation(getEasyAppBarLayout(), 0);
		}
	}

	@Nullable
	public Fragment getCreatedContentFragment() {
		return mEasyToolBarActivity.getSupportFragmentManager().findFragmentByTag(EASY_CONTENT_FRAGMENT_TAG);
	}

	public int getLayoutId() {
		int layoutId = mEasyToolBarActivity.getLayoutId();
		// Zero from the host means use a default: the fit layout only for expandable params with
		// fitSystemWindows set, otherwise the standard one. Example: plain EasyToolbarParams or
		// null params give easy_coordinator.
		if (layoutId == 0) {
			if (mEasyToolbarParams instanceof EasyExpandableToolbarParams) {
				EasyExpandableToolbarParams easyExpandableToolbarParams = (EasyExpandableToolbarParams) mEasyToolbarParams;
				if (easyExpandableToolbarParams.fitSystemWindows) {
					layoutId = R.layout.easy_coordinator_fit;
				} else {
					layoutId = R.layout.easy_coordinator;
				}
			} else {
				layoutId = R.layout.easy_coordinator;
			}
		}
		return layoutId;
	}

	@Override
	public EasyCoordinatorLayout getEasyCoordinatorLayout() {
		return mEasyCoordinatorLayout;
	}
}
