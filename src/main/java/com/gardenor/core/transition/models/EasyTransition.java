/*
 * Holds the base transition name that EasyTransitionHelper suffixes with a numeric activity id.
 */
package com.gardenor.core.transition.models;

public class EasyTransition {
    private final String transitionName;

    public EasyTransition(String transitionName) {
        this.transitionName = transitionName;
    }

    public String getTransitionName() {
        return transitionName;
    }
}
