/*
 * Holds the most-awaited movie list and writes it into a parcel as one typed list.
 */
package com.bratadex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IMovie;

import java.util.ArrayList;
import java.util.List;

/**
 * The most-awaited movies shown at the top of the coming-soon list.
 */
public abstract class BaseMostWaitedMoviesWrapperParcelable implements Parcelable {

    protected List<IMovie> mostWaitedMovies;

    public List<IMovie> getMostWaitedMovies() {
        return mostWaitedMovies;
    }

    public void setMostWaitedMovies(List<IMovie> mostWaitedMovies) {
        this.mostWaitedMovies = mostWaitedMovies;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as an empty one, so the parcel always carries a list, even before
        // setMostWaitedMovies is called.
        dest.writeTypedList(mostWaitedMovies == null ? new ArrayList<IMovie>() : mostWaitedMovies);
    }
}
