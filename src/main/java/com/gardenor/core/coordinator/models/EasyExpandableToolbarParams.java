package com.gardenor.core.coordinator.models;

import android.view.View;

/**
 * Toolbar params for an app bar that shows an expanded view (such as a picture) above the toolbar
 * and collapses to the toolbar as the content scrolls.
 */
public class EasyExpandableToolbarParams extends EasyToolbarParams {

	/**
	 * Value of {@link #expandedViewHeight} that selects the default height from resources.
	 */
	public static final int DEFAULT_HEIGHT = -1;

	/**
	 * Put behind the toolbar inside the collapsing layout, when not null.
	 */
	public View expandedView;

	/**
	 * Height of the expanded app bar in pixels, or {@link #DEFAULT_HEIGHT}.
	 */
	public int expandedViewHeight = DEFAULT_HEIGHT;

	/**
	 * True draws the expanded view under the status bar.
	 */
	public boolean fitSystemWindows;
}
