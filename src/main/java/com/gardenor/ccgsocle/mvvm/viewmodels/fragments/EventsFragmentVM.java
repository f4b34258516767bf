/*
 * Adds nothing to BaseSelectorFragmentVM; it only forwards the selector flag, which gives this
 * fragment its own view model type.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments;

@SuppressWarnings("unused")
public class EventsFragmentVM extends BaseSelectorFragmentVM {

    public EventsFragmentVM(boolean hasSelector) {
        super(hasSelector);
    }

}
