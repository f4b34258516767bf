/*
 * Merges two views of one movie behind IMovie: an original movie passed at construction, which
 * owns schedules, filtering and showtime data, and an optional ACMovie attached later through
 * setACMovie, which supplies media, trailer, statistics, certificate and deeplink. Each getter
 * picks a source by its own fixed priority and falls back to the other side, or to null, "" or 0,
 * when a side is absent or empty. Setters write through to the wrapped object they target.
 * Parceling appends both wrapped objects after the BaseMovie state.
 */
package com.gardenor.local_sdk.model.object;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratadex.model.IMedia;
import com.bratadex.model.ITrailer;
import com.bratadex.model.interfaces.IAmenity;
import com.bratadex.model.interfaces.IExpressShowtime;
import com.bratadex.model.interfaces.IFilter;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.ISchedule;
import com.bratadex.model.interfaces.IShowtime;
import com.bratadex.model.interfaces.IStatistics;

import java.util.Date;
import java.util.List;

public class FusionnedMovie extends BaseMovie implements IMovie  {

    /**
     * Stays null until setACMovie is called; every getter that reads it checks for null first, so
     * the object works with the original movie alone.
     */
    private ACMovie mACMovie;
    private IMovie mOriginalMovie;

    public FusionnedMovie(IMovie movie){
        mOriginalMovie = movie;
    }

    public void setACMovie(ACMovie acMovie){
        mACMovie = acMovie;
    }

    @Override
    public String getTitle() {
        // The ACMovie title wins whenever an ACMovie is attached, even if that title is null; the
        // original title is used only when no ACMovie is set.
        return mACMovie == null ? (mOriginalMovie == null ? null : mOriginalMovie.getTitle()) : mACMovie.getTitle();
    }

    @Override
    public String getACMovieId() {
        return mACMovie != null ? mACMovie.getACMovieId() : null;
    }

    @Override
    public IMedia getMedia() {
        return mACMovie != null ? mACMovie.getMedia() : null;
    }

    @Override
    public void setACMovieId(String acMovieId) {
        if (mACMovie != null) {
            mACMovie.setACMovieId(acMovieId);
        }
    }

    @Override
    public String getCode() {
        // Original code first, then the ACMovie code, skipping empty values. An empty string, not
        // null, comes back when both are missing or empty.
        if (mOriginalMovie != null && !TextUtils.isEmpty(mOriginalMovie.getCode())) {
            return mOriginalMovie.getCode();
        } else if (mACMovie != null && !TextUtils.isEmpty(mACMovie.getCode())) {
            return mACMovie.getCode();
        } else {
            return "";
        }
    }

    @Override
    public void setCode(String code) {
        if (mOriginalMovie != null) {
            mOriginalMovie.setCode(code);
        }
    }

    @Override
    public void setId(String id) {
        if (mOriginalMovie != null) {
            mOriginalMovie.setId(id);
        }
    }

    @Override
    public String getCasting() {
        // Casting prefers the ACMovie without an emptiness check, so an attached ACMovie with no
        // casting yields its null or empty value.
        if (mACMovie != null) {
            return mACMovie.getCasting();
        } else if (mOriginalMovie != null) {
            return mOriginalMovie.getCasting();
        }
        return null;
    }

    @Override
    public Date getReleaseDate() {
        if (mOriginalMovie != null && mOriginalMovie.getReleaseDate() != null) {
            return mOriginalMovie.getReleaseDate();
        } else if (mACMovie != null && mACMovie.getReleaseDate() != null) {
            return mACMovie.getReleaseDate();
        } else {
            return null;
        }
    }

    @Override
    public String getDirectors() {
        return mACMovie != null ? mACMovie.getDirectors() : (mOriginalMovie != null ? mOriginalMovie.getDirectors() : null);
    }

    @Override
    public String getSynopsis() {
        // Synopsis prefers the ACMovie and skips an empty one, the reverse of the order used for
        // code and release date.
        if (mACMovie != null && !TextUtils.isEmpty(mACMovie.getSynopsis())) {
            return mACMovie.getSynopsis();
        } else if (mOriginalMovie != null && !TextUtils.isEmpty(mOriginalMovie.getSynopsis())) {
            return mOriginalMovie.getSynopsis();
        } else {
            return null;
        }
    }

    @Override
    public String getWarning() {
        return mOriginalMovie != null ? mOriginalMovie.getWarning() : null;
    }

    @Override
    public String getFormattedRuntime() {
        // The runtime source is whichever side first has a non-empty synopsis, original before
        // ACMovie. A side that has a runtime but no synopsis is passed over.
        if (mOriginalMovie != null && !TextUtils.isEmpty(mOriginalMovie.getSynopsis())) {
            return mOriginalMovie.getFormattedRuntime();
        } else if (mACMovie != null && !TextUtils.isEmpty(mACMovie.getSynopsis())) {
            return mACMovie.getFormattedRuntime();
        } else {
            return null;
        }
    }

    @Override
    public long getRuntimeInSec() {
        // Uses the same synopsis-based choice as the formatted runtime and ends at 0 seconds when
        // neither side qualifies.
        if (mOriginalMovie != null && !TextUtils.isEmpty(mOriginalMovie.getSynopsis())) {
            return mOriginalMovie.getRuntimeInSec();
        } else if (mACMovie != null && !TextUtils.isEmpty(mACMovie.getSynopsis())) {
            return mACMovie.getRuntimeInSec();
        } else {
            return 0;
        }
    }

    @Override
    public String getId() {
        // When the original has no id and the ACMovie has a synopsis, the ACMovie code becomes the
        // id. "0" is returned when neither case applies.
        if (mOriginalMovie != null && !TextUtils.isEmpty(mOriginalMovie.getId())) {
            return mOriginalMovie.getId();
        } else if (mACMovie != null && !TextUtils.isEmpty(mACMovie.getSynopsis())) {
            return String.valueOf(mACMovie.getCode());
        } else {
            return "0";
        }
    }

    @Override
    public IStatistics getStatistics() {
        return mACMovie != null && mACMovie.getStatistics() != null ? mACMovie.getStatistics() : null;
    }

    @Override
    public Uri getAllocineDeeplink() {
        return mACMovie != null && mACMovie.getAllocineDeeplink() != null ? mACMovie.getAllocineDeeplink() : null;
    }

    @Override
    public String getPosterUrl() {
        if (mOriginalMovie != null && !TextUtils.isEmpty(mOriginalMovie.getPosterUrl())) {
            return mOriginalMovie.getPosterUrl();
        } else if (mACMovie != null) {
            return mACMovie.getPosterUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasSchedules() {
        return mOriginalMovie != null && mOriginalMovie.hasSchedules();
    }

    @Override
    public String getMainGenre() {
        // The genre follows the same synopsis-based source choice as the runtime.
        if (mOriginalMovie != null && !TextUtils.isEmpty(mOriginalMovie.getSynopsis())) {
            return mOriginalMovie.getMainGenre();
        } else if (mACMovie != null && !TextUtils.isEmpty(mACMovie.getSynopsis())) {
            return mACMovie.getMainGenre();
        } else {
            return null;
        }
    }

    @Override
    public String getCertificate() {
        // Walks the ACMovie, its certificate wrapper, the certificate and its value, and returns
        // null at the first missing link or empty value.
        return mACMovie != null && mACMovie.getMovieCertificate() != null && mACMovie.getMovieCertificate().getCertificate() != null && !TextUtils.isEmpty(mACMovie.getMovieCertificate().getCertificate().getValue()) ? mACMovie.getMovieCertificate().getCertificate().getValue() : null;
    }

    @Override
    public List<? extends ISchedule> getSchedules() {
        return mOriginalMovie != null ? mOriginalMovie.getSchedules() : null;
    }

    @Override
    public String getTrailerUrl() {
        return mACMovie != null && mACMovie.getTrailer() != null && !TextUtils.isEmpty(mACMovie.getTrailer().getHref()) ? mACMovie.getTrailer().getHref() : null;
    }

    @Override
    public ITrailer getTrailer() {
        return mACMovie != null ? mACMovie.getTrailer() : null;
    }

    @Override
    public boolean hasPreviewSession() {
        return mOriginalMovie != null ? mOriginalMovie.hasPreviewSession() : false;
    }

    @Override
    public boolean isMovieValid() {
        // Valid if either side is valid, so an attached ACMovie alone can make the merged movie
        // valid.
        return (mOriginalMovie != null && mOriginalMovie.isMovieValid())
                || (mACMovie != null && mACMovie.isMovieValid());
    }

    @Override
    public boolean isFiltersCompliant(List<IFilter> filters) {
        // With no original movie no filter list can match, so the movie counts as non-compliant.
        return mOriginalMovie != null ? mOriginalMovie.isFiltersCompliant(filters) : false;
    }

    @Override
    public void filterSchedules(List<IFilter> filterList) {
        if (mOriginalMovie != null) {
            mOriginalMovie.filterSchedules(filterList);
        }
    }

    @Override
    public List<? extends IAmenity> getMovieTags() {
        return mOriginalMovie != null ? mOriginalMovie.getMovieTags() : null;
    }

    /**
     * The version and accessibility queries below answer false or null whatever the wrapped movies
     * hold, and setSchedules discards its argument. Schedules come only from getSchedules.
     */
    @Override
    public boolean hasFrenchVersionSchedule() {
        return false;
    }

    @Override
    public boolean hasOriginalVersionSchedule() {
        return false;
    }

    @Override
    public boolean has3DSchedule() {
        return false;
    }

    @Override
    public boolean hasHandicapAccessSchedule() {
        return false;
    }

    @Override
    public List<? extends ISchedule> getFrenchVersionSchedules() {
        return null;
    }

    @Override
    public List<? extends ISchedule> getOriginalVersionSchedules() {
        return null;
    }

    @Override
    public List<? extends ISchedule> get3DSchedules() {
        return null;
    }

    @Override
    public List<? extends ISchedule> getHandicapAccessSchedules() {
        return null;
    }

    @Override
    public void setSchedules(List<? extends ISchedule> scheduleList) {

    }

    @Override
    public Date getFirstWeekStartDate() {
        return mOriginalMovie != null ? mOriginalMovie.getFirstWeekStartDate() : null;
    }

    @Override
    public Date getFirstScheduleDate() {
        return mOriginalMovie != null ? mOriginalMovie.getFirstScheduleDate() : null;
    }

    @Override
    public String getLightMovieAsJson() {
        return mOriginalMovie != null ? mOriginalMovie.getLightMovieAsJson() : null;
    }

    @Override
    public IExpressShowtime getExpressShowtime(ISchedule schedule, IShowtime showtime) {
        // Built from the original movie, not from this merged object, so ACMovie data does not
        // reach the express showtime.
        return new ExpressShowtime(mOriginalMovie, schedule, showtime);
    }

    @Override
    public String getExhibitorComment() {
        // Requires a non-null original movie.
        return mOriginalMovie.getExhibitorComment();
    }

    @Override
    public IMovie getNewMovie(IMovie movie) {
        // Returns a new merged wrapper around the given movie, with no ACMovie attached.
        return new FusionnedMovie(movie);
    }

    @Override
    public String getOriginalTitle() {
        return mOriginalMovie != null ? mOriginalMovie.getOriginalTitle() : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then the ACMovie, then the original; the Parcel constructor reads
        // in this same order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mACMovie, flags);
        dest.writeParcelable(this.mOriginalMovie, flags);
    }

    protected FusionnedMovie(Parcel in) {
        super(in);

        this.mACMovie = in.readParcelable(ACMovie.class.getClassLoader());
        // Movie's class loader is used to resolve the class of the original movie stored in the
        // Parcel.
        this.mOriginalMovie = in.readParcelable(Movie.class.getClassLoader());
    }

    public static final Parcelable.Creator<FusionnedMovie> CREATOR = new Parcelable.Creator<FusionnedMovie>() {
        @Override
        public FusionnedMovie createFromParcel(Parcel source) {
            return new FusionnedMovie(source);
        }

        @Override
        public FusionnedMovie[] newArray(int size) {
            return new FusionnedMovie[size];
        }
    };
}
