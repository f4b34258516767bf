package com.gardenor.constants;

/**
 * Contains all constants related to resources
 */
public final class R {

	private R() { }

	/** Constants related to booleans */
	public static final class bool {
		private bool() { }

		public static final int activity_window_is_translucent = 2131034114;
		public static final int easy_is_landscape = 2131034125;
		public static final int easy_is_tablet = 2131034126;
	}

	/** Constants related to colors */
	public static final class color {
		private color() { }

		public static final int easy_black = 2131099837;
		public static final int easy_grey_d8 = 2131099838;
		public static final int easy_ripple_color = 2131099862;
	}

	/** Constants related to drawables */
	public static final class drawable {
		private drawable() {}

		public static final int easy_ripple_selection = 2131231012;

	}
}
