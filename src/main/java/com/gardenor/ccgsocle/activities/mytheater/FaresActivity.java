/*
 * Shows the fares of one theater. openMe packs the theater into the intent, onCreate unpacks it
 * before the base setup runs, and getContentFragment hands it to FaresFragment under a
 * non-collapsing toolbar whose title comes from resources.
 */
package com.gardenor.ccgsocle.activities.mytheater;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bratadex.model.interfaces.ITheater;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.mytheater.FaresFragment;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class FaresActivity extends BaseToolbarActivity {

    public static void openMe(Context context, ITheater theater) {
        Intent i = new Intent(context, FaresActivity.class);
        new BundleManager().attachTheater(theater).into(i);
        context.startActivity(i);
    }

    private ITheater mTheater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so mTheater is set if the base class builds the content
        // fragment during its setup.
        mTheater = new BundleManager().from(this).extractTheater();

        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        // The theater from the launching intent is passed to the fragment unchanged.
        return FaresFragment.getInstance(mTheater);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams easyToolbarParams = new EasyToolbarParams();
        easyToolbarParams.title = getResources().getString(R.string.fares);
        easyToolbarParams.isCollapsing = false;
        return easyToolbarParams;
    }
}
