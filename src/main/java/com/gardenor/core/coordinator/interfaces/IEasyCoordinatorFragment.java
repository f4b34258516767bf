package com.gardenor.core.coordinator.interfaces;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * A fragment whose content view is put inside the coordinator layout.
 */
public interface IEasyCoordinatorFragment extends IEasyCoordinator {

	/**
	 * @return the view shown under the toolbar
	 */
	View getContentView(LayoutInflater inflater, @Nullable ViewGroup container);
}
