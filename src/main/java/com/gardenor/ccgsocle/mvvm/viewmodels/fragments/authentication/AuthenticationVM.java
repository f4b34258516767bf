/*
 * Shared base for the login and signup forms. It keeps the typed field values and saves and
 * restores them through a Bundle across recreation. Subclasses hand out CustomTextWatcher
 * instances whose listener writes one field, and after each keystroke the watcher enables the
 * validate button only if the subclass's shouldEnableButton check passes. A validate click hides
 * the button, shows the progress bar, and passes all four values to the listener.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.views.base.RoundedButton;

@SuppressWarnings("unused")
public abstract class AuthenticationVM extends BaseViewModel {

    /**
     * Bundle keys for the four base fields. Subclass keys must differ from these, or their values
     * would overwrite one another.
     */
    private static final String NAME = "NAME";
    private static final String FIRST_NAME = "FIRST_NAME";
    private static final String EMAIL = "EMAIL";
    private static final String PASSWORD = "PASSWORD";

    interface OnTextChangeListener {
        void onTextChanged(String newText);
    }

    protected class CustomTextWatcher implements TextWatcher {

        private final OnTextChangeListener mOnTextChangeListener;

        CustomTextWatcher(OnTextChangeListener onTextChangeListener) {
            mOnTextChangeListener = onTextChangeListener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The field is written before the check runs, so shouldEnableButton sees the new text.
            mOnTextChangeListener.onTextChanged(s.toString());
            mValidateButton.setEnable(shouldEnableButton());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    protected abstract boolean shouldEnableButton();

    /**
     * Package-private so that subclass watchers can write them. Each is null until typed or
     * restored.
     */
    String mName;
    String mFirstName;
    String mEmail;
    String mPassword;
    private OnValidateButtonClickListener mOnValidateButtonClickListener;
    private final RoundedButton mValidateButton;


    AuthenticationVM(RoundedButton validateButton,
                     OnValidateButtonClickListener onValidateButtonClickListener,
                     Bundle savedInstanceState) {
        mValidateButton = validateButton;
        mOnValidateButtonClickListener = onValidateButtonClickListener;

        mValidateButton.setEnable(false);

        if (savedInstanceState != null) {
            mName = savedInstanceState.getString(NAME);
            mFirstName = savedInstanceState.getString(FIRST_NAME);
            mEmail = savedInstanceState.getString(EMAIL);
            mPassword = savedInstanceState.getString(PASSWORD);

            // Re-evaluated because restored values may already pass the check. This runs inside
            // the base constructor, before any subclass constructor body has run.
            mValidateButton.setEnable(shouldEnableButton());
        }

    }

    public void onValidateButtonClick(ProgressBar progressBarValidation) {
        mValidateButton.setVisibility(View.GONE);
        progressBarValidation.setVisibility(View.VISIBLE);
        if (mOnValidateButtonClickListener != null) {
            mOnValidateButtonClickListener.onValidateButtonClick(mName, mFirstName, mEmail, mPassword);
        }
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString(NAME, mName);
        outState.putString(FIRST_NAME, mFirstName);
        outState.putString(EMAIL, mEmail);
        outState.putString(PASSWORD, mPassword);
    }


    /**
     * Returns an empty string instead of null, so bound text fields never receive null.
     */
    public String getName() {
        return TextUtils.isEmpty(mName) ? "" : mName;
    }

    public String getFirstName() {
        return TextUtils.isEmpty(mFirstName) ? "" : mFirstName;
    }

    public String getEmail() {
        return TextUtils.isEmpty(mEmail) ? "" : mEmail;
    }

    public String getPassword() {
        return TextUtils.isEmpty(mPassword) ? "" : mPassword;
    }


    public interface OnValidateButtonClickListener {
        void onValidateButtonClick(String name, String firstName, String email, String password);
    }
}
