// Stand-in for the Didomi consent SDK (not served here): only the members this project calls; consent stays "not given" until set.
package io.didomi.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;
import io.didomi.sdk.functionalinterfaces.DidomiEventListener;
import io.didomi.sdk.models.CurrentUserStatus;
import io.didomi.sdk.models.UserStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Consent SDK entry point. Ready once {@link #initialize} ran; every vendor is refused until
 * {@link #setVendorStatus(String, boolean)} enables it, and each change is told to the listeners.
 */
public final class Didomi {

    private static final String TAG = "StandInDidomi";
    private static final Didomi INSTANCE = new Didomi();

    private final List<DidomiEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<DidomiCallable> mReadyCallbacks = new ArrayList<>();
    private final Map<String, Boolean> mVendorStatus = new LinkedHashMap<>();
    private DidomiInitializeParameters mParameters;
    private boolean mReady;

    private Didomi() {
    }

    public static Didomi getInstance() {
        return INSTANCE;
    }

    /** Makes the SDK ready at once and runs the callbacks queued by {@link #onReady}. */
    public void initialize(Application application, DidomiInitializeParameters parameters) {
        List<DidomiCallable> callbacks;
        synchronized (this) {
            mParameters = parameters;
            mReady = true;
            callbacks = new ArrayList<>(mReadyCallbacks);
            mReadyCallbacks.clear();
        }
        Log.d(TAG, "initialized (stand-in, no consent given)");
        for (DidomiCallable callback : callbacks) {
            call(callback);
        }
    }

    public synchronized boolean isReady() {
        return mReady;
    }

    /** The parameters given to {@link #initialize}, or null. */
    public synchronized DidomiInitializeParameters getInitializeParameters() {
        return mParameters;
    }

    /** Runs {@code callback} now when ready, else right after {@link #initialize}. */
    public void onReady(DidomiCallable callback) {
        synchronized (this) {
            if (!mReady) {
                mReadyCallbacks.add(callback);
                return;
            }
        }
        call(callback);
    }

    public void addEventListener(DidomiEventListener listener) {
        mListeners.add(listener);
    }

    public void removeEventListener(DidomiEventListener listener) {
        mListeners.remove(listener);
    }

    /** Vendor id to status, for the vendors whose choice was set. */
    public synchronized CurrentUserStatus getCurrentUserStatus() throws DidomiNotReadyException {
        checkReady();
        Map<String, CurrentUserStatus.VendorStatus> vendors = new LinkedHashMap<>();
        for (Map.Entry<String, Boolean> entry : mVendorStatus.entrySet()) {
            vendors.put(entry.getKey(), new CurrentUserStatus.VendorStatus(entry.getKey(), entry.getValue()));
        }
        return new CurrentUserStatus(vendors);
    }

    /** The enabled and disabled vendor ids. */
    public synchronized UserStatus getUserStatus() throws DidomiNotReadyException {
        checkReady();
        Set<String> enabled = new LinkedHashSet<>();
        Set<String> disabled = new LinkedHashSet<>();
        for (Map.Entry<String, Boolean> entry : mVendorStatus.entrySet()) {
            (entry.getValue() ? enabled : disabled).add(entry.getKey());
        }
        return new UserStatus(new UserStatus.Vendors(new UserStatus.Ids(enabled, disabled)));
    }

    /** Would open the preferences screen; the stand-in has none and only logs. */
    public void showPreferences(Activity activity) throws DidomiNotReadyException {
        checkReady();
        Log.d(TAG, "showPreferences: no consent screen in the stand-in");
    }

    /** Records the user's choice for one vendor and tells the listeners. */
    public void setVendorStatus(String vendorId, boolean enabled) {
        synchronized (this) {
            mVendorStatus.put(vendorId, enabled);
        }
        notifyConsentChanged();
    }

    /** Refuses every vendor again and tells the listeners. */
    public void setUserDisagreeToAll() {
        synchronized (this) {
            for (Map.Entry<String, Boolean> entry : mVendorStatus.entrySet()) {
                entry.setValue(Boolean.FALSE);
            }
        }
        notifyConsentChanged();
    }

    private void notifyConsentChanged() {
        ConsentChangedEvent event = new ConsentChangedEvent();
        for (DidomiEventListener listener : mListeners) {
            listener.consentChanged(event);
        }
    }

    private void checkReady() throws DidomiNotReadyException {
        if (!mReady) {
            throw new DidomiNotReadyException();
        }
    }

    private static void call(DidomiCallable callback) {
        try {
            callback.call();
        } catch (Exception e) {
            Log.w(TAG, "onReady callback failed", e);
        }
    }
}
