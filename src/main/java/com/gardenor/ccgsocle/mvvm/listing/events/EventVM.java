/*
 * Concrete event cell that adds nothing to BaseEventVM.
 */
package com.gardenor.ccgsocle.mvvm.listing.events;

import com.bratadex.model.interfaces.IEvent;

public class EventVM extends BaseEventVM {

    public EventVM(IEvent event) {
        super(event);
    }
}
