/*
 * Request parameters for the cinema-network calls, copied from the shared ApiRequestParams, with
 * getHash providing a key. The copying constructor casts the generic user, postCard, card, order,
 * cardInfo and credentials objects to this module's concrete model classes. Passing other
 * implementations therefore throws ClassCastException, while null values pass through. getHash
 * covers only the scalar query-like fields.
 */
package com.gardenor.local_sdk.api.classic.ccg;

import com.bratadex.api.IApiRequestParams;
import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.interfaces.IOrder;
import com.gardenor.local_sdk.model.object.Card;
import com.gardenor.local_sdk.model.object.CardInfo;
import com.gardenor.local_sdk.model.object.Credentials;
import com.gardenor.local_sdk.model.object.Order;
import com.gardenor.local_sdk.model.object.PostCard;
import com.gardenor.local_sdk.model.object.User;

public class CCGIApiRequestParams implements IApiRequestParams {

    public String theaterCode;
    public int limit;
    public int userId;
    public String date;
    public boolean upfrontEvent;
    public String movieId;
    public boolean specialOffer;
    public String network;
    public String orderBy;
    public String orderDir;
    public int page;
    public User user;
    public PostCard postCard;
    public Card card;
    public Credentials credentials;
    public CardInfo cardInfo;
    public IOrder order;

    public CCGIApiRequestParams(ApiRequestParams apiRequestParams) {
        this.theaterCode = apiRequestParams.theaterCode;
        this.user = (User) apiRequestParams.user;
        this.postCard = (PostCard) apiRequestParams.postCard;
        this.limit = apiRequestParams.limit;
        this.userId = apiRequestParams.userId;
        this.page = apiRequestParams.page;
        this.card = (Card) apiRequestParams.card;
        this.date = apiRequestParams.date;
        this.upfrontEvent = apiRequestParams.upfrontEvent;
        this.orderBy = apiRequestParams.orderBy;
        this.orderDir = apiRequestParams.orderDir;
        // The value is cast to Order even though the field is typed as IOrder, so the source must
        // hold an Order or null.
        this.order = (Order) apiRequestParams.order;
        this.cardInfo = (CardInfo) apiRequestParams.cardInfo;
        this.movieId = apiRequestParams.movieId;
        this.credentials = (Credentials) apiRequestParams.credentials;
        this.specialOffer = apiRequestParams.specialOffer;
        this.network = apiRequestParams.network;
    }

    /**
     * Leaves every field at its default so callers can fill the fields directly.
     */
    public CCGIApiRequestParams() {

    }

    private static final String SEPARATOR = "£";

    /**
     * Joins theaterCode, limit, page, date, upfrontEvent, orderBy, orderDir, movieId, specialOffer
     * and network, each followed by "£", and hashes the string. userId and the object fields are
     * left out, so requests differing only in those share a hash. Example: theaterCode "P001",
     * limit 10, page 1, and the rest null or false gives
     * "P001£10£1£null£false£null£null£null£false£null£".
     */
    @Override
    public int getHash() {
        return (
                theaterCode +  SEPARATOR +
                        limit +  SEPARATOR +
                        page +  SEPARATOR +
                        date +  SEPARATOR +
                        upfrontEvent +  SEPARATOR +
                        orderBy +  SEPARATOR +
                        orderDir +  SEPARATOR +
                        movieId +  SEPARATOR +
                        specialOffer +  SEPARATOR +
                        network +  SEPARATOR
        ).hashCode();
    }
}
