package com.gardenor.ccgsocle.activities.base;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity;
import com.gardenor.ccgsocle.data.DeepLinkResolver;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.UserPreferences;

/**
 * Holds the VIEW intent filters of the app's deep links (schemes moncine, pubmoncine, ccg and
 * allocine, and the ticketing host) and hands the URI to {@link DeepLinkResolver}, showing nothing
 * itself. Before any cinema was chosen, the URI is kept and the cinema choice opens first; it
 * replays the URI once a cinema is picked.
 */
public class UriHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when started without data; it is stored or resolved as it is.
        Uri uri = getIntent().getData();
        if (LocalityManager.get().getCurrentLocality() == null) {
            UserPreferences.INSTANCE.addUriToOpen(this, uri);
            LocalitySelectorActivity.openFirstTimeEver(this);
        } else {
            // Resolved with this activity as the context, just before it finishes.
            DeepLinkResolver.openFromUri(this, uri);
        }
        // Finished in every branch, because this activity only routes and never stays on the back
        // stack.
        finish();
    }
}
