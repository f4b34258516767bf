/*
 * A RecyclerView view holder base that resolves strings and plurals through the context of its
 * item view, so subclasses need no separate Context reference.
 */
package com.gardenor.ccgsocle.views.viewholders.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public String getString(@StringRes int resId) {
        return getContext().getResources().getString(resId);
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return getContext().getResources().getString(resId, formatArgs);
    }

    public String getPlurals(@PluralsRes int resId, int quantity) {
        // Returns the chosen plural form without filling in any placeholders.
        return getContext().getResources().getQuantityString(resId, quantity);
    }

    public String getPlurals(@PluralsRes int resId, int quantity, Object... formatArgs) {
        // The quantity only selects the plural form; to show the number itself, it must also be
        // passed in formatArgs.
        return getContext().getResources().getQuantityString(resId, quantity, formatArgs);
    }
}
