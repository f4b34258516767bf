package com.gardenor.ccgsocle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's Play services, which the platform token asks for the advertising id:
 * an installed Play Store, Play services said to be available, and a bound service that answers an id.
 * Tests that need it add {@code @Config(shadows = PlayServicesStandIn.Available.class)}.
 */
public final class PlayServicesStandIn {

    private PlayServicesStandIn() {
    }

    @Implements(GoogleApiAvailabilityLight.class)
    public static class Available {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return 0;
        }
    }

    public static void install(Application app) {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(true);
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("ad-id-of-the-test-device");
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), service);
    }
}
