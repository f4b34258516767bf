/*
 * Builds the drawer's personal-information rows from one user: first name, last name and email.
 * Each row is a PersonalInfoVM with a localized label as hint, an icon, and a hint that is always
 * visible.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.drawer;

import android.content.Context;

import com.bratadex.model.interfaces.IUser;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.base.PersonalInfoVM;

public class PersonalInfosFragmentVM extends BaseViewModel {

    private final IUser mUser;

    public PersonalInfosFragmentVM(IUser user) {
        mUser = user;
    }

    public PersonalInfoVM getFirstNamePersonalInfoVM(Context context) {
        return new PersonalInfoVM(mUser.getFirstname(), getString(context, R.string.firstname), R.drawable.ic_info_people_on, true);
    }

    /**
     * The last-name row is labelled with the R.string.name text and shares the people icon with
     * the first-name row.
     */
    public PersonalInfoVM getLastNamePersonalInfoVM(Context context) {
        return new PersonalInfoVM(mUser.getLastname(), getString(context, R.string.name), R.drawable.ic_info_people_on, true);
    }

    public PersonalInfoVM getEmailPersonalInfoVM(Context context) {
        return new PersonalInfoVM(mUser.getEmail(), getString(context, R.string.email_address), R.drawable.ic_info_mail_on, true);
    }
}
