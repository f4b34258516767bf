package com.gardenor.ccgsocle.activities.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.gardenor.ccgsocle.fragments.webview.BaseDrawerWebViewFragment;
import com.gardenor.ccgsocle.utils.BundleManager;

/**
 * Web view activity whose content is the drawer variant of the web view fragment, built from the
 * same uri extracted by the parent.
 */
public class DrawerWebViewActivity extends WebViewActivity {

    public static void openMe(Context context, String title, Uri uri) {
        context.startActivity(getOpenIntent(context, title, uri));
    }

    /**
     * Get intent to open this Activity.
     * @param context mandatory, context to be used.
     * @param title optional, title to display on toolbar.
     * @param uri mandatory, content of the {@link #getContentFragment()} to be displayed.
     * @return intent used to open the activity.
     */
    public static Intent getOpenIntent(Context context, String title, Uri uri) {
        // The intent targets this class, so the parent's onCreate still extracts the uri and title
        // from the bundle.
        Intent startIntent = new Intent(context, DrawerWebViewActivity.class);
        BundleManager manager = new BundleManager();

        manager.attachUri(uri);
        // An empty title is never attached, so the extracted title is then absent and the toolbar
        // shows none.
        if (!TextUtils.isEmpty(title)) {
            manager.attachString(title);
        }

        manager.into(startIntent);
        return startIntent;
    }

    @Override
    public Fragment getContentFragment() {
        return BaseDrawerWebViewFragment.getInstance(mUri);
    }


}
