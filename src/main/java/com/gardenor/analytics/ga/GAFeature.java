/*
 * Entry point that hands out event, screen and timing builders; every builder is stamped with the
 * tracker id given here, and nothing else is kept between calls.
 */
package com.gardenor.analytics.ga;

import com.gardenor.analytics.ga.event.GAEventTag;
import com.gardenor.analytics.ga.screen.GAScreenTag;
import com.gardenor.analytics.ga.timing.GATimingTag;

/**
 * GAFeature provides helper methods for dealing with google analytics
 */
public class GAFeature {

	/**
	 * Stays null with the no-argument constructor, which makes built tags send through the main
	 * tracker.
	 */
	private String mSpecificTrackerId;

	public GAFeature(String specificTrackerId) {
		super();
		this.mSpecificTrackerId = specificTrackerId;
	}

	public GAFeature() {
		super();
	}

	/**
	 * Screen View
	 * 
	 * @param screenName
	 *            name of the screen
	 */
	public GAScreenTag.GAScreenBuilder screen(String screenName) {
		return new GAScreenTag.GAScreenBuilder(mSpecificTrackerId, screenName);
	}

	/**
	 * The Category overload sends the constant's categoryName, so it equals
	 * event(category.categoryName, action).
	 */
	public GAEventTag.GAEventTagBuilder event(Category category, String action) {
		return new GAEventTag.GAEventTagBuilder(mSpecificTrackerId, category, action);
	}

	public GAEventTag.GAEventTagBuilder event(String category, String action) {
		return new GAEventTag.GAEventTagBuilder(mSpecificTrackerId, category, action);
	}

	public GATimingTag.Builder timing(Category category, String name, long value) {
		return new GATimingTag.Builder(mSpecificTrackerId, category, name, value);
	}

	public GATimingTag.Builder timing(String category, String name, long value) {
		return new GATimingTag.Builder(mSpecificTrackerId, category, name, value);
	}
}
