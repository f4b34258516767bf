/*
 * Displays the stored user's details through a data-bound view model and offers two actions:
 * opening the edit screen and logging out. The view model and both click handlers are set up only
 * when UserManager holds a user. Without one, the bound layout is returned with no view model and
 * with buttons that do nothing.
 */
package com.gardenor.ccgsocle.fragments.drawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.bratadex.model.interfaces.IUser;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.drawer.ModifyPersonalInfosActivity;
import com.gardenor.ccgsocle.data.UserManager;
import com.gardenor.ccgsocle.databinding.FragmentPersonalInfosBinding;
import com.gardenor.ccgsocle.fragments.base.BaseFragment;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.drawer.PersonalInfosFragmentVM;

public class PersonalInfosFragment extends BaseFragment
{
    public static PersonalInfosFragment getInstance()
    {
        return new PersonalInfosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FragmentPersonalInfosBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_personal_infos, container, false);

        // Read once at view creation; the view model keeps this instance, so it reflects the user
        // as of that moment.
        final IUser user = UserManager.INSTANCE.getUser();

        if(user != null)
        {
            binding.setViewModel(new PersonalInfosFragmentVM(user));

            // The edit screen is started with the host activity rather than this fragment.
            binding.getRoot().findViewById(R.id.modify_button).setOnClickListener(
                    view -> ModifyPersonalInfosActivity.openMeForResult(getActivity()));

            binding.logoutButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The user is logged out through UserManager before the host activity is
                    // finished, so the screen showing this user's details closes right after the
                    // logout.
                    UserManager.INSTANCE.logout();

                    getActivity().finish();
                }
            });
        }

        return binding.getRoot();
    }
}
