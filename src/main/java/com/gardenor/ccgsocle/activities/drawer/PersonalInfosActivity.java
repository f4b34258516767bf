/*
 * Shows the user's personal information under a non-collapsing toolbar with an up button. It
 * launches no edit screen itself, but when an edit screen started with
 * ModifyPersonalInfosActivity.REQUEST_CODE returns RESULT_OK, it swaps in the fragment that
 * getContentFragment supplies so the shown data is built again.
 */
package com.gardenor.ccgsocle.activities.drawer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.drawer.PersonalInfosFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class PersonalInfosActivity
        extends BaseToolbarActivity
{
    public static void openMe(Context context) {
        Intent intent = new Intent(context, PersonalInfosActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    /**
     * Shows the user again once the edit screen saved it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: other request codes belong to other screens, and a cancelled
        // edit returns RESULT_CANCELED, which leaves the current fragment as it is.
        if (requestCode == ModifyPersonalInfosActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // replace removes whatever fragment sits in easy_home_content_fragment before adding
            // the new one, so the two never stack.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.easy_home_content_fragment, getContentFragment())
                    .commit();
        }
    }

    @Override
    public Fragment getContentFragment() {
        return PersonalInfosFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getResources().getString(R.string.personal_infos);
        params.isCollapsing = false;

        return params;
    }
}
