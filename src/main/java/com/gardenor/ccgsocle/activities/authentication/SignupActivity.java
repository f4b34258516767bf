/*
 * Opens the sign-up screen: SignupFragment under a fixed toolbar titled with the sign-up string,
 * with an up arrow.
 */
package com.gardenor.ccgsocle.activities.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.authentication.SignupFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Native sign-up screen; on success the hosted fragment opens {@link ValidationActivity} and
 * closes this one.
 */
public class SignupActivity extends BaseToolbarActivity {

    public static void openMe(Context context) {
        // Built inline: unlike the login screen there is no shared intent builder, and no new-task
        // flag, so the context should be an activity.
        Intent intent = new Intent(context, SignupActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return SignupFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // Same title string as the validation screen that follows, so both steps of sign-up share
        // one heading.
        params.title = getResources().getString(R.string.signup);
        params.isCollapsing = false;

        return params;
    }
}
