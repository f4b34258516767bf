/*
 * Fetches the device's last known location once through Google Play services and hands it to
 * subscribers as an Rx observable. subscribe connects the API client if needed and returns an
 * AsyncSubject. The connection callbacks then push either the last location or null and complete
 * the subject, so each subscriber gets a single value, even one that subscribes after completion.
 */
package com.gardenor.ccgsocle.utils

import android.content.Context
import android.location.Location
import android.os.Bundle
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import rx.Observable
import rx.subjects.AsyncSubject

class UserLocationHelper(context: Context) : GoogleApiClient.ConnectionCallbacks {
    companion object {
        val TAG = "UserLocationHelper"
    }

    /**
     * An AsyncSubject delivers only its final value, and only once completed, so each onNext below
     * is followed by onCompleted or subscribers would receive nothing.
     */
    private val locationObservable: AsyncSubject<Location> = AsyncSubject.create<Location>()

    private val apiClient: GoogleApiClient = GoogleApiClient.Builder(context)
        .addApi(LocationServices.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener {
            if (!it.errorMessage.isNullOrEmpty()) {
            }
            // emit no location so subscribers still complete on failure
            locationObservable.onNext(null)
            locationObservable.onCompleted()
        }
        .build()

    fun subscribe(): Observable<Location> {
        if(!apiClient.isConnected) {
            apiClient.connect()
        }
        return locationObservable
    }

    override fun onConnected(bundle: Bundle?) {
        try {
            // getLastLocation can return null when no location is cached, so subscribers must also
            // handle null on the success path.
            locationObservable.onNext(LocationServices.FusedLocationApi.getLastLocation(apiClient))
            locationObservable.onCompleted()
        }
        catch(e: SecurityException) {
            // On a missing location permission no location is emitted and the subject completes,
            // so subscribers do not wait forever.
            e.printStackTrace()
            locationObservable.onNext(null)
            locationObservable.onCompleted()
        }
    }

    override fun onConnectionSuspended(cause: Int) {
    }

}
