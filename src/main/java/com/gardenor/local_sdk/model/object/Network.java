/*
 * Network feed that Gson fills with agglomerations and theaters and that travels as a Parcelable.
 * Callers get both groups as one locality list. The location-based methods ignore the user's
 * location, so nothing counts as close and no sorting takes place.
 */
package com.gardenor.local_sdk.model.object;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.INetwork;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.container.Feed;

import java.util.ArrayList;
import java.util.List;

public class Network extends Feed implements Parcelable, INetwork {

    @SerializedName("agglomerations")
    private List<Agglomeration> mAgglomerations;
    @SerializedName("theaters")
    private List<Theater> mTheaters;

    public static final Creator<Network> CREATOR = new Creator<Network>() {
        @Override
        public Network createFromParcel(Parcel in) {
            return new Network(in);
        }

        @Override
        public Network[] newArray(int size) {
            return new Network[size];
        }
    };

    protected Network(Parcel in) {
        // Reads the two lists in the order writeToParcel writes them: agglomerations, then
        // theaters.
        mAgglomerations = in.createTypedArrayList(Agglomeration.CREATOR);
        mTheaters = in.createTypedArrayList(Theater.CREATOR);
    }

    @Override
    public boolean hasCloseToUserLocations(Location userLocation) {
        return false;
    }

    @Override
    public List<? extends ILocality> sortLocationsByDistanceFromUser(Location userLocation) {
        // Returns the combined list in its built order, agglomerations first, with no distance
        // sorting.
        return getLocalities();
    }

    @Override
    public List<Locality> getLocalities() {
        // Builds a new list on every call, so changes to it do not reach the network. Both lists
        // must be non-null because addAll rejects null.
        List<Locality> locality = new ArrayList<>();
        locality.addAll(mAgglomerations);
        locality.addAll(mTheaters);
        return locality;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mAgglomerations);
        dest.writeTypedList(mTheaters);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
