/*
 * Drawer header for signed-out users: it inflates a layout holding login and signup buttons and
 * sets their click handlers. Login always opens LoginActivity. Signup checks
 * SignInWebViewActivity.Companion.isSignInUrlFromApi() on each click and opens the sign-in web
 * view when it returns true, and SignupActivity otherwise.
 */
package com.gardenor.ccgsocle.views.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.authentication.LoginActivity;
import com.gardenor.ccgsocle.activities.authentication.SignupActivity;
import com.gardenor.ccgsocle.activities.webview.SignInWebViewActivity;
import com.gardenor.ccgsocle.views.base.CustomLayout;
import com.gardenor.ccgsocle.views.base.RoundedButton;

public class LogoutDrawerHeaderView extends CustomLayout {

    public LogoutDrawerHeaderView(Context context) {
        super(context);
    }

    public LogoutDrawerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogoutDrawerHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(AttributeSet attrs) {
        View.inflate(getContext(), R.layout.view_drawer_header_logout, this);
        // Both lookups run after inflation, so the ids must exist in view_drawer_header_logout;
        // otherwise findViewById returns null and setting a listener throws.
        RoundedButton signupButton = findViewById(R.id.signup_button);
        RoundedButton loginButton = findViewById(R.id.login_button);

        loginButton.setOnClickListener(v -> LoginActivity.openMe(getContext()));
        signupButton.setOnClickListener(v -> {
            // The check runs on every click rather than once in init, so a change in its result
            // takes effect on the next tap.
            if (SignInWebViewActivity.Companion.isSignInUrlFromApi()) {
                SignInWebViewActivity.openMe(getContext());
            } else {
                SignupActivity.openMe(getContext());
            }
        });
    }
}
