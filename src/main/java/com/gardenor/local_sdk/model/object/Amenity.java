/*
 * Screening feature tag identified by a string key, with optional label and pictogram attributes.
 * Each is* predicate compares the key with one CCGAmenityKey API value, so a null or empty key
 * makes every predicate false. createWithId builds one of two fixed language tags, and the
 * instance parcels as its key followed by its nested attributes.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratadex.model.interfaces.IAmenity;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.model.constant.CCGAmenityKey;

public class Amenity implements IAmenity, Parcelable {
    @SerializedName("key")
    private String mKey;

    @SerializedName("attributes")
    private AmenityAttributes mAmenityAttributes;

    public Amenity(String key, AmenityAttributes amenityAttributes) {
        this.mKey = key;
        this.mAmenityAttributes = amenityAttributes;
    }

    /**
     * An id of 0 gives the "VF" tag and any other value gives "VOST". A null id throws
     * NullPointerException when it is unboxed for the comparison.
     */
    public static Amenity createWithId(Integer id){
        if(id == 0){
            return new Amenity("VF", new AmenityAttributes("VF", "https://static.cinema-tags.example/img/tags/tag_vf.png"));
        }else{
            return new Amenity("VOST", new AmenityAttributes("VOST", "https://www.cinema-site.example/image/tags/tag_VOST.png"));
        }
    }

    public AmenityAttributes getmAmenityAttributes() {
        return mAmenityAttributes;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public boolean is3D() {
        // The TextUtils.isEmpty check keeps a null key from reaching equals.
        return !TextUtils.isEmpty(mKey) && mKey.equals(CCGAmenityKey.THREE_D.getApiValue());
    }

    @Override
    public boolean isHandicapAccess() {
        return !TextUtils.isEmpty(mKey) && mKey.equals(CCGAmenityKey.HANDICAP_ACCESS.getApiValue());
    }

    @Override
    public boolean isDolby() {
        return !TextUtils.isEmpty(mKey) && mKey.equals(CCGAmenityKey.DOLBY.getApiValue());
    }

    @Override
    public boolean isIce() {
        return !TextUtils.isEmpty(mKey) && mKey.equals(CCGAmenityKey.ICE.getApiValue());
    }

    @Override
    public boolean isImax() {
        return !TextUtils.isEmpty(mKey) && mKey.equals(CCGAmenityKey.IMAX.getApiValue());
    }

    @Override
    public boolean isCinemax() {
        return !TextUtils.isEmpty(mKey) && mKey.equals(CCGAmenityKey.CINEMAX.getApiValue());
    }

    @Override
    public boolean isLodge() {
        return !TextUtils.isEmpty(mKey) && mKey.equals(CCGAmenityKey.LODGE.getApiValue());
    }

    @Override
    public boolean isAurore() {
        return !TextUtils.isEmpty(mKey) && mKey.equals(CCGAmenityKey.AURORE.getApiValue());
    }

    @Override
    public boolean isScreenx() {
        return !TextUtils.isEmpty(mKey) && mKey.equals(CCGAmenityKey.SCREENX.getApiValue());
    }

    @Override
    public boolean isCosy() {
        return !TextUtils.isEmpty(mKey) && mKey.equals(CCGAmenityKey.COSY.getApiValue());
    }

    @Override
    public String getName() {
        // The display name is the raw key itself.
        return mKey;
    }

    @Override
    public String getPictoUrl() {
        // Returns null when the JSON carried no attributes; getLabel behaves the same way.
        if(mAmenityAttributes != null) {
            return mAmenityAttributes.getPicto();
        }
        return null;
    }

    @Override
    public String getLabel() {
        if(mAmenityAttributes != null) {
            return mAmenityAttributes.getLabel();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mKey);
        // The key is written before the attributes; the Parcel constructor reads them back in that
        // order using AmenityAttributes' class loader.
        dest.writeParcelable(this.mAmenityAttributes, flags);
    }

    protected Amenity(Parcel in) {
        this.mKey = in.readString();
        this.mAmenityAttributes = in.readParcelable(AmenityAttributes.class.getClassLoader());
    }

    public static final Parcelable.Creator<Amenity> CREATOR = new Parcelable.Creator<Amenity>() {
        @Override
        public Amenity createFromParcel(Parcel source) {
            return new Amenity(source);
        }

        @Override
        public Amenity[] newArray(int size) {
            return new Amenity[size];
        }
    };
}
