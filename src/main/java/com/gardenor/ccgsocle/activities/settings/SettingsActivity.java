/*
 * Shows the settings screen inside the shared toolbar activity. openMe starts it with a plain
 * intent that carries no extras. The content fragment comes from SettingsFragment.getInstance(),
 * and the toolbar is a fixed, non-collapsing bar titled from the settings string resource.
 */
package com.gardenor.ccgsocle.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.settings.SettingsFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class SettingsActivity extends BaseToolbarActivity {

    public static void openMe(Context context){
        Intent startIntent = new Intent(context, SettingsActivity.class);
        context.startActivity(startIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the toolbar that the base class sets up is in place first.
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return SettingsFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // The title comes from resources on every call, so it follows the current locale rather
        // than a stored value.
        params.title = getResources().getString(R.string.settings);
        params.isCollapsing = false;
        return params;
    }
}
