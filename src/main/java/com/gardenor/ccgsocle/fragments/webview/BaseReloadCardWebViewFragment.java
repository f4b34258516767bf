/*
 * Base for card-reload pages: onCreate takes the card from the arguments, and the first load reads
 * the current secondary locality's URL and passes it to the subclass's prepareAndPostUrl.
 * getInstance always builds a ReloadCardWebViewFragment.
 */
package com.gardenor.ccgsocle.fragments.webview;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bratadex.model.interfaces.ICard;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.utils.BundleManager;

public abstract class BaseReloadCardWebViewFragment extends WebViewFragment {

    protected ICard mCard;

    public static BaseReloadCardWebViewFragment getInstance(ICard card) {
        BaseReloadCardWebViewFragment fragment = new ReloadCardWebViewFragment();
        new BundleManager().attachCard(card).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mCard = new BundleManager().from(this).extractCard();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void performInitialLoad() {
        // The URL is read at load time, so it follows whichever secondary locality is current
        // then.
        String agglomerationURL = LocalityManager.get().getCurrentSecondaryLocality().getUrl();
        prepareAndPostUrl(agglomerationURL);
    }


    protected abstract void prepareAndPostUrl(String agglomerationURL);

}
