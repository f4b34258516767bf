/*
 * Shows ValidationFragment under a fixed toolbar carrying the sign-up title, so the confirmation
 * reads as the last step of sign-up.
 */
package com.gardenor.ccgsocle.activities.authentication;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.authentication.ValidationFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Confirmation shown after a successful sign-up; it has no up arrow, the fragment's button closes
 * it.
 */
public class ValidationActivity extends BaseToolbarActivity {

    /**
     * Started with the caller's context and no flags, so the context should be an activity.
     */
    public static void openMe(Context context) {
        Intent intent = new Intent(context, ValidationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Fragment getContentFragment() {
        return ValidationFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // Shares R.string.signup with SignupActivity rather than using a string of its own.
        params.title = getResources().getString(R.string.signup);
        params.isCollapsing = false;

        return params;
    }
}
