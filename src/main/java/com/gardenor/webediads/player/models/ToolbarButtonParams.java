/*
 * Describes an extra toolbar button by an id, a resource value, a TOP or BOTTOM position and
 * whether it may be coloured, and can be passed through a Parcel. Equality and hashing use only
 * the id.
 */
package com.gardenor.webediads.player.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ToolbarButtonParams implements Parcelable {

    public static final int TOP = 0;
    public static final int BOTTOM = 1;

    /**
     * Holds TOP or BOTTOM; the id-only constructor leaves it at 0, which is TOP, and leaves the
     * resource at 0 too.
     */
    @Position
    private int mPosition;
    private int mId;
    private int mButtonRes;
    /**
     * Starts as true for every constructor except the Parcel one, which replaces it with the
     * parceled value.
     */
    private boolean mCanColor = true;

    public ToolbarButtonParams(int id) {
        mId = id;
    }

    public ToolbarButtonParams(int id, int buttonRes) {
        this(id, buttonRes, TOP);
    }

    public ToolbarButtonParams(int id, int buttonRes, @Position int position) {
        mId = id;
        mButtonRes = buttonRes;
        mPosition = position;
    }

    public int getId() {
        return mId;
    }

    public int getButtonRes() {
        return mButtonRes;
    }

    public void setPosition(@Position int position) {
        mPosition = position;
    }

    @Position
    public int getPosition() {
        return mPosition;
    }

    public boolean canColor() {
        return mCanColor;
    }

    public void setCanColor(boolean canColor) {
        mCanColor = canColor;
    }


    @Override
    public boolean equals(Object o) {
        // Two instances with the same id are equal even if their resource, position or colour flag
        // differ, so a HashSet keeps only the first one added.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ToolbarButtonParams that = (ToolbarButtonParams) o;

        return mId == that.mId;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals.
        return mId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeInt(this.mButtonRes);
        dest.writeInt(this.mPosition);
        // The flag travels as byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.mCanColor ? (byte) 1 : (byte) 0);
    }

    protected ToolbarButtonParams(Parcel in) {
        this.mId = in.readInt();
        this.mButtonRes = in.readInt();
        this.mPosition = in.readInt();
        this.mCanColor = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ToolbarButtonParams> CREATOR = new Parcelable.Creator<ToolbarButtonParams>() {
        @Override
        public ToolbarButtonParams createFromParcel(Parcel source) {return new ToolbarButtonParams(source);}

        @Override
        public ToolbarButtonParams[] newArray(int size) {return new ToolbarButtonParams[size];}
    };

    /**
     * With SOURCE retention the annotation exists only in source and is dropped from compiled
     * classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Position {
    }
}
