/*
 * Movie model filled by Gson from the serialized names on its fields and passed between Android
 * components as a Parcelable through CREATOR. Most IMovie queries work over mSchedules: the has*
 * methods stop at the first matching schedule, and the get* methods collect every match into a
 * fresh list. Static helpers merge movies that share a code. One joins their schedule lists into
 * copies; the other keeps the first movie and pulls in the earlier week start and the extra id.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.gardenor.local_sdk.model.object;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratadex.model.ITrailer;
import com.bratadex.model.LightMovie;
import com.bratadex.model.interfaces.IAmenity;
import com.bratadex.model.interfaces.IExpressShowtime;
import com.bratadex.model.interfaces.IFilter;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.ISchedule;
import com.bratadex.model.interfaces.IShowtime;
import com.bratadex.model.interfaces.IStatistics;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.utils.ModelDateUtil;
import com.gardenor.local_sdk.utils.StringsUtilSdk;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Movie extends BaseMovie implements Cloneable, IMovie{
    @SerializedName("id")
    private String id;
    /**
     * Numeric code where -1 marks a movie with no code, which getCode, setCode and isMovieValid
     * rely on. A movie built with the no-argument constructor holds 0, not -1.
     */
    @SerializedName("allocineId")
    private long code;
    @SerializedName("director")
    private String mDirector;
    @SerializedName("casting")
    private String mCasting;
    @SerializedName("genre")
    private String mGenres;
    @SerializedName("length")
    private long mLength;
    @SerializedName("summary")
    private String mSummary;
    @SerializedName("warning")
    private String mWarning;
    @SerializedName("poster")
    private String mPoster;
    @SerializedName("releaseDate")
    private String mReleaseDate;
    /**
     * Cache for the parsed release date, filled by getReleaseDate and carried over by the copy
     * constructor and the parcel.
     */
    public Date date;
    @SerializedName("schedules")
    private List<Schedule> mSchedules;
    private String acMovieId;

    @SerializedName("movieTags")
    private List<Amenity> movieTags;

    /**
     * Rebuilds a Movie through the protected Parcel constructor, so it reads fields in
     * writeToParcel's order.
     */
    public static final Parcelable.Creator<Movie> CREATOR = new Parcelable.Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };

    @Override
    public String getWarning() {
        return mWarning;
    }

    @Override
    public String getCode() {
        // The sentinel -1 gives "-1"; any other value, including the default 0, becomes its
        // decimal text, so a code of 42 gives "42".
        if (code != -1)
            return String.valueOf(code);
        else
            return "-1";
    }

    @Override
    public void setCode(String code) {
        // Null resets to the -1 sentinel; otherwise the text must be a decimal long, as
        // Long.valueOf throws NumberFormatException on "abc" or an empty string.
        if (code == null) this.code = -1;
        else this.code = Long.valueOf(code);
    }

    @Override
    public Uri getAllocineDeeplink(){ return null; }

    @Override
    public String getCertificate(){ return null; }

    @Override
    public String getExhibitorComment(){
        return "";
    }

    @Override
    public Media getMedia() {
        return null;
    }

    @Override
    public IStatistics getStatistics() {
        return null;
    }

    @Override
    public ITrailer getTrailer() {
        return null;
    }

    @Override
    public String getCasting() {
        return mCasting;
    }

    @Override
    public Date getReleaseDate() {
        // Parses once and caches the result in date, so a cached date is returned as is even if
        // mReleaseDate changes later. When parsing fails the stack trace is printed and date stays
        // null, so the next call tries again.
        if(date == null && mReleaseDate != null) {
            try {
                date = ModelDateUtil.INSTANCE.sdfyyyyMMddHHmmss.parse(mReleaseDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    @Override
    public String getDirectors() {
        return mDirector;
    }

    @Override
    public String getSynopsis() {
        return mSummary;
    }

    @Override
    public String getFormattedRuntime(){
        // mLength is in minutes and is turned into seconds as text before the conversion, so a
        // length of 120 passes "7200".
        return StringsUtilSdk.runtimeToHours(mLength * 60L + "");
    }

    @Override
    public long getRuntimeInSec(){
        // Minutes to seconds: a length of 95 gives 5700.
        return mLength * 60L;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTrailerUrl() {
        return null;
    }

    @Override
    public void setACMovieId(String acMovieId){
        this.acMovieId = acMovieId;
    }

    @Override
    public String getACMovieId(){
        return acMovieId;
    }

    private void addId(String id){
        // Appends with a comma separator, so an id of "12" followed by "34" becomes "12,34"; used
        // when duplicates are folded into one movie.
        this.id += "," + id;
    }

    @Override
    public String getPosterUrl() {
        return mPoster;
    }

    @Override
    public boolean hasSchedules() {
        // A null list and an empty list both count as having no schedules.
        if(mSchedules == null) return false;
        return !mSchedules.isEmpty();
    }

    @Override
    public String getLightMovieAsJson() {
        // Only the numeric code, both titles and the poster URL go into the JSON; title and
        // originalTitle are inherited from BaseMovie.
        LightMovie lightMovie = new LightMovie(code, title, originalTitle, mPoster);
        return new Gson().toJson(lightMovie, LightMovie.class);
    }

    @Override
    public String getMainGenre() {
        String mainGenre = null;
        // Takes the first comma-separated token without trimming, so "Drama, Comedy" gives
        // "Drama". Null or empty genres give null, and a string of only commas splits to an empty
        // array and also gives null.
        if (!TextUtils.isEmpty(mGenres)) {
            String[] primaryGenres = mGenres.split(",");
            if (primaryGenres.length != 0) {
                mainGenre = primaryGenres[0];
            }
        }
        return mainGenre;
    }

    @Override
    public Date getFirstScheduleDate() {
        // Reads the week start of the first schedule only, and a null schedule list gives null.
        // getFirstWeekStartDate below works the same way.
        if (getSchedules() != null) {
            return getSchedules().get(0).getWeekStartDate();
        } else return null;
    }

    @Override
    public List<? extends IAmenity> getMovieTags() {
        return movieTags;
    }

    @Override
    public Date getFirstWeekStartDate() {
        if(getSchedules() != null) {
            return getSchedules().get(0).getWeekStartDate();
        }else return null;

    }

    @Override
    public boolean hasOriginalVersionSchedule() {
        // The has* and get* schedule queries from here on expect mSchedules to be non-null. The
        // get* forms build a new list on each call, so editing the result leaves the movie
        // untouched.
        for(ISchedule schedule:mSchedules){
            if(schedule.isOriginalVersion()){
                return true;
            }
        }
        return false;
    }

    @Override
    public List<ISchedule> getOriginalVersionSchedules() {
        List<ISchedule> oVSchedules = new ArrayList<>();
        for(ISchedule schedule:mSchedules){
            if(schedule.isOriginalVersion()){
                oVSchedules.add(schedule);
            }
        }
        return oVSchedules;
    }

    @Override
    public boolean hasFrenchVersionSchedule() {
        for(ISchedule schedule:mSchedules){
            if(schedule.isFrenchVersion()){
                return true;
            }
        }
        return false;
    }

    @Override
    public List<ISchedule> getFrenchVersionSchedules() {
        List<ISchedule> frVSchedules = new ArrayList<>();
        for(ISchedule schedule:mSchedules){
            if(schedule.isFrenchVersion()){
                frVSchedules.add(schedule);
            }
        }
        return frVSchedules;
    }

    @Override
    public boolean has3DSchedule() {
        for(ISchedule schedule:mSchedules){
            if(schedule.isIn3D()){
                return true;
            }
        }
        return false;
    }

    @Override
    public List<ISchedule> get3DSchedules() {
        List<ISchedule> _3DSchedules = new ArrayList<>();
        for(ISchedule schedule:mSchedules){
            if(schedule.isIn3D()){
                _3DSchedules.add(schedule);
            }
        }
        return _3DSchedules;
    }

    @Override
    public boolean hasHandicapAccessSchedule() {
        for(ISchedule schedule:mSchedules){
            if(schedule.hasHandicapAccess()){
                return true;
            }
        }
        return false;
    }

    @Override
    public List<ISchedule> getHandicapAccessSchedules() {
        List<ISchedule> handicapAccessSchedules = new ArrayList<>();
        for(ISchedule schedule:mSchedules){
            if(schedule.hasHandicapAccess()){
                handicapAccessSchedules.add(schedule);
            }
        }
        return handicapAccessSchedules;
    }

    /**
     * Merges movies that share a code into one entry per code, kept in order of first appearance.
     * Each entry is a copy, so adding schedules to it does not grow the input movie's list, though
     * the schedules themselves are shared. For codes [A, B, A] the result is [A with the schedules
     * of both A entries, B], and hasMovie skips the later A. Joining is skipped when either side
     * has a null schedule list.
     */
    public static List<IMovie> fusionSameMovies(List<Movie> movies) {
        List<IMovie> solvedMovies = new ArrayList<>();
        int moviesSize = movies.size();
        for (int i = 0; i < moviesSize; i++)  {
            Movie movie = new Movie(movies.get(i));
            if (!hasMovie(solvedMovies, movie)) {
                for (int j = i + 1; j < moviesSize; j++) {
                    Movie movieToCompare = movies.get(j);
                    if (isSameMovie(movie, movieToCompare) && movie.getSchedules() != null
                            && movieToCompare.getSchedules() != null) {
                        movie.getSchedules().addAll(movieToCompare.getSchedules());
                    }
                }
                solvedMovies.add(movie);
            }
        }
        return solvedMovies;
    }

    /**
     * Keeps the first movie seen for each code and folds later ones into it without copying. The
     * kept movie's first schedule takes the earlier week start, and the later id is appended to
     * its id. For ids "1" and "2" with week starts on the 10th and the 3rd, one movie remains with
     * id "1,2" and a week start on the 3rd. Input movies are changed in place.
     */
    public static List<Movie> removeDuplicates(List<Movie> movies) {
        List<Movie> solvedMovies = new ArrayList<>();
        for (Movie movie :movies)  {
            if(!replaceWeekStartDateOfSameMovieIfThere(solvedMovies, movie)) solvedMovies.add(movie);
        }
        return solvedMovies;
    }

    private static boolean hasMovie(List<IMovie> solvedMovies, IMovie movie) {
        for(IMovie solvedMovie : solvedMovies) {
            if (isSameMovie(solvedMovie, movie)) return true;
        }
        return false;
    }

    /**
     * Returns true when a movie with the same code was found and updated, which tells
     * removeDuplicates not to add it. Only the first schedule of each movie is compared, so both
     * must have at least one. The earlier week start is copied over in its string form.
     */
    private static boolean replaceWeekStartDateOfSameMovieIfThere(List<Movie> solvedMovies, IMovie movie) {
        for(Movie solvedMovie : solvedMovies) {
            if (isSameMovie(solvedMovie, movie)) {
                ISchedule solvedSchedule = solvedMovie.getSchedules().get(0);
                ISchedule scheduleToSolve = (ISchedule) movie.getSchedules().get(0);
                if (solvedSchedule.getWeekStartDate().after(scheduleToSolve.getWeekStartDate()))
                    solvedSchedule.setWeekStartDate(scheduleToSolve.getWeekStartDateStr());
                solvedMovie.addId(movie.getId());
                return true;
            }
        }
        return false;
    }

    private static boolean isSameMovie(IMovie movie, IMovie movieToCompare) {
        // Movies are matched only by the text of getCode, so two movies without a code both give
        // "-1" and count as the same movie.
        return movie.getCode().equals(movieToCompare.getCode());
    }

    @Override
    public List<Schedule> getSchedules() {
        return mSchedules;
    }

    @Override
    public String getOriginalTitle() {
        return originalTitle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setSchedules(List<? extends ISchedule> schedules) {
        // Stores the given list itself, without copying or checking element types; callers must
        // pass Schedule elements because the cast is unchecked.
        this.mSchedules = (List<Schedule>) schedules;
    }

    @Override
    public IMovie getNewMovie(IMovie movie) {
        // The argument must be a Movie, or the cast throws ClassCastException; the result is built
        // by the copy constructor.
        return new Movie((Movie) movie);
    }

    @Override
    public IExpressShowtime getExpressShowtime(ISchedule schedule, IShowtime showtime) {
        return new ExpressShowtime(this, schedule, showtime);
    }

    @Override
    public boolean hasPreviewSession() {
        // True when the first schedule's week starts before the release date, for example a week
        // starting on the 5th for a release on the 12th. Any missing piece along the chain gives
        // false instead of an exception.
        return getReleaseDate() != null && getSchedules() != null && !getSchedules().isEmpty()
                && getSchedules().get(0) != null
                && getSchedules().get(0).getWeekStartDate() != null
                && getSchedules().get(0).getWeekStartDate().before(getReleaseDate());
    }

    /**
     * A movie without a code (-1) only needs a title. Otherwise every field must be present,
     * including getTrailerUrl, which always returns null here, so this branch always gives false.
     */
    @Override
    public boolean isMovieValid() {
        if (code == -1) {
            return !TextUtils.isEmpty(getTitle());
        }
        return !TextUtils.isEmpty(getTitle()) && !TextUtils.isEmpty(mCasting) && !TextUtils.isEmpty(mGenres)
                && mLength != 0L && !TextUtils.isEmpty(getPosterUrl()) && !TextUtils.isEmpty(mReleaseDate)
                && !TextUtils.isEmpty(getSynopsis()) && !TextUtils.isEmpty(getTrailerUrl());
    }

    @Override
    public boolean isFiltersCompliant(List<IFilter> filters) {
        // True as soon as one schedule reports itself compliant; no movie-level field is checked.
        for (Schedule schedule : mSchedules) {
            if (schedule.isFiltersCompliant(filters)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void filterSchedules(List<IFilter> filters) {
        // Replaces mSchedules with a new list of compliant schedules, so a list shared with
        // another holder, such as one passed to setSchedules, keeps its contents.
        List<Schedule> filteredSchedules = new ArrayList<>();
        for (Schedule schedule : mSchedules) {
            if (schedule.isFiltersCompliant(filters)) {
                filteredSchedules.add(schedule);
            }
        }
        mSchedules = filteredSchedules;
    }

    /**
     * Copy constructor. The schedule and tag lists are new lists, but they share the same elements
     * as the source. Null schedules stay null in the copy.
     */
    public Movie(Movie movie) {
        title = movie.title;
        originalTitle = movie.originalTitle;
        id = movie.getId();
        code = movie.code;
        mDirector = movie.mDirector;
        mCasting = movie.mCasting;
        mGenres = movie.mGenres;
        mLength = movie.mLength;
        mPoster = movie.mPoster;
        mReleaseDate = movie.mReleaseDate;
        mSchedules = movie.mSchedules == null ? null : new ArrayList<>(movie.mSchedules);
        date = movie.date;
        mSummary = movie.mSummary;
        mWarning = movie.mWarning;
        List<Amenity> tempMovieTags = movie.movieTags;
        if(tempMovieTags == null){
            tempMovieTags = Collections.emptyList();
        }
        // Tags are never null in a copy: a null source gives an empty list.
        movieTags = new ArrayList<>(tempMovieTags);
    }

    public Movie(){}

    /**
     * Sets only the code; every other field stays null or zero, including the schedule list.
     */
    public Movie(long code) {
        this.code = code;
    }

    /**
     * Collects the schedules of every movie whose code text matches the given movie's, for example
     * both entries coded 42 out of [42, 7, 42]. An empty list or a null movie gives an empty list.
     * Matching movies need non-null schedules, because addAll rejects null.
     */
    public static List<ISchedule> getMovieSchedules(List<IMovie> movies, BaseMovie movie) {
        if (movies.isEmpty() || movie == null) return new ArrayList<>();
        ArrayList<ISchedule> schedules = new ArrayList<>();
        for (IMovie movieToCompare : movies) {
            if (movieToCompare.getCode().equals(movie.getCode())) {
                schedules.addAll(movieToCompare.getSchedules());
            }
        }
        return schedules;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, with the BaseMovie part
        // written first through super.
        super.writeToParcel(dest, flags);
        dest.writeLong(code);
        dest.writeString(id);
        dest.writeString(mDirector);
        dest.writeString(mCasting);
        dest.writeString(mGenres);
        dest.writeLong(mLength);
        dest.writeString(mSummary);
        dest.writeString(mWarning);
        dest.writeString(mPoster);
        dest.writeString(mReleaseDate);
        dest.writeTypedList(mSchedules);
        // A null date is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeTypedList(movieTags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected Movie(Parcel in) {
        // BaseMovie fields are read first to match super.writeToParcel, then the rest in the same
        // order writeToParcel uses.
        super(in);
        code = in.readLong();
        id = in.readString();
        mDirector = in.readString();
        mCasting = in.readString();
        mGenres = in.readString();
        mLength = in.readLong();
        mSummary = in.readString();
        mWarning = in.readString();
        mPoster = in.readString();
        mReleaseDate = in.readString();
        mSchedules = in.createTypedArrayList(Schedule.CREATOR);
        long tmpDate = in.readLong();
        date = tmpDate == -1 ? null : new Date(tmpDate);
        movieTags = in.createTypedArrayList(Amenity.CREATOR);
    }
}
