/*
 * Lets the signed-in user edit last name, first name and email, then sends the change to the API.
 * The three fields are filled from UserManager's user when the view is created. Pressing validate
 * builds a User from the edited text and calls updateUser. When that call succeeds, the returned
 * user replaces the stored one and the OnUpdateUserListener is notified. setOnUpdateUserListener
 * must therefore be called before a successful update arrives, because next calls the listener
 * directly. With no stored user, the layout is returned empty of data and without a click handler.
 */
package com.gardenor.ccgsocle.fragments.drawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.IApiResultUser;
import com.bratadex.model.interfaces.IUser;
import com.bratadex.rx.subscriber.BaseSubscriber;
import com.gardenor.ccgsocle.BuildConfig;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.views.base.RoundedButton;
import com.gardenor.ccgsocle.views.personalinfos.EditablePersonalInfoView;
import com.gardenor.local_sdk.api.classic.ApiObservable;
import com.gardenor.local_sdk.model.object.User;

public class ModifyPersonalInfosFragment extends BaseFragment
{
    /**
     * Callback for the host, fired after the API has accepted an update and UserManager holds the
     * returned user.
     */
    public interface OnUpdateUserListener
    {
        void onUpdateUser();
    }

    private OnUpdateUserListener mOnUpdateUserListener;

    public static ModifyPersonalInfosFragment getInstance()
    {
        return new ModifyPersonalInfosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_modify_personal_infos, container, false);

        // Read once when the view is built and captured by the click handler. The id sent with
        // each update is therefore that of the user shown when the screen was created.
        final IUser user = UserManager.INSTANCE.getUser();

        if(user != null)
        {
            final EditablePersonalInfoView name = view.findViewById(R.id.name);
            name.setData(user.getLastname(), R.drawable.ic_info_people_off);

            final EditablePersonalInfoView firstname = view.findViewById(R.id.firstname);
            firstname.setData(user.getFirstname(), R.drawable.ic_info_people_off);

            final EditablePersonalInfoView email = view.findViewById(R.id.email);
            email.setData(user.getEmail(), R.drawable.ic_info_mail_off);

            RoundedButton validateButton = view.findViewById(R.id.validate_button);

            // Every press sends a new request, so repeated presses send repeated updates.
            validateButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ApiRequestParams requestParams = new ApiRequestParams();
                    requestParams.userId = user.getId();
                    // Built from the field text at click time, not from the initial values set
                    // above. The site id comes from the build configuration, the email is second,
                    // the third argument is null, and the last name comes last.
                    requestParams.user = new User(BuildConfig.SITE_ID, email.getText(), null ,firstname.getText(), name.getText());

                    ApiObservable.INSTANCE.updateUser(requestParams).subscribe(new BaseSubscriber<IApiResultUser>()
                    {
                        @Override
                        public void next(IApiResultUser result)
                        {
                            // The API's copy of the user replaces the stored one, so anything
                            // reading UserManager afterwards sees what the server returned rather
                            // than the raw typed text.
                            UserManager.INSTANCE.setUser(result.getFeed().getUser());
                            mOnUpdateUserListener.onUpdateUser();
                        }

                        @Override
                        public void onFailure(Throwable e)
                        {

                        }
                    });
                }
            });
        }

        return view;
    }

    /**
     * Must be set before validation can succeed, since next calls this listener directly.
     */
    public void setOnUpdateUserListener(OnUpdateUserListener onUpdateUserListener)
    {
        mOnUpdateUserListener = onUpdateUserListener;
    }
}
