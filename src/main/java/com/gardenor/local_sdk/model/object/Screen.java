/*
 * Holds a screen's code and its screen-format entity, mapped by Gson and passed between components
 * as a Parcelable. is3D checks the format code against a fixed constant.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IScreen;
import com.google.gson.annotations.SerializedName;

public class Screen implements Parcelable, IScreen {
    public static final int CODE_SCREEN_3D = 16004;

    @SerializedName("code")
    private long code;

    @SerializedName("screenFormat")
    private MinimalEntity screenFormat;

    public static final Creator<Screen> CREATOR = new Creator<Screen>() {
        @Override
        public Screen createFromParcel(Parcel source) {
            return new Screen(source);
        }

        @Override
        public Screen[] newArray(int size) {
            return new Screen[size];
        }
    };

    @Override
    public MinimalEntity getScreenFormat() {
        return screenFormat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns false when no format is present; otherwise true only when the format code equals
     * CODE_SCREEN_3D.
     */
    public boolean is3D() {
        return screenFormat != null && screenFormat.getCode() == CODE_SCREEN_3D;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(code);
        dest.writeParcelable(screenFormat, 0);
    }

    /**
     * Reads the code, then the screen format, matching the order writeToParcel uses.
     */
    public Screen(Parcel in) {
        code = in.readLong();
        screenFormat = in.readParcelable(MinimalEntity.class.getClassLoader());
    }
}
