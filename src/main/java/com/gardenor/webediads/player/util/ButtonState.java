package com.gardenor.webediads.player.util;

/**
 * An enum which reference buttons states.
 */
public enum ButtonState {
    /**
     * Every state holds exactly one attribute; mergeStates relies on reading only index 0.
     */
    NORMAL(new int[]{0}),
    ENABLED(new int[]{android.R.attr.state_enabled}),
    /**
     * The negated attribute matches a view when it is not enabled.
     */
    DISABLED(new int[]{-android.R.attr.state_enabled}),
    CHECKED(new int[]{android.R.attr.state_checked}),
    PRESSED(new int[]{android.R.attr.state_pressed}),
    SELECTED(new int[]{android.R.attr.state_selected}),
    CHECKABLE(new int[]{android.R.attr.state_checkable});


    /**
     * All states includes in a state.
     */
    private int[] states;

    ButtonState(int[] states) {
        this.states = states;
    }

    public int[] getStates() {
        return states;
    }

    /**
     * Merge multiples states
     *
     * @param states to include
     */
    public static int[] mergeStates(ButtonState... states) {
        // Takes the single attribute of each given state, so the result has one entry per argument
        // and is empty when none are passed.
        int[] res = new int[states.length];
        for (int i = 0; i < states.length; i++) {
            res[i] = states[i].getStates()[0];
        }
        return res;
    }
}
