package com.gardenor.core.coordinator.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gardenor.core.coordinator.delegates.EasyCoordinatorActivityDelegate;
import com.gardenor.core.coordinator.interfaces.IEasyCoordinatorActivity;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;

/**
 * Base activity showing a coordinator layout: a toolbar built from {@link #createToolbarParams()}
 * above the fragment given by {@link #getContentFragment()}. The toolbar is the support action bar.
 */
public abstract class EasyCoordinatorActivity extends AppCompatActivity implements IEasyCoordinatorActivity {

	protected EasyCoordinatorActivityDelegate mDelegate;

	/**
	 * Created on first use; subclasses may return another delegate, stored in mDelegate.
	 */
	protected EasyCoordinatorActivityDelegate getEasyCoordinatorDelegate() {
		// The lock makes callers on different threads get the same delegate when it is created on
		// first use.
		synchronized (this) {
			if (mDelegate == null) {
				mDelegate = new EasyCoordinatorActivityDelegate();
			}
			return mDelegate;
		}
	}

	/**
	 * Subclasses read their extras before calling this, since the content fragment and the toolbar
	 * params are asked for here.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EasyCoordinatorActivityDelegate delegate = getEasyCoordinatorDelegate();
		// Order matters: init hands this activity to the delegate before its onCreate, and the
		// toolbar is only read afterwards.
		delegate.init(this);
		delegate.onCreate(savedInstanceState);
		Toolbar toolbar = delegate.getEasyToolbar();
		// Without a toolbar from the delegate, the support action bar is left to the theme.
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
	}

	@Override
	public int getLayoutId() {
		// Zero asks the delegate for the default coordinator layout.
		return 0;
	}

	/**
	 * Shows the up arrow in the toolbar; it acts as the back button.
	 */
	protected void activateHomeAsUp() {
		ActionBar actionBar = getSupportActionBar();
		// Null when neither the delegate nor the theme gives an action bar; the arrow is then not
		// shown.
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		// The event is consumed here, so it does not reach the parent class.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public EasyCoordinatorLayout getEasyCoordinatorLayout() {
		return getEasyCoordinatorDelegate().getEasyCoordinatorLayout();
	}
}
