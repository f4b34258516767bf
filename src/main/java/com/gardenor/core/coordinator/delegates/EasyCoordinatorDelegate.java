/*
 * Shared toolbar helpers for coordinator delegates; every accessor goes through the subclass's
 * getEasyCoordinatorLayout, so the results depend on that layout having been created.
 */
package com.gardenor.core.coordinator.delegates;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;

public abstract class EasyCoordinatorDelegate {

	/**
	 * Does nothing until the layout exists, for example before onCreate.
	 */
	public void setToolbarTitle(String title) {
		if (getEasyCoordinatorLayout() != null) {
			getEasyCoordinatorLayout().setTitle(title);
		}
	}

	public void setToolbarColor(int color) {
		if (getEasyCollapsingToolbarLayout() != null) {
			getEasyCollapsingToolbarLayout().setContentScrimColor(color);
		}
	}

	/**
	 * Unlike the setters, these getters use the layout without a check, so they need it to exist.
	 */
	@Nullable
	public CollapsingToolbarLayout getEasyCollapsingToolbarLayout() {
		return getEasyCoordinatorLayout().getEasyCollapsingToolbarLayout();
	}

	@Nullable
	public AppBarLayout getEasyAppBarLayout() {
		return getEasyCoordinatorLayout().getEasyAppBarLayout();
	}

	@Nullable
	public Toolbar getEasyToolbar() {
		return getEasyCoordinatorLayout().getEasyToolbar();
	}

	public abstract EasyCoordinatorLayout getEasyCoordinatorLayout();
}
