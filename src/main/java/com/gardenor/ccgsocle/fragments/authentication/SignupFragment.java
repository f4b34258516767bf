/*
 * Shows the sign-up form, creates an account through the API, then logs the new account in and
 * moves on to the validation screen. The view model calls onValidateButtonClick, which builds a
 * User request and subscribes to createUser. On success it tags an analytics event and calls
 * connectWithEmail with the same email and password. The login result arrives through the
 * LoginListener field, registered on attach and unregistered on detach, which opens
 * ValidationActivity and finishes the host activity. A failure at either step hides the loader,
 * shows the validate button again and opens an error dialog.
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
import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.IUser;
import com.bratadex.rx.subscriber.BaseSubscriber;
import com.gardenor.analytics.TagManager;
import com.gardenor.ccgsocle.BuildConfig;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.authentication.ValidationActivity;
import com.gardenor.ccgsocle.data.LoginBroadcastReceiver;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.databinding.FragmentSignupBinding;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.fragments.dialog.OrientableDialogFragment;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.AuthenticationVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.authentication.SignupFragmentVM;
import com.gardenor.ccgsocle.views.base.RoundedButton;
import com.gardenor.local_sdk.api.classic.ApiObservable;
import com.gardenor.local_sdk.model.object.User;

import retrofit2.HttpException;

public class SignupFragment extends BaseFragment implements OrientableDialogFragment.OrientableDialogButtonListener, AuthenticationVM.OnValidateButtonClickListener {

    private RoundedButton mValidateButton;
    private ProgressBar mLoader;

    /**
     * One listener instance is created with the fragment and reused across every attach and detach
     * cycle.
     */
    private LoginListener mLoginListener = new LoginListener(UserManager.INSTANCE);
    private SignupFragmentVM viewModel;

    public static SignupFragment getInstance() {
        return new SignupFragment();
    }

    @Override
    protected void tagScreen() {
        TagManager.ga().screen("My_Connect").tag();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        UserManager.INSTANCE.registerListener(mLoginListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering stops login results from reaching a fragment that is no longer attached.
        UserManager.INSTANCE.unregisterListener(mLoginListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSignupBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_signup, container, false);
        mValidateButton = dataBinding.validateButton;
        mLoader = dataBinding.progressBar;
        // The view model gets the validate button and this fragment as its click listener, and
        // restores the form fields from savedInstanceState.
        viewModel = new SignupFragmentVM(mValidateButton, this, savedInstanceState);

        dataBinding.setViewModel(viewModel);
        return dataBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModel.onSaveInstanceState(outState);
    }

    private class LoginListener extends LoginBroadcastReceiver {
        public LoginListener(IUserManager userManager) {
            super(userManager);
        }

        @Override
        public void onLoginSuccess(boolean isNewAccount) {
            // ValidationActivity is started before the current activity finishes, so the
            // validation screen is left on top.
            ValidationActivity.openMe(getContext());
            getActivity().finish();
        }

        /**
         * A failed automatic login after sign-up hides the loader, shows the validate button again
         * and opens an error dialog.
         */
        @Override
        public void onLoginError() {
            // Skips view and dialog work if the fragment was removed before the automatic login
            // failed.
            if (isAdded()) {
                mLoader.setVisibility(View.GONE);
                mValidateButton.setVisibility(View.VISIBLE);

                OrientableDialogFragment orientableDialogFragment = OrientableDialogFragment.getInstance(
                        getString(R.string.oops_login_fail),
                        getString(R.string.login_error_happened),
                        getString(R.string.ok),
                        null, R.style.DialogStyle);

                orientableDialogFragment.setOrientableDialogButtonListener(SignupFragment.this);
                orientableDialogFragment.show(getChildFragmentManager(), "dialog");
            }
        }

        @Override
        public void onLogout() {
        }
    }

    @Override
    public void onValidateButtonClick(String firstName, String lastName, String email, String password) {
        // Sign-up is the only path that uses the first and last name fields.
        createAccount(firstName, lastName, email, password);
    }

    private void createAccount(String firstName, String lastName, String email, String password) {
        // The User constructor takes the site id, email and password, then the last name before
        // the first name.
        User user = new User(BuildConfig.SITE_ID, email, password, lastName, firstName);

        ApiRequestParams request = new ApiRequestParams();
        request.user = user;

        // next runs once the account is created, and onFailure handles any error from the request.
        ApiObservable.INSTANCE.createUser(request).subscribe(new BaseSubscriber<IUser>() {
            @Override
            public void next(IUser user) {
                TagManager.ga().event("Account", "Subscription").label("My_Account_Created").tag();
                // The same credentials are reused to log in, and the result comes back through
                // mLoginListener rather than through this subscriber.
                connectAccount(email, password);
            }

            @Override
            public void onFailure(Throwable error) {
                // A detached fragment cannot show a dialog, so the error is dropped in that case.
                if (isAdded()) {

                    mLoader.setVisibility(View.GONE);
                    mValidateButton.setVisibility(View.VISIBLE);

                    // This default covers any error that is not an HttpException and any HTTP code
                    // other than 400, 403 or 419. For example, both a 409 response and a network
                    // failure show the email-already-used text.
                    String errorMessage = getString(R.string.email_already_used);
                    if (error instanceof HttpException) {
                        int errorCode = ((HttpException) error).code();
                        // Maps the status code to a message: 400 gives the invalid-password text,
                        // 403 the deactivated-account text and 419 the blocked-account text.
                        switch (errorCode) {
                            case 400:
                                errorMessage = getString(R.string.password_not_valid);
                                break;
                            case 403:
                                errorMessage = getString(R.string.deactivated_account);
                                break;
                            case 419:
                                errorMessage = getString(R.string.account_blocked);
                                break;
                        }
                    }

                    OrientableDialogFragment orientableDialogFragment = OrientableDialogFragment.getInstance(
                            getString(R.string.oops_signup_fail),
                            errorMessage,
                            getString(R.string.ok),
                            null, R.style.DialogStyle);

                    orientableDialogFragment.setOrientableDialogButtonListener(SignupFragment.this);
                    orientableDialogFragment.show(getChildFragmentManager(), "dialog");
                }
            }
        });

    }

    @Override
    public void onDialogPositiveButtonClicked(DialogInterface dialogInterface) {
        // "ok" only closes the dialog, and the visible validate button lets the user submit again.
        dialogInterface.dismiss();
    }

    private void connectAccount(String email, String password) {
        // Passes true as the final flag, where the plain login screen passes false.
        UserManager.INSTANCE.connectWithEmail(email, password, BuildConfig.SITE_ID, true);
    }

    @Override
    public void onDialogNegativeButtonClicked(DialogInterface dialogInterface) {

    }
}
