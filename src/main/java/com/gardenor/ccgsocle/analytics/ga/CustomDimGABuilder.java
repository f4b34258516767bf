/*
 * Collects analytics custom dimensions for theaters, movies and orders. Each build method appends
 * an index and value pair to one shared list and returns the same builder, so calls chain. build()
 * then copies the pairs into a SparseArray keyed by index. The static updateSessionCustomDim
 * methods work on their own and send a single non-interaction session update event straight away.
 */
package com.gardenor.ccgsocle.analytics.ga;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bratadex.model.IMedia;
import com.bratadex.model.interfaces.IAgglomeration;
import com.bratadex.model.interfaces.ILiteTheater;
import com.bratadex.model.interfaces.ILocality;
import com.bratadex.model.interfaces.IMovie;
import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.ITicket;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.ccgsocle.activities.home.BaseSplashActivity;
import com.gardenor.local_sdk.model.object.Agglomeration;
import com.gardenor.local_sdk.model.object.Theater;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomDimGABuilder {

    /**
     * Keeps entries in call order; duplicate indices are allowed here and only collapse in
     * build().
     */
    private List<CustomDimGA> customDimGAList = new ArrayList<>();

    public CustomDimGABuilder buildTheaterId(ILiteTheater theater) {
        // The theater must be non-null; only buildUrbanArea checks its argument.
        customDimGAList.add(new CustomDimGA(
                CustomDims.THEATER_ID,
                theater.getCode()));
        return this;
    }

    public CustomDimGABuilder buildTheaterName(ILiteTheater theater) {
        customDimGAList.add(new CustomDimGA(
                CustomDims.THEATER,
                theater.getName()));
        return this;
    }

    /**
     * A null area adds nothing, which lets buildLocality pass a null locality through without
     * failing.
     */
    public CustomDimGABuilder buildUrbanArea(IAgglomeration agglomeration) {
        if (agglomeration != null) {
            customDimGAList.add(new CustomDimGA(
                    CustomDims.URBAN_AREA,
                    agglomeration.getName()));
        }
        return this;
    }

    /**
     * The code is turned into a string with String.valueOf, whatever its type.
     */
    public CustomDimGABuilder buildMovieId(IMovie movie) {
        customDimGAList.add(new CustomDimGA(
                CustomDims.MOVIE_ID,
                String.valueOf(movie.getCode())));
        return this;
    }

    public CustomDimGABuilder buildMovieTitle(IMovie movie) {
        customDimGAList.add(new CustomDimGA(
                CustomDims.MOVIE,
                movie.getTitle()));
        return this;
    }

    public CustomDimGABuilder buildMovieCcgId(IMovie movie) {
        customDimGAList.add(new CustomDimGA(
                CustomDims.MOVIE_CCG_ID,
                movie.getId()));
        return this;
    }

    /**
     * The seat count is stored as a decimal string, for example 3 seats gives "3".
     */
    public CustomDimGABuilder buildTicketNumber(IOrder order) {
        customDimGAList.add(new CustomDimGA(
                CustomDims.TICKET_NUMBER,
                String.valueOf(order.getSeatsCount())));
        return this;
    }

    public CustomDimGABuilder buildTransactionPrice(ITicket ticket) {
        customDimGAList.add(new CustomDimGA(
                CustomDims.TRANSACTION_PRICE,
                String.valueOf(ticket.getPrice())));
        return this;
    }

    /**
     * Shares the MOVIE index with buildMovieTitle, so calling both gives two entries under one key.
     */
    public CustomDimGABuilder buildMediaTitle(IMedia media) {
        customDimGAList.add(new CustomDimGA(
                CustomDims.MOVIE,
                media.getTitle()));
        return this;
    }

    /**
     * A release date strictly before now gives In_Theaters. A null date or a future date gives
     * Coming_Soon; for example, a release next week is tagged Coming_Soon.
     */
    public CustomDimGABuilder buildDistributionStatus(IMovie movie) {
        String status;

        Date now = new Date();
        Date showtimeDate = movie.getReleaseDate();
        if (showtimeDate != null && showtimeDate.before(now)) {
            status = CustomDims.IN_THEATERS;
        } else
            status = CustomDims.COMING_SOON;

        customDimGAList.add(new CustomDimGA(CustomDims.MOVIE_DISTRIBUTION_STATUS, status));

        return this;
    }

    /**
     * A Theater adds its name. Anything else is cast to IAgglomeration: null passes the cast and
     * adds nothing, while a non-null locality of another type throws ClassCastException.
     */
    public CustomDimGABuilder buildLocality(ILocality theaterArea) {
        if (theaterArea instanceof Theater) {
            return buildTheaterName((Theater) theaterArea);
        } else {
            return buildUrbanArea((IAgglomeration) theaterArea);
        }
    }

    /**
     * Adds three entries under indices 4, 5 and 10.
     */
    public CustomDimGABuilder buildMovie(IMovie movie) {
        return buildMovieId(movie)
                .buildMovieTitle(movie)
                .buildDistributionStatus(movie);
    }

    /**
     * Adds indices 1 to 8 in ascending order. Urban area (3) is included only when the area is an
     * Agglomeration; theater, order, ticket and movie must all be non-null.
     */
    public CustomDimGABuilder buildOrder(ITicket ticket, IOrder order, ILocality theaterArea, ILiteTheater theater, IMovie movie) {
        CustomDimGABuilder builder = buildTheaterId(theater)
                .buildTheaterName(theater);

        // Any other area type, or null, leaves out the urban area.
        if (theaterArea instanceof Agglomeration) {
            builder.buildUrbanArea((Agglomeration) theaterArea);
        }

        return builder
                .buildMovieId(movie)
                .buildMovieTitle(movie)
                .buildMovieCcgId(movie)
                .buildTicketNumber(order)
                .buildTransactionPrice(ticket);
    }

    /**
     * SparseArray.append replaces the value when the key already exists, so for a repeated index
     * the last call wins. For example, buildMovieTitle then buildMediaTitle leaves the media title
     * under index 5. A fresh array is made on each call, and the builder's list is never cleared.
     */
    public SparseArray<String> build() {
        SparseArray<String> customDims = new SparseArray<>();
        for (CustomDimGA customDimGA : customDimGAList) {
            customDims.append(customDimGA.getCustomDimIndex(), customDimGA.getCustomDimValue());
        }
        return customDims;
    }

    /**
     * Send quickly a custom dimension of {@link HelperGA#getSessionCustomDimValue(Context, int, Boolean)} associated.
     */
    public static void updateSessionCustomDim(Context context, int customDimIndex) {
        // Only if open has already been sent.
        if (BaseSplashActivity.sOpenTagSent) {
            // Passes null for isOnline, so an OPEN_NETWORK update always reports "open_online".
            updateSessionCustomDim(customDimIndex, HelperGA.getSessionCustomDimValue(context, customDimIndex, null));
        }
    }

    /**
     * Send quickly a custom dimension.
     */
    public static void updateSessionCustomDim(int customDimIndex, String customDimValue) {
        // Null or empty values are dropped silently, so no event is sent for an index that has no
        // session value.
        if (!TextUtils.isEmpty(customDimValue)) {
            TagManager.ga().event(Category.UX, ActionGA.UPDATE_SESSION)
                    .label(LabelGA.UPDATE_SESSION)
                    .customDimens(customDimIndex, customDimValue)
                    .nonInteraction(true)
                    .tag();
        }
    }
}
