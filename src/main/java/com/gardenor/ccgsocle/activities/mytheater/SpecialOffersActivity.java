/*
 * Shows the special offers list in a SpecialOffersFragment under a non-collapsing toolbar with an
 * up arrow; no extras are passed in or read.
 */
package com.gardenor.ccgsocle.activities.mytheater;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.mytheater.SpecialOffersFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class SpecialOffersActivity extends BaseToolbarActivity {

    public static void openMe(Context context) {
        Intent i = new Intent(context, SpecialOffersActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Up navigation is enabled only after the base setup has run, in the same order as the
        // other toolbar screens here.
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        // The fragment takes no arguments, so every launch builds the same content.
        return SpecialOffersFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams easyToolbarParams = new EasyToolbarParams();
        easyToolbarParams.isCollapsing = false;
        easyToolbarParams.title = getString(R.string.special_offers);
        return easyToolbarParams;
    }
}
