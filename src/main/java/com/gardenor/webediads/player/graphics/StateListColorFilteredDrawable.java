/*
 * Extends a state-list drawable so that each added state can carry its own color filter. On every
 * state change, the filter of the first added state that matches the new states is applied to the
 * whole drawable.
 */
package com.gardenor.webediads.player.graphics;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>Simple drawable to create a {@link StateListDrawable} which applies a {@link ColorFilter} to
 * a given drawable for specific states.</p>
 */
public class StateListColorFilteredDrawable extends StateListDrawable {

    /**
     * Entries are scanned in insertion order and the first match wins, so add specific states
     * before broad ones: an empty state set matches every state. Keys are compared by array
     * identity, so only re-adding the same array instance replaces its filter.
     */
    private LinkedHashMap<int[], ColorFilter> mStateColorFilter = new LinkedHashMap<>();

    /**
     * Records the filter before registering the drawable with the parent. A null filter means that
     * state is drawn unfiltered.
     */
    public void addState(@NonNull int[] stateSet, @NonNull Drawable drawable, @Nullable ColorFilter colorFilter) {
        this.mStateColorFilter.put(stateSet, colorFilter);
        super.addState(stateSet, drawable);
    }

    @Override
    protected boolean onStateChange(final int[] states) {
        super.onStateChange(states);
        // Stays null when no entry matches, which clears any filter left by an earlier state.
        ColorFilter colorFilter = null;

        if (this.mStateColorFilter != null) {
            for (Map.Entry<int[], ColorFilter> entry : this.mStateColorFilter.entrySet()) {
                if (StateSet.stateSetMatches(entry.getKey(), states)) {
                    colorFilter = entry.getValue();
                    break;
                }
            }
        }

        setColorFilter(colorFilter);
        return super.onStateChange(states);
    }
}
