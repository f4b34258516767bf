package com.gardenor.ccgsocle.activities.cardholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.cardholder.AddFidelityCardFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Screen adding a fidelity card, opened for a result by the cards holder; the hosted fragment
 * returns the updated user under {@link AddFidelityCardFragment#USER_KEY}.
 */
public class AddFidelityCardActivity extends BaseToolbarActivity {

    /**
     * Request code the cards holder matches in onActivityResult.
     */
    public static final int REQUEST_CODE = 456;

    /**
     * Started from the fragment so that the result comes back to its onActivityResult.
     */
    public static void openMeForResult(Context context, Fragment fragment) {
        // The context only builds the intent; the fragment starts it.
        Intent intent = new Intent(context, AddFidelityCardActivity.class);
        // The result is matched by this code alone, so it must differ from the fragment's other
        // request codes.
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which builds the toolbar the up arrow belongs to.
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return AddFidelityCardFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // The same title as the cards holder this screen returns to.
        params.title = getResources().getString(R.string.cards_holder);
        params.isCollapsing = false;

        return params;
    }
}
