/*
 * Selector fragment whose selector shows the secondary locality, a theater, instead of the main
 * one. The selector can be clicked only when the current locality is an agglomeration. If the
 * current locality is itself a theater, a returned pick goes through the base handling, which
 * changes the main locality. Otherwise a pick with request code 0 changes only the secondary
 * theater and refreshes the data, without touching mJustUpdated or the stored locality code.
 */
package com.gardenor.ccgsocle.fragments.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bratadex.model.interfaces.IAgglomeration;
import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.ITheater;
import com.gardenor.ccgsocle.data.LocalityManager;

public abstract class TheatersOfAgglomerationSelectorFragment extends BaseSelectorFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the selector from the secondary locality once the view exists. A null secondary
        // locality leaves the selector as it is.
        updateSelector(LocalityManager.get().getCurrentSecondaryLocality());
    }

    @Override
    protected boolean isSelectorClickable() {
        return LocalityManager.get().getCurrentLocality() instanceof IAgglomeration;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // When the main locality is a theater, the pick replaces the main locality through the
        // base flow.
        if (LocalityManager.get().getCurrentLocality() instanceof ITheater) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (requestCode == 0) {
            if (intent != null && intent.getStringExtra("locality") != null) {
                ILocality locality = LocalityManager.get().getLocalityWithCode(intent.getStringExtra("locality"), intent.getStringExtra("type"));
                updateSelector(locality);
                // The picked locality is cast to ITheater, so in this branch the result must
                // describe a theater.
                LocalityManager.get().updateCurrentSecondaryLocality((ITheater) locality);
                onUpdateLocality();
            }
        }
    }

    @Override
    protected int getLocalityListingType() {
        // Passed to every LocalitySelectorVM built by updateSelector.
        return 1;
    }
}
