/*
 * Hosts the screen for editing the user's personal information, under a non-collapsing toolbar
 * titled with the personal infos string, and is started for a result through openMeForResult. When
 * the content fragment reports an update, the activity returns RESULT_OK with the user read from
 * UserManager under EXTRA_DATA_KEY and closes itself, so the caller can match REQUEST_CODE in its
 * onActivityResult.
 */
package com.gardenor.ccgsocle.activities.drawer;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.fragments.drawer.ModifyPersonalInfosFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class ModifyPersonalInfosActivity
        extends BaseToolbarActivity
{
    /**
     * Callers compare this against requestCode in onActivityResult; PersonalInfosActivity uses
     * this same constant to pick out this screen's result.
     */
    public static final int REQUEST_CODE     = 456;
    public static final String EXTRA_DATA_KEY = "user";

    /**
     * Takes an Activity rather than a Context because only an Activity can start another one for a
     * result.
     */
    public static void openMeForResult(Activity activity) {
        Intent intent = new Intent(activity, ModifyPersonalInfosActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public Fragment getContentFragment() {
        ModifyPersonalInfosFragment fragment = ModifyPersonalInfosFragment.getInstance();
        // The updated user goes back to the personal infos screen, which shows it.
        fragment.setOnUpdateUserListener(() -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_DATA_KEY, UserManager.INSTANCE.getUser()));
            finish();
        });
        return fragment;
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getResources().getString(R.string.personal_infos);
        params.isCollapsing = false;

        return params;
    }
}
