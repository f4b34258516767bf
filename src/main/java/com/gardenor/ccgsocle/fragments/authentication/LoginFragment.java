/*
 * Shows the email and password login form, hands the entered credentials to the shared
 * UserManager, and reacts to the outcome through a broadcast listener. The listener is created and
 * registered when the fragment attaches and unregistered on detach, so login results reach it only
 * while it is attached. On success the hosting activity is closed. On error the loader is hidden,
 * the button is shown again and a dialog opens whose positive button only dismisses it. The view
 * model owns the form and its saved state, and calls back into onValidateButtonClick.
 */
package com.gardenor.ccgsocle.fragments.authentication;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;

import com.bratadex.data.IUserManager;
import com.gardenor.analytics.TagManager;
import com.gardenor.ccgsocle.BuildConfig;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LoginBroadcastReceiver;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.databinding.FragmentLoginBinding;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.fragments.dialog.OrientableDialogFragment;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.AuthenticationVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.LoginFragmentVM;
import com.gardenor.ccgsocle.utils.AdjustUtil;
import com.gardenor.ccgsocle.views.base.RoundedButton;

public class LoginFragment extends BaseFragment implements OrientableDialogFragment.OrientableDialogButtonListener, AuthenticationVM.OnValidateButtonClickListener {

    private RoundedButton mLoginButton;
    private ProgressBar mLoader;

    private LoginListener mLoginListener;
    private LoginFragmentVM viewModel;

    public static LoginFragment getInstance() {
        return new LoginFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new listener is built on every attach, bound to the shared UserManager instance, so
        // login results are delivered to this fragment.
        mLoginListener = new LoginListener(UserManager.INSTANCE);
        UserManager.INSTANCE.registerListener(mLoginListener);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a detach with no listener created by onAttach.
        if (mLoginListener != null) {
            UserManager.INSTANCE.unregisterListener(mLoginListener);
        }
    }

    @Override
    protected void tagScreen() {
        // BaseFragment.onResume calls this, so the screen is tagged each time the fragment
        // resumes.
        TagManager.ga().screen("My_Connect").tag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentLoginBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);

        mLoginButton = dataBinding.loginButton;
        mLoader = dataBinding.progressBar;

        // The view model gets the login button and this fragment as its validate-click listener,
        // and restores its form state from savedInstanceState when the fragment is recreated.
        viewModel = new LoginFragmentVM(mLoginButton, this, savedInstanceState);
        dataBinding.setViewModel(viewModel);
        return dataBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Form state is saved by the view model, so the constructor call in onCreateView can
        // restore it.
        viewModel.onSaveInstanceState(outState);
    }

    /**
     * An inner, non-static class, so its callbacks can reach the fragment's views, isAdded() and
     * getActivity().
     */
    private class LoginListener extends LoginBroadcastReceiver {
        public LoginListener(IUserManager userManager) {
            super(userManager);
        }

        @Override
        public void onLoginSuccess(boolean isNewAccount) {
            AdjustUtil.Companion.trackAdjustEvent("ymzslq");
            // A successful login closes the whole hosting activity rather than moving to another
            // screen inside it.
            getActivity().finish();
        }

        @Override
        public void onLoginError() {
            // Skips touching views or the child fragment manager once the fragment is no longer
            // added.
            if (isAdded()) {
                mLoader.setVisibility(View.GONE);
                mLoginButton.setVisibility(View.VISIBLE);

                OrientableDialogFragment orientableDialogFragment = OrientableDialogFragment.getInstance(
                        getString(R.string.oops_login_fail),
                        getString(R.string.login_error_happened),
                        getString(R.string.ok),
                        null, R.style.DialogStyle);

                // The dialog's button clicks are routed back to this fragment's onDialog methods.
                orientableDialogFragment.setOrientableDialogButtonListener(LoginFragment.this);
                orientableDialogFragment.show(getChildFragmentManager(), "dialog");
            }
        }

        @Override
        public void onLogout() {

        }
    }

    @Override
    public void onValidateButtonClick(String firstName, String lastName, String email, String password) {
        // First and last name are ignored on login. The final flag is false here, while the
        // sign-up path passes true.
        UserManager.INSTANCE.connectWithEmail(email, password, BuildConfig.SITE_ID, false);
    }

    @Override
    public void onDialogNegativeButtonClicked(DialogInterface dialogInterface) {
    }

    @Override
    public void onDialogPositiveButtonClicked(DialogInterface dialogInterface) {
        // The "ok" button only closes the dialog, and the restored login button lets the user
        // retry.
        dialogInterface.dismiss();
    }
}
