/*
 * Parcelable movie model whose ids and schedule list can be changed through setters. It offers
 * descriptive getters, a check and an in-place filter over a list of IFilter values, and schedule
 * lists split by 3D, original, French and accessible versions, each paired with a has-style test.
 * It can also combine with a chosen schedule and showtime to give an IExpressShowtime.
 */
package com.bratadex.model.interfaces;

import android.net.Uri;
import android.os.Parcelable;

import com.bratadex.model.IMedia;
import com.bratadex.model.ITrailer;

import java.util.Date;
import java.util.List;

public interface IMovie extends Parcelable {

    /**
     * This id is separate from the ones set by setId and setCode, and getACMovieId reads it back.
     */
    void setACMovieId(String movieId);

    void setCode(String code);

    void setId(String id);

    /**
     * Accepts a list of any ISchedule subtype, the same wildcard type that getSchedules returns.
     */
    void setSchedules(List<? extends ISchedule> schedules);

    String getId();

    String getCode();

    /**
     * Runtime in seconds as a long; getFormattedRuntime gives it as text.
     */
    long getRuntimeInSec();

    String getTitle();

    String getOriginalTitle();

    List<? extends ISchedule> getSchedules();

    Date getFirstScheduleDate();

    String getPosterUrl();

    Date getFirstWeekStartDate();

    List<? extends IAmenity> getMovieTags();

    Date getReleaseDate();

    ITrailer getTrailer();

    String getTrailerUrl();

    boolean hasSchedules();

    String getSynopsis();

    String getCasting();

    String getDirectors();

    String getCertificate();

    String getWarning();

    IStatistics getStatistics();

    String getMainGenre();

    String getFormattedRuntime();

    String getLightMovieAsJson();

    /**
     * Only tests the movie against the filters; filterSchedules takes the same list type.
     */
    boolean isFiltersCompliant(List<IFilter> filters);

    Uri getAllocineDeeplink();

    boolean isMovieValid();

    boolean isMovieAlreadyReleased();

    String getACMovieId();

    /**
     * Returns nothing, so it can only take effect by changing this movie's schedules in place.
     */
    void filterSchedules(List<IFilter> filters);

    List<? extends ISchedule> get3DSchedules();

    List<? extends ISchedule> getOriginalVersionSchedules();

    List<? extends ISchedule> getHandicapAccessSchedules();

    IMedia getMedia();

    String getExhibitorComment();

    List<? extends ISchedule> getFrenchVersionSchedules();

    boolean has3DSchedule();

    boolean hasOriginalVersionSchedule();

    boolean hasHandicapAccessSchedule();

    boolean hasFrenchVersionSchedule();

    boolean hasPreviewSession();

    /**
     * Takes another IMovie and returns an IMovie.
     */
    IMovie getNewMovie(IMovie movie);

    /**
     * Combines this movie with one selected schedule and one selected showtime into a single
     * express showtime.
     */
    IExpressShowtime getExpressShowtime(ISchedule selectedSchedule, IShowtime selectedShowtime);
}
