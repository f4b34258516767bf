package com.gardenor.core.coordinator.models;

import android.view.View;

/**
 * How the coordinator toolbar looks: its title, whether it scrolls away with the content, its
 * shadow and an optional custom view put inside it.
 */
public class EasyToolbarParams {

	/**
	 * Null shows no title.
	 */
	public String title;

	/**
	 * True lets the toolbar scroll away with the content and come back on any upward scroll.
	 */
	public boolean isCollapsing = true;

	/**
	 * False removes the elevation of the app bar.
	 */
	public boolean hasShadow = true;

	/**
	 * Added into the toolbar when not null.
	 */
	public View toolbarCustomView;
}
