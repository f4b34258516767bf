/*
 * Parcelable holder for one MinimalEntity that Gson fills from the "certificate" key.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MovieCertificate implements Parcelable {

    @SerializedName("certificate")
    public MinimalEntity certificate;

    public MinimalEntity getCertificate() {
        return certificate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with flags 0 and read back with MinimalEntity's class loader, so the two sides
        // stay paired. A null certificate survives the round trip as null.
        dest.writeParcelable(this.certificate, 0);
    }

    public MovieCertificate(Parcel in) {
        this.certificate = in.readParcelable(MinimalEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<MovieCertificate> CREATOR = new Parcelable.Creator<MovieCertificate>() {
        @Override
        public MovieCertificate createFromParcel(Parcel source) {
            return new MovieCertificate(source);
        }

        @Override
        public MovieCertificate[] newArray(int size) {
            return new MovieCertificate[size];
        }
    };
}
