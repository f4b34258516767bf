/*
 * Variant of the activity delegate that always uses the drawer layout. After the shared setup it
 * looks up the drawer and navigation view so callers can attach extra drawers.
 */
package com.gardenor.core.coordinator.delegates;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gardenor.core.coordinator.R;
import com.gardenor.core.navigation.views.EasyNavigationView;

public class EasyCoordinatorDrawerActivityDelegate extends EasyCoordinatorActivityDelegate {

	private EasyNavigationView mEasyNavigationView;
	private DrawerLayout mDrawerLayout;

	public EasyCoordinatorDrawerActivityDelegate() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looked up only after super.onCreate, because the content view is set there.
		mDrawerLayout = mEasyToolBarActivity.findViewById(R.id.easy_drawer_layout);
		mEasyNavigationView = mEasyToolBarActivity.findViewById(R.id.easy_navigation_view);
	}

	@Override
	public int getLayoutId() {
		return R.layout.easy_coordinator_drawer;
	}

	public void addNavigationView(View view, DrawerLayout.LayoutParams layoutParams) {
		view.setLayoutParams(layoutParams);
		// Appending at getChildCount places the view last, after the existing children.
		mDrawerLayout.addView(view, mDrawerLayout.getChildCount());
	}

	public void addRightNavigationView(View view) {
		// Gravity END makes this a drawer from the end edge, full height, with width taken from
		// its content.
		DrawerLayout.LayoutParams layoutParams = new DrawerLayout.LayoutParams(
				DrawerLayout.LayoutParams.WRAP_CONTENT, DrawerLayout.LayoutParams.MATCH_PARENT, Gravity.END);
		view.setLayoutParams(layoutParams);
		addNavigationView(view, layoutParams);
	}

	public EasyNavigationView getEasyNavigationView() {
		return mEasyNavigationView;
	}

	public DrawerLayout getDrawerLayout() {
		return mDrawerLayout;
	}
}
