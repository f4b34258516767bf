/*
 * Base fragment that hands view building to an EasyCoordinatorFragmentDelegate and forwards its
 * toolbar accessors. The delegate is created and bound to this fragment in the constructor, so it
 * is ready by onCreateView. Subclasses supply toolbar params and a content view through
 * IEasyCoordinatorFragment, and may override completeCoordinator to finish setup once the views
 * exist.
 */
package com.gardenor.core.coordinator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gardenor.core.coordinator.delegates.EasyCoordinatorFragmentDelegate;
import com.gardenor.core.coordinator.interfaces.IEasyCoordinatorFragment;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;

public abstract class EasyCoordinatorFragment extends Fragment implements IEasyCoordinatorFragment {

	private EasyCoordinatorFragmentDelegate mDelegate;

	/**
	 * Creates one delegate per fragment on first use; the lock on this keeps two concurrent first
	 * calls from each creating one.
	 */
	private EasyCoordinatorFragmentDelegate getEasyCoordinatorDelegate() {
		synchronized (this) {
			if (mDelegate == null) {
				mDelegate = new EasyCoordinatorFragmentDelegate();
			}
			return mDelegate;
		}
	}

	public EasyCoordinatorFragment() {
		super();
		getEasyCoordinatorDelegate().init(this);
	}

	@Override
	public int getLayoutId() {
		// Zero asks the delegate to pick its default coordinator layout.
		return 0;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = getEasyCoordinatorDelegate().onCreateView(inflater, container, savedInstanceState);
		completeCoordinator();
		return view;
	}

	/**
	 * Empty hook, run after the views and toolbar params are in place but before the view is
	 * returned.
	 */
	public void completeCoordinator() {}

	public void setToolbarTitle(String title) {
		getEasyCoordinatorDelegate().setToolbarTitle(title);
	}

	@Nullable
	public Toolbar getEasyToolbar() {
		return getEasyCoordinatorDelegate().getEasyToolbar();
	}

	@Nullable
	public CollapsingToolbarLayout getEasyCollapsingToolbarLayout() {
		return getEasyCoordinatorDelegate().getEasyCollapsingToolbarLayout();
	}

	@Nullable
	public AppBarLayout getEasyAppBarLayout() {
		return getEasyCoordinatorDelegate().getEasyAppBarLayout();
	}

	public EasyCoordinatorLayout getEasyCoordinatorLayout(){
		return getEasyCoordinatorDelegate().getEasyCoordinatorLayout();
	}
}
