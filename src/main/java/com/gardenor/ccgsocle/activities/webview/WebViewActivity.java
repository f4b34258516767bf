/*
 * Hosts a single web page under a non-collapsing toolbar. openMe stores the Uri and an optional
 * title in the intent through BundleManager. onCreate reads them into the protected mUri and
 * mTitle fields, which getContentFragment and createToolbarParams then use; subclasses reuse these
 * fields. Back presses go to the web fragment first, so in-page navigation is unwound before the
 * activity closes.
 */
package com.gardenor.ccgsocle.activities.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.gardenor.ccgsocle.activities.base.BaseToolbarActivity;
import com.gardenor.ccgsocle.fragments.webview.WebViewFragment;
import com.gardenor.ccgsocle.utils.BundleManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class WebViewActivity extends BaseToolbarActivity {

    public static void openMe(Context context, Uri uri) {
        // A null title is treated as empty by TextUtils.isEmpty, so no title string is attached.
        openMe(context, null, uri);
    }

    /**
     * Open newly created activity.
     * @param context mandatory, context to be used.
     * @param title optional, title to display on toolbar.
     * @param uri mandatory, content of the {@link #getContentFragment()} to be displayed.
     */
    public static void openMe(Context context, String title, Uri uri) {
        Intent startIntent = new Intent(context, WebViewActivity.class);
        BundleManager manager = new BundleManager();

        manager.attachUri(uri);
        // The title is attached only when it is non-empty, so extractString later yields whatever
        // BundleManager gives for a missing string.
        if (!TextUtils.isEmpty(title)) {
            manager.attachString(title);
        }

        manager.into(startIntent);
        context.startActivity(startIntent);
    }

    protected Uri mUri;
    protected String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BundleManager manager = new BundleManager().from(this);
        // Both values are read before super.onCreate, so they are ready if the base class builds
        // the fragment or toolbar during its own onCreate.
        mUri = manager.extractUri();
        mTitle = manager.extractString();

        super.onCreate(savedInstanceState);

        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return WebViewFragment.getInstance(mUri);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = mTitle;
        params.isCollapsing = false;
        return params;
    }

    @Override
    public void onBackPressed() {
        boolean consumed = false;
        // Only a WebViewFragment can take the back press; any other fragment, or none, falls
        // straight to the default behaviour.
        Fragment fragment = mDelegate.getCreatedContentFragment();
        if (fragment != null) {
            if (fragment instanceof WebViewFragment) {
                WebViewFragment webViewFragment = (WebViewFragment) fragment;
                consumed = webViewFragment.handleBack();
            }
        }

        // Default back handling, which usually closes the activity, runs only when handleBack
        // reports it did nothing.
        if (!consumed) {
            super.onBackPressed();
        }
    }
}
