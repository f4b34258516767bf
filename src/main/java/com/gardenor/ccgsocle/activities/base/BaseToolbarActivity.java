package com.gardenor.ccgsocle.activities.base;

import androidx.fragment.app.Fragment;

import com.gardenor.core.ads.activities.EasyCoordinatorAdActivity;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * App screen made of the coordinator toolbar above one content fragment. Subclasses read their
 * extras before calling {@code super.onCreate}, which asks for {@link #getContentFragment()} and
 * {@link #createToolbarParams()}, then call {@link #activateHomeAsUp()} when the screen has an up
 * arrow.
 */
public abstract class BaseToolbarActivity extends EasyCoordinatorAdActivity {

    /**
     * Called from super.onCreate, so any field it reads must be set before that call.
     */
    @Override
    public abstract Fragment getContentFragment();

    /**
     * Also called during super.onCreate, so read extras first.
     */
    @Override
    public abstract EasyToolbarParams createToolbarParams();
}
