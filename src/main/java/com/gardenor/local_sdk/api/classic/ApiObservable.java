/*
 * Process-wide entry point for user, card and order requests. Each call is forwarded unchanged to
 * the CCG observable obtained once at construction. Callers reach it only through INSTANCE, since
 * the constructor is private, and receive whatever Observable CCGObservable returns.
 */
package com.gardenor.local_sdk.api.classic;

import com.bratadex.api.IApiObservable;
import com.bratadex.model.ApiRequestParams;
import com.bratadex.model.IApiResultCardInfo;
import com.bratadex.model.IApiResultRemoveCard;
import com.bratadex.model.IApiResultUser;
import com.bratadex.model.interfaces.IApiResultOrder;
import com.bratadex.model.interfaces.IUser;
import com.gardenor.local_sdk.api.classic.ccg.CCGObservable;

import rx.Observable;

public class ApiObservable implements IApiObservable {

    /**
     * Created eagerly when the class loads, so CCGObservable.get() runs at that moment.
     */
    public static ApiObservable INSTANCE = new ApiObservable();

    /**
     * Every method of this class delegates to this single backend with the same arguments.
     */
    private CCGObservable mCCGObservable;

    private ApiObservable() {
        // Obtained once; every later call goes through this captured reference.
        mCCGObservable = CCGObservable.get();
    }

    @Override
    public Observable<? extends IUser> createUser(ApiRequestParams apiRequestParams) {
        return mCCGObservable.createUser(apiRequestParams);
    }

    @Override
    public Observable<? extends IApiResultUser> addCard(ApiRequestParams apiRequestParams) {
        return mCCGObservable.addCard(apiRequestParams);
    }

    @Override
    public Observable<? extends IApiResultRemoveCard> removeCard(ApiRequestParams apiRequestParams) {
        return mCCGObservable.removeCard(apiRequestParams);
    }

    @Override
    public Observable<? extends IApiResultUser> updateUser(ApiRequestParams apiRequestParams) {
        return mCCGObservable.updateUser(apiRequestParams);
    }

    @Override
    public Observable<? extends IApiResultOrder> addOrder(ApiRequestParams apiRequestParams) {
        return mCCGObservable.addOrder(apiRequestParams);
    }

    @Override
    public Observable<? extends IApiResultUser> getUser() {
        return mCCGObservable.getUser();
    }

    @Override
    public Observable<? extends IApiResultCardInfo> checkCard(ApiRequestParams apiRequestParams) {
        return mCCGObservable.checkCard(apiRequestParams);
    }
}
