package com.gardenor.ccgsocle.activities.cardholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.drawer.CardsHolderFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Lists the logged-in user's fidelity cards, opened from the drawer or a deep link.
 */
public class CardsHolderActivity extends BaseToolbarActivity {

    public static void openMe(Context context) {
        // The same intent that deep links get, so both open the screen alike.
        context.startActivity(getOpenIntent(context));
    }

    /**
     * Intent opening this screen, for callers that build a back stack (deep links).
     */
    public static Intent getOpenIntent(Context context) {
        // Carries no flags; a caller starting it outside an activity adds the new-task flag.
        return new Intent(context, CardsHolderActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which builds the toolbar the up arrow belongs to.
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return CardsHolderFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // The same title as AddFidelityCardActivity, which is opened from here.
        params.title = getResources().getString(R.string.cards_holder);
        params.isCollapsing = false;

        return params;
    }
}
