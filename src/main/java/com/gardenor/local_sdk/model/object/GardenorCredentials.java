/*
 * Carries an application key, a device id and a UUID as a Gson-mapped value that can also be
 * passed between Android components through a Parcel. The public constructor takes the UUID before
 * the device id, while the parcel order is key, device id, UUID. The parcel constructor and
 * writeToParcel must keep that same order.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Credentials identifying the application and the device.
 */
public class GardenorCredentials implements Parcelable {
    @SerializedName("applicationKey")
    private String mApplicationKey;
    @SerializedName("deviceId")
    private String mDeviceId;
    @SerializedName("uuid")
    private String mUUID;

    /**
     * @param applicationKey the application key
     * @param mDeviceId the device id
     * @param mUUID the device's UUID
     */
    public GardenorCredentials(String applicationKey, String mUUID, String mDeviceId) {
        // The arguments arrive as key, UUID, device id; these assignments match them by name, not
        // by position.
        this.mApplicationKey = applicationKey;
        this.mDeviceId = mDeviceId;
        this.mUUID = mUUID;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; since all three are strings,
     * swapping two reads would silently exchange their values.
     */
    protected GardenorCredentials(Parcel in) {
        mApplicationKey = in.readString();
        mDeviceId = in.readString();
        mUUID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mApplicationKey);
        dest.writeString(mDeviceId);
        dest.writeString(mUUID);
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<GardenorCredentials> CREATOR
            = new Creator<GardenorCredentials>() {
        @Override
        public GardenorCredentials createFromParcel(Parcel in) {
            return new GardenorCredentials(in);
        }

        @Override
        public GardenorCredentials[] newArray(int size) {
            return new GardenorCredentials[size];
        }
    };
}
