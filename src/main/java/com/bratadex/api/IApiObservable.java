/*
 * Contract for card, order and user API calls. Each returns an RxJava Observable of a result type,
 * and most take their inputs in a single ApiRequestParams object.
 */
package com.bratadex.api;

import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.IApiResultCardInfo;
import com.bratadex.model.IApiResultRemoveCard;
import com.bratadex.model.IApiResultUser;
import com.bratadex.model.interfaces.IApiResultOrder;
import com.bratadex.model.interfaces.IUser;

import rx.Observable;

public interface IApiObservable {

    Observable<? extends IApiResultUser> addCard(ApiRequestParams params);

    Observable<? extends IApiResultOrder> addOrder(ApiRequestParams params);

    Observable<? extends IApiResultCardInfo> checkCard(ApiRequestParams params);

    Observable<? extends IUser> createUser(ApiRequestParams params);

    Observable<? extends IApiResultRemoveCard> removeCard(ApiRequestParams params);

    /**
     * Unlike the other calls, getUser takes no parameters.
     */
    Observable<? extends IApiResultUser> getUser();

    Observable<? extends IApiResultUser> updateUser(ApiRequestParams params);
}
