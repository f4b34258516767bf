/*
 * Activity methods the activity delegate calls, so it can set content, find views and manage
 * fragments through any host that offers them.
 */
package com.gardenor.core.coordinator.interfaces;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface IEasyCoordinatorActivity extends IEasyCoordinator{

	<T extends View> T findViewById(@IdRes int id);

	/**
	 * Null means no content fragment is added.
	 */
	@Nullable
	Fragment getContentFragment();

	FragmentManager getSupportFragmentManager();

	void setContentView(@LayoutRes int layoutResID);
}
