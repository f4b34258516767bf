package com.gardenor.ccgsocle.activities.cardholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bratadex.model.interfaces.ICard;
import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.cardholder.CardDetailsFragment;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Details of one fidelity card passed in through the intent; the toolbar shows the card's title.
 */
public class CardDetailsActivity extends BaseToolbarActivity {

    public static void openMe(Context context, ICard card) {
        Intent intent = new Intent(context, CardDetailsActivity.class);
        // Attached as an extra and read back in onCreate by extractCard.
        new BundleManager().attachCard(card).into(intent);
        context.startActivity(intent);
    }

    /**
     * Set in onCreate before super.onCreate, because both overrides below read it.
     */
    private ICard mCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which builds the content fragment and the toolbar from it.
        mCard = new BundleManager().from(this).extractCard();

        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which builds the toolbar.
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return CardDetailsFragment.getInstance(mCard);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // Needs a card; a null from extractCard makes this throw.
        params.title = mCard.getTitle();
        params.isCollapsing = false;

        return params;
    }
}
