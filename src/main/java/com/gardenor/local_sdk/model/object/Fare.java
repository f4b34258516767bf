/*
 * Holds one fare entry that Gson fills from the JSON keys code, label, comment, price and
 * fareValidity, and carries it across Android Parcels. The validity list travels as a typed list,
 * so each FareValidity is rebuilt through its own CREATOR.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IFare;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Fare implements Parcelable, IFare {

    @SerializedName("code")
    private long code;
    @SerializedName("label")
    private String label;
    @SerializedName("comment")
    private String comment;
    @SerializedName("price")
    private float price;
    @SerializedName("fareValidity")
    private List<FareValidity> fareValidities;


    public String getLabel() {
        return label;
    }

    public float getPrice() {
        return price;
    }

    public String getComment() {
        return comment;
    }

    public List<FareValidity> getFareValidities() {
        return fareValidities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor exactly, because a Parcel is read
        // back by position and not by name; reordering only one side would shift every later
        // field.
        dest.writeLong(this.code);
        dest.writeString(this.label);
        dest.writeString(this.comment);
        dest.writeFloat(this.price);
        dest.writeTypedList(this.fareValidities);
    }

    public Fare(Parcel in) {
        this.code = in.readLong();
        this.label = in.readString();
        this.comment = in.readString();
        this.price = in.readFloat();
        this.fareValidities = in.createTypedArrayList(FareValidity.CREATOR);
    }

    public static final Creator<Fare> CREATOR = new Creator<Fare>() {
        @Override
        public Fare createFromParcel(Parcel source) {
            return new Fare(source);
        }

        @Override
        public Fare[] newArray(int size) {
            return new Fare[size];
        }
    };
}
