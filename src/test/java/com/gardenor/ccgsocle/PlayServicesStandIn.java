package com.gardenor.ccgsocle;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's Play services, which the platform token asks for the advertising id:
 * it answers one id, from the application's start on. Tests that need it add
 * {@code @Config(shadows = PlayServicesStandIn.class)}.
 */
@Implements(AdvertisingIdClient.class)
public class PlayServicesStandIn {

    @Implementation
    protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        // Always the same id, with ad tracking not limited (the false).
        return new AdvertisingIdClient.Info("ad-id-of-the-test-device", false);
    }
}
