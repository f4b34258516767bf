/*
 * Login form view model. Its watchers copy the email and password into the base fields. The
 * validate button turns on once the email passes FormUtil's check and the password is non-empty.
 * Two extra actions open either the signup flow or the password-reset web page.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.authentication.SignupActivity;
import com.gardenor.ccgsocle.activities.webview.DrawerWebViewActivity;
import com.gardenor.ccgsocle.activities.webview.SignInWebViewActivity;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.utils.FormUtil;
import com.gardenor.ccgsocle.views.base.RoundedButton;

@SuppressWarnings("unused")
public class LoginFragmentVM extends AuthenticationVM {

    private static final String PASSWORD_FORGOTTEN = "espace-client/mot-de-passe-oublie/";
    private static final String APP_ANDROID_URL_SUFFIX = "?app=android";

    public LoginFragmentVM(RoundedButton validateButton,
                           OnValidateButtonClickListener onValidateButtonClickListener,
                           Bundle savedInstanceState) {
        super(validateButton, onValidateButtonClickListener, savedInstanceState);

    }

    public TextWatcher getLoginTextWatcher() {
        return new CustomTextWatcher(new OnTextChangeListener() {
            @Override
            public void onTextChanged(String newText) {
                mEmail = newText;
            }
        });
    }

    public TextWatcher getPasswordTextWatcher() {
        return new CustomTextWatcher(new OnTextChangeListener() {
            @Override
            public void onTextChanged(String newText) {
                mPassword = newText;
            }
        });
    }

    /**
     * Login only requires the password to be non-empty. Signup uses FormUtil.isValidPassword
     * instead.
     */
    private boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password);
    }

    @Override
    protected boolean shouldEnableButton() {
        return FormUtil.isValidEmail(mEmail) && isValidPassword(mPassword);
    }

    public void onSignupButtonClick(Context context) {

        // Opens the web sign-in screen when SignInWebViewActivity reports that its sign-in URL
        // comes from the API, and the native signup screen otherwise.
        if(SignInWebViewActivity.Companion.isSignInUrlFromApi()){
            SignInWebViewActivity.openMe(context);
        } else {
            SignupActivity.openMe(context);
        }
    }

    public void onPasswordForgottenClick(Context context){
        // The page address is the current secondary locality's URL followed by the reset path and
        // the Android query. For example, a base ending in a slash gives base +
        // "espace-client/mot-de-passe-oublie/?app=android". The base needs that trailing slash for
        // the two parts to join correctly.
        DrawerWebViewActivity.openMe(context,
                getString(context, R.string.password_forgotten),
                Uri.parse(LocalityManager.get().getCurrentSecondaryLocality().getUrl()
                        + PASSWORD_FORGOTTEN + APP_ANDROID_URL_SUFFIX));
    }
}
