/*
 * Base for locality types keyed by a string code. A subclass's parcel constructor must call this
 * one so the code is read first, matching the order of writeToParcel.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.ILocality;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public abstract class Locality implements Parcelable, ILocality {

    @SerializedName("code")
    protected String code;

    @Override
    public String getCode() {
        return code;
    }

    protected Locality(Parcel in) {
        code = in.readString();
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAsJson() {
        // Gson serializes the runtime class, so fields declared in subclasses appear in the JSON
        // alongside code.
        return new Gson().toJson(this);
    }
}
