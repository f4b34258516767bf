/*
 * Wraps user, card, order and card-check calls from CCGApi.getApiCallsInstance() in
 * commonObservable, which is inherited from BaseObservable, and returns the resulting Observable
 * to callers. Each method reads its payload from ApiRequestParams and casts it to a local model
 * type (User, PostCard, Order, CardInfo). The params must therefore hold those concrete types, or
 * the method throws ClassCastException before any request is built. One lazily created instance,
 * obtained through get(), serves all callers.
 */
package com.gardenor.local_sdk.api.classic.ccg;

import com.bratadex.api.BaseObservable;
import com.bratadex.api.IApiObservable;
import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.IApiResultCardInfo;
import com.bratadex.model.IApiResultRemoveCard;
import com.bratadex.model.IApiResultUser;
import com.bratadex.model.interfaces.IApiResultOrder;
import com.bratadex.model.interfaces.IUser;
import com.gardenor.local_sdk.model.object.CardInfo;
import com.gardenor.local_sdk.model.object.Order;
import com.gardenor.local_sdk.model.object.PostCard;
import com.gardenor.local_sdk.model.object.User;

import rx.Observable;

/**
 * CCG Observable so that request are executed asynchroneously
 */
public class CCGObservable extends BaseObservable implements IApiObservable {

    /**
     * Passed as an extra argument to the addCard and updateUser API calls, next to the payload;
     * removeCard gets DELETE_METHOD the same way.
     */
    private static final String PUT_METHOD = "PUT";
    private static final String DELETE_METHOD = "DELETE";

    private static CCGObservable instance;

    /**
     * Get CCG Observable singleton
     * @return CCG Observable
     */
    public static CCGObservable get(){
        // The instance is created on the first call, and every later call returns that same
        // object.
        if ( instance == null ){
            instance = new CCGObservable();
        }
        return instance;
    }

    /**
     * Private, so get() is the only way to obtain an instance.
     */
    private CCGObservable() {
    }

    @Override
    public Observable<? extends IUser> createUser(ApiRequestParams params) {
        // A user of any type other than User fails the cast here, before the call is made.
        return commonObservable(CCGApi.getApiCallsInstance().createUser((User) params.getUser()));
    }

    @Override
    public Observable<? extends IApiResultUser> addCard(final ApiRequestParams params) {
        return commonObservable(CCGApi.getApiCallsInstance().addCard(PUT_METHOD, (PostCard) params.getPostCard()));
    }

    @Override
    public Observable<? extends IApiResultRemoveCard> removeCard(ApiRequestParams params) {
        // Reads the card through the public field and takes its id, so a null card throws
        // NullPointerException before the request is built.
        return commonObservable(CCGApi.getApiCallsInstance().removeCard(params.card.getId(), DELETE_METHOD));
    }

    @Override
    public Observable<? extends IApiResultUser> updateUser(ApiRequestParams params) {
        return commonObservable(CCGApi.getApiCallsInstance().updateUser(PUT_METHOD, (User) params.user));
    }

    @Override
    public Observable<? extends IApiResultOrder> addOrder(ApiRequestParams params) {
        return commonObservable(CCGApi.getApiCallsInstance().addOrder((Order) params.order));
    }

    @Override
    public Observable<? extends IApiResultUser> getUser() {
        // Takes no parameters; which user is returned depends only on the API side.
        return commonObservable(CCGApi.getApiCallsInstance().getUser());
    }

    @Override
    public Observable<? extends IApiResultCardInfo> checkCard(ApiRequestParams params) {
        return commonObservable(CCGApi.getApiCallsInstance().checkCard((CardInfo) params.cardInfo));
    }
}
