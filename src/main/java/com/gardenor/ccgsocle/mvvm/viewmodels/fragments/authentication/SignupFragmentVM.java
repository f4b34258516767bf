/*
 * Signup form view model. Six watchers copy name, first name, email, email confirmation, password
 * and password confirmation into fields, and the validate button turns on only when isFormValid
 * passes for all of them. Focus-loss listeners show or clear an error under a single field, so
 * errors appear as the user leaves a field rather than on every keystroke. The two confirmation
 * values are saved and restored in the Bundle alongside the base class's four.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.utils.FormUtil;
import com.gardenor.ccgsocle.views.base.IconedEditText;
import com.gardenor.ccgsocle.views.base.RoundedButton;

public class SignupFragmentVM extends AuthenticationVM {

    /**
     * Extra Bundle keys for the confirmation fields, distinct from the base class keys.
     */
    private static final String EMAIL_CONFIRM = "EMAIL_CONFIRM";
    private static final String PASSWORD_CONFIRM = "PASSWORD_CONFIRM";

    private String mConfirmEmail;
    private String mConfirmPassword;

    public SignupFragmentVM(RoundedButton validateButton,
                            OnValidateButtonClickListener onValidateButtonClickListener,
                            Bundle savedInstanceState) {
        super(validateButton, onValidateButtonClickListener, savedInstanceState);

        // Restored only after super returns, since the base constructor runs first and these
        // fields are assigned only here.
        if(savedInstanceState != null){
            mConfirmEmail = savedInstanceState.getString(EMAIL_CONFIRM);
            mConfirmPassword = savedInstanceState.getString(PASSWORD_CONFIRM);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Calls super so the four base fields are saved too. Without it they would be lost on
        // recreation.
        super.onSaveInstanceState(outState);
        outState.putString(PASSWORD_CONFIRM, mConfirmPassword);
        outState.putString(EMAIL_CONFIRM, mConfirmEmail);
    }

    @Override
    protected boolean shouldEnableButton() {
        // Called by CustomTextWatcher after each keystroke, and once from the base constructor
        // when restoring.
        return isFormValid();
    }

    public TextWatcher getNameTextWatcher() {
        return new CustomTextWatcher(new OnTextChangeListener() {
            @Override
            public void onTextChanged(String newText) {
                mName = newText;
            }
        });
    }

    public TextWatcher getFirstNameTextWatcher() {
        return new CustomTextWatcher(new OnTextChangeListener() {
            @Override
            public void onTextChanged(String newText) {
                mFirstName = newText;
            }
        });
    }

    public TextWatcher getEmailTextWatcher() {
        return new CustomTextWatcher(new OnTextChangeListener() {
            @Override
            public void onTextChanged(String newText) {
                mEmail = newText;
            }
        });
    }

    public TextWatcher getConfirmEmailTextWatcher() {
        return new CustomTextWatcher(new OnTextChangeListener() {
            @Override
            public void onTextChanged(String newText) {
                mConfirmEmail = newText;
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

    public TextWatcher getConfirmPasswordTextWatcher() {
        return new CustomTextWatcher(new OnTextChangeListener() {
            @Override
            public void onTextChanged(String newText) {
                mConfirmPassword = newText;
            }
        });
    }

    public View.OnFocusChangeListener getEmailOnFocusChangeListener(final IconedEditText view) {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validates only when focus leaves the field, so no message appears mid-typing.
                // Regaining focus leaves any shown error in place.
                if (!hasFocus) {
                    toggleError(view, R.string.email_not_valid, !FormUtil.isValidEmail(mEmail));
                }
            }
        };
    }

    public View.OnFocusChangeListener getConfirmEmailOnFocusChangeListener(final IconedEditText view) {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Compares against the email as it is currently typed. Editing the first email
                    // afterwards does not re-run this check until the confirmation field loses
                    // focus again.
                    toggleError(view, R.string.email_not_the_same, !isConfirmEmailValid());
                }
            }
        };
    }

    public View.OnFocusChangeListener getPasswordOnFocusChangeListener(final IconedEditText view) {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    toggleError(view, R.string.password_not_valid, !FormUtil.isValidPassword(mPassword));
                }
            }
        };
    }

    public View.OnFocusChangeListener getConfirmPasswordOnFocusChangeListener(final IconedEditText view) {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    toggleError(view, R.string.password_not_the_same, !isConfirmPasswordValid());
                }
            }
        };
    }

    /**
     * Resolves the message through the view's own Context and shows it, or hides any error when
     * the check passes.
     */
    private void toggleError(IconedEditText view, @StringRes int stringId, boolean isError) {
        if (isError) {
            view.showError(getString(view.getContext(), stringId));
        } else {
            view.hideError();
        }
    }


    /**
     * Checks in order and stops at the first failure. For example, name "A", first name "B", a
     * valid email typed twice, and a password that passes FormUtil.isValidPassword typed twice
     * will enable the button. A confirmation that differs by one character disables it.
     */
    private boolean isFormValid() {
        return !TextUtils.isEmpty(mName)
                && !TextUtils.isEmpty(mFirstName)
                && FormUtil.isValidEmail(mEmail)
                && isConfirmEmailValid()
                && FormUtil.isValidPassword(mPassword)
                && isConfirmPasswordValid();
    }

    private boolean isConfirmEmailValid() {
        // A null email fails even when the confirmation is also null, so two untouched fields
        // never count as matching. The comparison is exact and case-sensitive.
        return mEmail != null && mEmail.equals(mConfirmEmail);
    }

    private boolean isConfirmPasswordValid() {
        // Same rule for passwords: null never matches, and the comparison is exact.
        return mPassword != null && mPassword.equals(mConfirmPassword);
    }

    /**
     * Returns empty instead of null, like the base getters, for binding.
     */
    public String getConfirmEmail(){
        return TextUtils.isEmpty(mConfirmEmail) ? "" : mConfirmEmail;
    }

    public String getConfirmPassword(){
        return TextUtils.isEmpty(mConfirmPassword) ? "" : mConfirmPassword;
    }
}
