/*
 * Registers a broadcast receiver at construction that maps screen-off to onHidden and user-present
 * (after unlock) to onVisible. The receiver stays registered until unregister is called, and
 * further unregister calls do nothing.
 */
package tv.melsadex.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen is locked (hidden) and unlocked by the user (visible), until
 * unregistered.
 */
public class ApplicationVisibility {

    public interface VisibilityListener {

        void onVisible();

        void onHidden();
    }

    private Context context;
    private final BroadcastReceiver receiver;

    public ApplicationVisibility(Context context, final VisibilityListener listener) {
        this.context = context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Any other action is ignored; turning the screen on without unlocking reports
                // nothing.
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    listener.onHidden();
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    listener.onVisible();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registration happens in the constructor, so each instance must be unregistered to stop
        // the callbacks.
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        // A null context marks the receiver as already unregistered, so repeat calls skip
        // unregisterReceiver.
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }
}
