/*
 * Gson-mapped movie record that fills the BaseMovie contract from JSON fields and derives display
 * values such as runtime text, main genre, poster URL and a deeplink. The numeric internal code is
 * the identity: getCode, getId, equals and hashCode all read it. Parcelling writes the BaseMovie
 * titles first and then a subset of this class's fields, read back in the same order. Releases,
 * genres, credits, cast, videos and warning are not in the parcel, so they are null on an instance
 * rebuilt from a Parcel.
 */
package com.gardenor.local_sdk.model.object;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratadex.deeplink.DeeplinkBuilder;
import com.bratadex.model.IMedia;
import com.bratadex.model.LightMovie;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.gardenor.local_sdk.utils.StringsUtilSdk;

import java.util.Date;
import java.util.List;

public class ACMovie extends BaseMovie {

    @SerializedName("id")
    private String acMovieId;
    /**
     * Numeric key from "internalId". It is exposed as a decimal string through getCode and getId
     * and drives equality and hashing.
     */
    @SerializedName("internalId")
    private long code;
    /**
     * Without an annotation, Gson matches this field by its own name.
     */
    private String warning;

    @SerializedName("runtime")
    private String runtime;//PT1H42M
    @SerializedName("movieCertificate")
    private MovieCertificate movieCertificate;
    @SerializedName("poster")
    private Poster poster;
    @SerializedName("trailer")
    private Trailer trailer;
    @SerializedName("stats")
    private Statistics statistics;

    @SerializedName("synopsis")
    private String synopsis;

    @SerializedName("productionYear")
    private int productionYear;

    @SerializedName("releases")
    private List<ACRelease> releases;

    @SerializedName("genres")
    private List<String> genres;

    @SerializedName("credits")
    private ACMovieCredits acMovieCredits;

    @SerializedName("cast")
    private ACMovieCasting acMovieCasting;

    @SerializedName("videos")
    private ACVideos videos = null;

    /**
     * Builds a minimal movie from only a code and a poster URL. The title stays null, so
     * isMovieValid returns false for such an instance.
     */
    public ACMovie(long code, String posterUrl) {
        this.code = code;
        this.poster = new Poster(posterUrl);
    }

    public String getACMovieId() {
        return acMovieId;
    }

    public void setACMovieId(String acMovieId) {
        this.acMovieId = acMovieId;
    }

    public String getCode() {
        return String.valueOf(code);
    }

    public String getWarning() {
        return warning;
    }

    public String getId() {
        return String.valueOf(code);
    }

    @Override
    public String getFormattedRuntime() {
        // The raw value is an ISO-8601 duration string, and StringsUtilSdk turns it into display
        // text.
        return StringsUtilSdk.parsePTRuntime(runtime);
    }

    @Override
    public long getRuntimeInSec() {
        return 0;
    }

    @Override
    public Date getReleaseDate() {
        // Only the first release counts. A null or empty list gives null, which makes
        // isMovieAlreadyReleased return false.
        if (releases != null && releases.size() > 0) {
            return releases.get(0).getReleaseDateInstance();
        }
        return null;
    }

    public String getCasting() {
        if (acMovieCasting == null) {
            return null;
        }
        return acMovieCasting.getCasting();
    }


    public String getDirectors() {
        if (acMovieCredits == null) {
            return null;
        }
        return acMovieCredits.getDirectors();
    }

    public IMedia getMedia() {
        if (videos != null) {
            return videos.getMedia();
        }
        return null;
    }

    @Override
    public String getPosterUrl() {
        // An existing poster with an empty URL also yields null rather than "", because
        // hasValidPoster rejects it.
        return hasValidPoster() ? poster.getUrl() : null;
    }

    public String getMainGenre() {
        // Needs a non-null, non-empty genres list; only the first genre is converted.
        return StringsUtilSdk.convertToWords(genres.get(0));
    }

    public Uri getAllocineDeeplink() {
        // Passes the internal code as a decimal string, for example 12345 becomes "12345".
        return DeeplinkBuilder.buildAllocineMovieDeeplink(getCode());
    }

    @Override
    public String getSynopsis() {
        return synopsis;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public int getProductionYear() {
        return productionYear;
    }

    public MovieCertificate getMovieCertificate() {
        return movieCertificate;
    }

    public Poster getPoster() {
        return poster;
    }

    public boolean hasValidPoster() {
        return poster != null && !TextUtils.isEmpty(poster.getUrl());
    }

    public LightMovie getLightMovie() {
        // Needs a non-null poster, since its URL is read directly; hasValidPoster can be checked
        // first.
        return new LightMovie(code, title, originalTitle, poster.getUrl());

    }

    public String getLightMovieAsJson() {
        LightMovie lightMovie = getLightMovie();
        // Only the LightMovie fields (code, titles, poster URL) end up in the JSON.
        return new Gson().toJson(lightMovie);
    }

    public Trailer getTrailer() {
        return trailer;
    }

    public boolean isMovieValid() {
        // A movie counts as valid only with a non-empty title and a non-zero code.
        return !TextUtils.isEmpty(title) && (code != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title and originalTitle go first through BaseMovie; the Parcel constructor must read the
        // same fields in this exact order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.acMovieId);
        dest.writeLong(this.code);
        dest.writeString(this.runtime);
        dest.writeParcelable(this.movieCertificate, 0);
        dest.writeParcelable(this.poster, 0);
        dest.writeParcelable(this.trailer, 0);
        dest.writeParcelable(this.statistics, 0);
        dest.writeString(this.synopsis);
        dest.writeInt(this.productionYear);
    }

    public ACMovie(Parcel in) {
        super(in);
        this.acMovieId = in.readString();
        this.code = in.readLong();
        this.runtime = in.readString();
        this.movieCertificate = in.readParcelable(MovieCertificate.class.getClassLoader());
        this.poster = in.readParcelable(Poster.class.getClassLoader());
        this.trailer = in.readParcelable(Trailer.class.getClassLoader());
        this.statistics = in.readParcelable(Statistics.class.getClassLoader());
        this.synopsis = in.readString();
        this.productionYear = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        // Two movies with the same internal code are equal whatever their other fields hold.
        return (o instanceof ACMovie) && ((ACMovie) o).getCode().equals(getCode());
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the code, so 4294967297 hashes to 1. It stays consistent
        // with equals, because equal codes give equal hashes.
        return (int) code;
    }

    public static final Parcelable.Creator<ACMovie> CREATOR = new Parcelable.Creator<ACMovie>() {
        @Override
        public ACMovie createFromParcel(Parcel in) {
            return new ACMovie(in);
        }

        @Override
        public ACMovie[] newArray(int size) {
            return new ACMovie[size];
        }
    };
}
