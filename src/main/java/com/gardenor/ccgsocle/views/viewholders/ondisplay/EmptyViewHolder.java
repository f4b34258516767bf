/*
 * Row holder that binds nothing and only passes its view to BaseViewHolder.
 */
package com.gardenor.ccgsocle.views.viewholders.ondisplay;

import android.view.View;

import com.gardenor.ccgsocle.views.viewholders.base.BaseViewHolder;

public class EmptyViewHolder extends BaseViewHolder {

	public EmptyViewHolder(View view) {
		super(view);
	}
}
