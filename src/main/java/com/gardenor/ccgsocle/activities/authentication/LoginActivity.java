/*
 * Opens the login screen: LoginFragment under a non-collapsing toolbar titled with the log-in
 * string, with an up arrow.
 */
package com.gardenor.ccgsocle.activities.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.authentication.LoginFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Login screen; the hosted fragment closes it once the login succeeds.
 */
public class LoginActivity extends BaseToolbarActivity {

    public static void openMe(Context context) {
        // Goes through getOpenIntent so both ways of opening build the same intent; no new-task
        // flag is added, so the context should be an activity.
        context.startActivity(getOpenIntent(context));
    }

    /**
     * Intent opening this screen, for callers that build a back stack (deep links).
     */
    public static Intent getOpenIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, the order the base class asks for.
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return LoginFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getResources().getString(R.string.log_in);
        // Fixed toolbar, as on the other authentication screens.
        params.isCollapsing = false;

        return params;
    }
}
