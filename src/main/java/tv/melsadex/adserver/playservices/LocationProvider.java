/*
 * Resolves the device's last known location as a "latitude,longitude" string through a
 * GoogleApiClient and reports it to a LocationCallback. resolveLocation first answers from a
 * static cache, then checks for fine or coarse location permission, and otherwise connects a
 * client. The result arrives in onConnected or one of the failure callbacks. Each callback reports
 * once and then disconnects the client, and every failure sets the cache to an empty string.
 */
package tv.melsadex.adserver.playservices;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class LocationProvider implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Shared across instances; an empty value, set by any failure, is not reused, so the next
     * resolveLocation tries again.
     */
    private static String cachedLocation;

    private GoogleApiClient client;
    private LocationCallback callback;

    public LocationProvider(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * Removes this object's callbacks and closes the connection once a result has been reported.
     */
    private void disconnectClient() {
        if (client != null) {
            client.unregisterConnectionCallbacks(this);
            client.unregisterConnectionFailedListener(this);
            client.disconnect();
        }
    }

    void resolveLocation(Context context) {
        if (!TextUtils.isEmpty(cachedLocation)) {
            callback.onResponse(true, cachedLocation);
            return;
        }

        // Either permission is enough; the request is refused without building a client only when
        // both are missing.
        if (context.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                context.getPackageName())
                != PackageManager.PERMISSION_GRANTED &&
                context.getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        context.getPackageName())
                        != PackageManager.PERMISSION_GRANTED) {
            // No permissions allowed
            cachedLocation = "";
            callback.onResponse(false, "No permission");
            return;
        }

        client = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        client.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            Location location = LocationServices.FusedLocationApi.getLastLocation(client);
            if (location != null) {
                // For example, latitude 48.85 and longitude 2.35 give "48.85,2.35", using Java's
                // default double-to-string conversion.
                cachedLocation = location.getLatitude() + "," + location.getLongitude();
                callback.onResponse(true, cachedLocation);
            } else {
                cachedLocation = "";
                callback.onResponse(false, "Null location");
            }
        } catch (Throwable throwable) {
            cachedLocation = "";
            callback.onResponse(false, "Exception " + throwable.toString());
        }
        disconnectClient();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        cachedLocation = "";
        callback.onResponse(false, "Connection failed");
        disconnectClient();
    }

    @Override
    public void onConnectionSuspended(int i) {
        cachedLocation = "";
        callback.onResponse(false, "Connection suspended");
        disconnectClient();
    }

    public interface LocationCallback {
        void onResponse(boolean isConnected, String location);
    }
}
