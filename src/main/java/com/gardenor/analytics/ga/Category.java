/*
 * Fixed set of analytics event categories, each carrying the display string that is sent and
 * logged; fromName maps a string back to its constant.
 */
package com.gardenor.analytics.ga;

public enum Category {

	UX("UX"), CRM("CRM"), FAVS("Favs"), SEARCH("Search"), VIDEO_PLAYER("video-player"), VIDEO_PREROLL("video-preroll"), VIDEO_CONTENT("video-content"), VIDEO_POSTROLL("video-postroll"), AD("Ad"), SLIDESHOW("Slideshow"), OPEN("Open"), SETTINGS("Settings"), SPOTIFY_CONNECT("SpotifyConnect"), MUSIC_PLAYER("music-player"), E_COMMERCE("E-Commerce"), ADDING("Adding"), LEGAL("Legal");

	public final String categoryName;

	Category(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Matches ignoring case, so "favs" gives FAVS; returns null when nothing matches.
	 */
	public static Category fromName(String name) {
		for (Category c : Category.values()) {
			if (c.categoryName.equalsIgnoreCase(name)) {
				return c;
			}
		}
		return null;
	}
}
