/*
 * Shows a web page for reloading a card. openMe packs the card into the intent through
 * BundleManager. onCreate reads it back into mCard, and getContentFragment hands that card to
 * BaseReloadCardWebViewFragment. Title and Uri extras are not attached here; the card is the only
 * payload.
 */
package com.gardenor.ccgsocle.activities.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bratadex.model.interfaces.ICard;
import com.gardenor.ccgsocle.fragments.webview.BaseReloadCardWebViewFragment;
import com.gardenor.ccgsocle.utils.BundleManager;

public class ReloadCardWebViewActivity extends WebViewActivity {

    public static void openMe(Context context, ICard card) {

        Intent startIntent = new Intent(context, ReloadCardWebViewActivity.class);
        //add card to intent
        BundleManager manager = new BundleManager();
        manager.attachCard(card);
        manager.into(startIntent);

        context.startActivity(startIntent);
    }

    private ICard mCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The card is read before super.onCreate, so mCard is already set if the base activity
        // asks for the content fragment during its own creation.
        BundleManager manager = new BundleManager().from(this);
        mCard = manager.extractCard();
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getContentFragment() {
        return BaseReloadCardWebViewFragment.getInstance(mCard);
    }



}
