/*
 * Joins a movie, its schedule and one of its showtimes into a single object. Several getters
 * delegate to the schedule or the showtime. There is no JSON mapping here: the object is built
 * from the three parts or rebuilt from a Parcel.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratadex.model.interfaces.IExpressShowtime;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.ISchedule;
import com.bratadex.model.interfaces.IShowtime;

import java.util.Date;

public class ExpressShowtime implements IExpressShowtime {
    private IMovie mMovie;
    private ISchedule mSchedule;
    private IShowtime mShowtime;

    public ExpressShowtime(IMovie movie, ISchedule schedule, IShowtime showtime) {
        this.mMovie = movie;
        this.mSchedule = schedule;
        this.mShowtime = showtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each part is written with writeParcelable, so each must be Parcelable. The constructor
        // reads them back in the order movie, schedule, showtime.
        dest.writeParcelable(this.mMovie, flags);
        dest.writeParcelable(this.mSchedule, flags);
        dest.writeParcelable(this.mShowtime, flags);
    }

    protected ExpressShowtime(Parcel in) {
        // readParcelable uses the class loaders of Movie, Schedule and CCGShowtime to find each
        // written class and its CREATOR.
        this.mMovie = in.readParcelable(Movie.class.getClassLoader());
        this.mSchedule = in.readParcelable(Schedule.class.getClassLoader());
        this.mShowtime = in.readParcelable(CCGShowtime.class.getClassLoader());
    }

    @Override
    public IMovie getMovie() {
        return mMovie;
    }

    @Override
    public String getVersion() {
        // Requires a non-null schedule; a null one throws NullPointerException.
        return mSchedule.getVersion();
    }

    @Override
    public boolean isIn3D() {
        return mShowtime.isIn3D();
    }

    @Override
    public Date getStartDate() {
        return mShowtime.getShowTimeDate();
    }

    @Override
    public Date getStartDateGMT() {
        // No time zone conversion happens here; this is the same Date that getStartDate returns.
        return getStartDate();
    }

    @Override
    public String getReservationUrl() {
        return mShowtime.getReservationUrl();
    }

    @Override
    public IShowtime getShowtime() {
        return mShowtime;
    }

    @Override
    public ISchedule getSchedule() {
        return mSchedule;
    }


    public static final Parcelable.Creator<ExpressShowtime> CREATOR = new Parcelable.Creator<ExpressShowtime>() {
        @Override
        public ExpressShowtime createFromParcel(Parcel source) {
            return new ExpressShowtime(source);
        }

        @Override
        public ExpressShowtime[] newArray(int size) {
            return new ExpressShowtime[size];
        }
    };

}
