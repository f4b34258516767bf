/*
 * Mutable bag of API request parameters, filled through public fields, a copy constructor or the
 * nested Builder. getHash joins fifteen of the fields into a separator-delimited string and
 * returns that string's hash code. The result is therefore equal for parameter sets that agree on
 * those fields. The user, postCard, card, order, cardInfo, credentials and userId fields play no
 * part in it.
 */
package com.bratadex.model;

import com.bratadex.api.IApiRequestParams;
import com.bratadex.model.interfaces.ICard;
import com.bratadex.model.interfaces.ICardInfo;
import com.bratadex.model.interfaces.ICredentials;
import com.bratadex.model.interfaces.IOrder;
import com.bratadex.model.interfaces.IPostCard;
import com.bratadex.model.interfaces.IUser;

public class ApiRequestParams implements IApiRequestParams {

    public static final String FILTER_MOVIE = "movie";
    public static final String FILTER_COMING_SOON = "comingsoon";
    public static final String PROFILE_TYPE_LARGE = "large";
    public static final String ORDER_WANT_TO_SEE = "wanttosee";
    /**
     * Placed between every value in getHash so neighbouring values cannot run together:
     * theaterCode "A1" with limit 0 gives "A1£0", while "A" with limit 10 gives "A£10", not the
     * same "A10".
     */
    private static final String SEPARATOR = "£";
    public String theaterCode;
    public IUser user;
    public IPostCard postCard;
    public int limit;
    public int userId;
    public int page;
    public ICard card;
    public String date;
    public boolean upfrontEvent;
    public String orderBy;
    public String orderDir;
    public IOrder order;
    public ICardInfo cardInfo;
    public String movieId;
    public String movieCode;
    public ICredentials credentials;
    public boolean specialOffer;
    public String network;
    public String filter;
    public String profileType;
    public String mediaCode;
    public boolean news;

    /**
     * Leaves every field at its Java default (null, 0 or false); callers then assign the public
     * fields directly.
     */
    public ApiRequestParams() {
    }

    /**
     * Copies only the seventeen fields the Builder holds. movieCode, filter, profileType,
     * mediaCode and news therefore stay null or false and must be assigned afterwards if they
     * should count in getHash.
     */
    protected ApiRequestParams(Builder builder) {
        theaterCode = builder.theaterCode;
        user = builder.user;
        postCard = builder.postCard;
        limit = builder.limit;
        userId = builder.userId;
        page = builder.page;
        card = builder.card;
        date = builder.date;
        upfrontEvent = builder.upfrontEvent;
        orderBy = builder.orderBy;
        orderDir = builder.orderDir;
        order = builder.order;
        cardInfo = builder.cardInfo;
        movieId = builder.movieId;
        credentials = builder.credentials;
        specialOffer = builder.specialOffer;
        network = builder.network;
    }

    /**
     * Copies all twenty-two fields. Object references such as user and order are shared, not
     * cloned, so changes inside those objects show through both instances, while reassigning a
     * field on the copy does not. Example: copy a params with page 1, set the copy's page to 2,
     * and the two give different getHash values.
     */
    public ApiRequestParams(ApiRequestParams params) {
        theaterCode = params.theaterCode;
        user = params.user;
        postCard = params.postCard;
        limit = params.limit;
        userId = params.userId;
        page = params.page;
        card = params.card;
        date = params.date;
        upfrontEvent = params.upfrontEvent;
        orderBy = params.orderBy;
        orderDir = params.orderDir;
        order = params.order;
        cardInfo = params.cardInfo;
        movieId = params.movieId;
        credentials = params.credentials;
        specialOffer = params.specialOffer;
        network = params.network;
        news = params.news;
        movieCode = params.movieCode;
        filter = params.filter;
        profileType = params.profileType;
        mediaCode = params.mediaCode;
    }

    /**
     * The string lists, in fixed order, theaterCode, limit, page, date, upfrontEvent, orderBy,
     * orderDir, movieId, specialOffer, network, movieCode, filter, mediaCode, profileType and
     * news, each followed by the separator. Concatenation renders null strings as "null".
     */
    @Override
    public int getHash() {
        // Example: theaterCode "P0001", limit 10, page 1 and all else default gives
        // "P0001£10£1£null£false£null£null£null£false£null£null£null£null£null£false£".
        String stringRequestPart =
                theaterCode + SEPARATOR +
                        limit + SEPARATOR +
                        page + SEPARATOR +
                        date + SEPARATOR +
                        upfrontEvent + SEPARATOR +
                        orderBy + SEPARATOR +
                        orderDir + SEPARATOR +
                        movieId + SEPARATOR +
                        specialOffer + SEPARATOR +
                        network + SEPARATOR +
                        movieCode + SEPARATOR +
                        filter + SEPARATOR +
                        mediaCode + SEPARATOR +
                        profileType + SEPARATOR +
                        news + SEPARATOR;

        // String.hashCode depends only on the characters, so equal field values give equal results
        // across runs; different strings may still collide.
        return stringRequestPart.hashCode();
    }

    /**
     * Getters exist for exactly the seventeen Builder fields; movieCode, filter, profileType,
     * mediaCode and news are reachable only through their public fields.
     */
    public String getTheaterCode() {
        return theaterCode;
    }

    public IUser getUser() {
        return user;
    }

    public IPostCard getPostCard() {
        return postCard;
    }

    public int getLimit() {
        return limit;
    }

    public int getUserId() {
        return userId;
    }

    public int getPage() {
        return page;
    }

    public ICard getCard() {
        return card;
    }

    public String getDate() {
        return date;
    }

    public boolean isUpfrontEvent() {
        return upfrontEvent;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getOrderDir() {
        return orderDir;
    }

    public IOrder getOrder() {
        return order;
    }

    public ICardInfo getCardInfo() {
        return cardInfo;
    }

    public String getMovieId() {
        return movieId;
    }

    public ICredentials getCredentials() {
        return credentials;
    }

    public boolean isSpecialOffer() {
        return specialOffer;
    }

    public String getNetwork() {
        return network;
    }


    /**
     * Each setter stores its value and returns this for chaining. build can be called repeatedly,
     * and each call creates a new params object from the values held at that moment, so later
     * setter calls do not alter objects already built.
     */
    public static final class Builder {
        private String theaterCode;
        private IUser user;
        private IPostCard postCard;
        private int limit;
        private int userId;
        private int page;
        private ICard card;
        private String date;
        private boolean upfrontEvent;
        private String orderBy;
        private String orderDir;
        private IOrder order;
        private ICardInfo cardInfo;
        private String movieId;
        private ICredentials credentials;
        private boolean specialOffer;
        private String network;

        public Builder() {
        }

        public Builder theaterCode(String val) {
            theaterCode = val;
            return this;
        }

        public Builder user(IUser val) {
            user = val;
            return this;
        }

        public Builder postCard(IPostCard val) {
            postCard = val;
            return this;
        }

        public Builder limit(int val) {
            limit = val;
            return this;
        }

        public Builder userId(int val) {
            userId = val;
            return this;
        }

        public Builder page(int val) {
            page = val;
            return this;
        }

        public Builder card(ICard val) {
            card = val;
            return this;
        }

        public Builder date(String val) {
            date = val;
            return this;
        }

        public Builder upfrontEvent(boolean val) {
            upfrontEvent = val;
            return this;
        }

        public Builder orderBy(String val) {
            orderBy = val;
            return this;
        }

        public Builder orderDir(String val) {
            orderDir = val;
            return this;
        }

        public Builder order(IOrder val) {
            order = val;
            return this;
        }

        public Builder cardInfo(ICardInfo val) {
            cardInfo = val;
            return this;
        }

        public Builder movieId(String val) {
            movieId = val;
            return this;
        }

        public Builder credentials(ICredentials val) {
            credentials = val;
            return this;
        }

        public Builder specialOffer(boolean val) {
            specialOffer = val;
            return this;
        }

        public Builder network(String val) {
            network = val;
            return this;
        }

        /**
         * Example: new Builder().theaterCode("P0001").page(2).build() yields theaterCode "P0001",
         * page 2, limit 0 and every other field at its default.
         */
        public ApiRequestParams build() {
            return new ApiRequestParams(this);
        }
    }
}
