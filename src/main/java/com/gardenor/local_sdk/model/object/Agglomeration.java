/*
 * Named group of theaters, read from JSON and parcelled on top of the Locality fields. Each
 * feature query (ICE, Cinemax, IMAX, disabled access, Atmos) is true as soon as any non-null
 * theater reports it. URL queries take the first non-null theater. Theater codes are exposed as a
 * lowercase list and as one comma-joined string for API requests.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IAgglomeration;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Agglomeration extends Locality implements IAgglomeration {
    @SerializedName("name")
    private String mName;
    @SerializedName("theaters")
    private List<Theater> mTheaters;

    @Override
    public List<Theater> getTheaters() {
        return mTheaters;
    }

    /**
     * Private, so Parcel restoration goes only through CREATOR. Locality reads its fields first,
     * then name and theaters in the order writeToParcel wrote them.
     */
    private Agglomeration(Parcel in) {
        super(in);
        mName = in.readString();
        mTheaters = in.createTypedArrayList(Theater.CREATOR);
    }

    @Override
    public boolean isCloseToUserLocation(double userLat, double userLng) {
        return false;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public List<String> getCodesToLowerCase() {
        // Skips null theaters and null codes, but mTheaters itself must be non-null.
        List<String> codes = new ArrayList<>();
        for (Theater theater : mTheaters) {
            if (theater != null && theater .getCode() != null) {
                codes.add(theater.getCode().toLowerCase());
            }
        }
        return codes;
    }

    @Override
    public String getFormattedCodeForAPI() {
        // Joins codes with commas by position, for example theaters with codes A, B and C give
        // "A,B,C". A null list gives "".
        String codes = "";
        if(mTheaters != null) {
            int theaterSize = mTheaters.size();
            for (int i = 0; i < theaterSize; i++) {
                Theater theater = mTheaters.get(i);
                if (theater != null) {
                    codes += theater.getCode();
                    if (i != theaterSize - 1) {
                        codes += ",";
                    }
                }
            }
        }
        return codes;
    }

    @Override
    public boolean hasIceScreens() {
        // Returns false for an empty list before looping; the list must be non-null. The other
        // has* methods below follow the same any-theater pattern.
        if(mTheaters.isEmpty()){
            return false;
        }
        for (Theater theater : mTheaters) {
            if(theater != null && theater.hasIceScreens()){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasCinemaxScreens() {
        if(mTheaters.isEmpty()){
            return false;
        }
        for (Theater theater : mTheaters) {
            if(theater != null && theater.hasCinemaxScreens()){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasImaxFilter() {
        if(mTheaters.isEmpty()){
            return false;
        }
        for (Theater theater : mTheaters) {
            if(theater != null && theater.hasImaxFilter()){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasScreensForDisabled() {
        if(mTheaters.isEmpty()){
            return false;
        }
        for (Theater theater : mTheaters) {
            if(theater != null && theater.hasScreensForDisabled()){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasAtmos() {
        if(mTheaters.isEmpty()){
            return false;
        }
        for (Theater theater : mTheaters) {
            if(theater != null && theater.hasAtmos()){
                return true;
            }
        }
        return false;
    }

    @Override
    public String getUrl() {
        // Returns the first non-null theater's URL, or "" when there is none.
        if (mTheaters.isEmpty()) {
            return "";
        }
        for (Theater theater : mTheaters) {
            if (theater != null) {
                return theater.getUrl();
            }
        }
        return "";
    }

    @Override
    public String getUrlSignIn() {
        if (mTheaters.isEmpty()) {
            return "";
        }
        for (Theater theater : mTheaters) {
            if (theater != null) {
                return theater.getUrlSignIn();
            }
        }
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor: Locality fields, then the name, then the typed
        // theater list.
        super.writeToParcel(dest, flags);
        dest.writeString(mName);
        dest.writeTypedList(mTheaters);
    }

    public static final Parcelable.Creator<Agglomeration> CREATOR = new Parcelable.Creator<Agglomeration>() {
        @Override
        public Agglomeration createFromParcel(Parcel in) {
            return new Agglomeration(in);
        }

        @Override
        public Agglomeration[] newArray(int size) {
            return new Agglomeration[size];
        }
    };

}
