/*
 * Pairs an ad index with a mode, which defaults to 0.
 */
package com.gardenor.core.ads.easy.util;

public class SpecificAdIndex {

	public int index;
	public int mode;

	public SpecificAdIndex(int index) {
		this(index, 0);
	}

	public SpecificAdIndex(int index, int mode) {
		this.index = index;
		this.mode = mode;
	}
}
