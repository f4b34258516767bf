/*
 * Holds an error code and a label, read by Gson with the label taken from the JSON key "$". Both
 * are passed through a Parcel, code first and label second.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IError;
import com.google.gson.annotations.SerializedName;

public class Error implements Parcelable, IError {
    @SerializedName("code")
    private int code;
    @SerializedName("$")
    private String label;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves code at 0 and label null until Gson or a caller fills them.
     */
    public Error() {
    }

    @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Code is written before label; the Parcel constructor reads them in this same order.
            dest.writeInt(this.code);
            dest.writeString(this.label);
        }

        protected Error(Parcel in) {
            this.code = in.readInt();
            this.label = in.readString();
        }

        public static final Creator<Error> CREATOR = new Creator<Error>() {
            @Override
            public Error createFromParcel(Parcel source) {
                return new Error(source);
            }

            @Override
            public Error[] newArray(int size) {
                return new Error[size];
            }
        };
}
