package com.gardenor.ccgsocle.fragments.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bratadex.model.interfaces.IAgglomeration;
import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.ITheater;
import com.gardenor.ccgsocle.data.LocalityManager;

/**
 * Selector for a theater inside the current agglomeration; the secondary locality is the chosen
 * theater.
 */
public abstract class TheatersOfAgglomerationSelectorFragment extends BaseSelectorFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateSelector(LocalityManager.get().getCurrentSecondaryLocality());
    }

    @Override
    protected boolean isSelectorClickable() {
        // Picking a theater only makes sense when the current locality is an agglomeration.
        return LocalityManager.get().getCurrentLocality() instanceof IAgglomeration;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // When the current locality is already a theater, the base class handles the result as a
        // main locality change.
        if (LocalityManager.get().getCurrentLocality() instanceof ITheater) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (requestCode == 0) {
            // Here the locality comes as a Parcelable, not a code as in the base class.
            if (intent != null && intent.getParcelableExtra("locality") != null) {
                ILocality locality = intent.getParcelableExtra("locality");
                updateSelector(locality);
                // The cast assumes the picker returns only theaters while an agglomeration is
                // selected.
                LocalityManager.get().updateCurrentSecondaryLocality((ITheater) locality);
                onUpdateLocality();
            }
        }
    }

    @Override
    protected int getLocalityListingType() {
        return 1;
    }
}
