/*
 * Builds a fragment's coordinator view. onCreateView gets toolbar params from the fragment,
 * inflates the chosen layout without attaching it, applies the params to the
 * EasyCoordinatorLayout, and inserts the fragment's own content view into the content container.
 * init must be called first with the fragment. Unlike the activity delegate, content is added as a
 * plain view, not as a child fragment.
 */
package com.gardenor.core.coordinator.delegates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.core.coordinator.R;
import com.gardenor.core.coordinator.interfaces.IEasyCoordinatorFragment;
import com.gardenor.core.coordinator.models.EasyExpandableToolbarParams;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;
import com.gardenor.util.compat.CompatUtil;

public class EasyCoordinatorFragmentDelegate extends EasyCoordinatorDelegate {

	protected EasyToolbarParams mEasyToolbarParams;
	private IEasyCoordinatorFragment mEasyFragment;
	private EasyCoordinatorLayout mEasyCoordinatorLayout;

	public void init(IEasyCoordinatorFragment easyFragment) {
		this.mEasyFragment = easyFragment;
	}

	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Params come first because getLayoutId reads them to choose the layout.
		mEasyToolbarParams = mEasyFragment.createToolbarParams();
		// false leaves attaching to the fragment framework, which adds the returned view to
		// container itself.
		View contentView = inflater.inflate(getLayoutId(), container, false);
		mEasyCoordinatorLayout = contentView.findViewById(R.id.easy_coordinator_layout);
		mEasyCoordinatorLayout.applyToolbarParams(mEasyToolbarParams);
		// Zero elevation removes the app bar shadow; the step is skipped for null params.
		if (mEasyToolbarParams != null && !(mEasyToolbarParams.hasShadow)) {
			CompatUtil.setTargetElevation(getEasyAppBarLayout(), 0);
		}
		ViewGroup contentLayout = contentView.findViewById(R.id.easy_home_content_fragment);
		contentLayout.addView(mEasyFragment.getContentView(inflater, container));
		return contentView;
	}


	@Override
	public EasyCoordinatorLayout getEasyCoordinatorLayout() {
		return mEasyCoordinatorLayout;
	}

	public int getLayoutId() {
		int layoutId = mEasyFragment.getLayoutId();
		// Zero from the fragment selects a default: the fit layout only for expandable params with
		// fitSystemWindows set, otherwise the standard one.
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
}
