/*
 * Screens each item before handing it to next: an IApiError reporting isError is sent to onError
 * as an ApiErrorThrowable carrying the error label. onError calls onFailure and then ultimately,
 * and onCompleted calls ultimately, so ultimately runs on either ending.
 */
package com.bratadex.rx.subscriber;

import com.bratadex.model.error.ApiErrorThrowable;
import com.bratadex.model.interfaces.IApiError;
import com.bratadex.model.interfaces.IApiResult;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {

        e.printStackTrace();

        onFailure(e);
        ultimately();

    }

    @Override
    public void onCompleted() {
        ultimately();
    }

    @Override
    public void onNext(T t) {

        if (t instanceof IApiError){

            if( ((IApiError) t).isError()){

                onError(new ApiErrorThrowable(((IApiError) t).getError().getLabel()));

                return;
            }

            // An IApiResult is checked for a feed or a specific wrapper only when it also
            // implements IApiError; lacking both, it fails with "no feed".
            if(t instanceof IApiResult){
                IApiResult result = (IApiResult)t;
                if(result.getFeed() == null && result.getSpecificWrapper() == null){
                    onError(new ApiErrorThrowable("no feed"));
                    return;
                }
            }
        }

        next(t);
    }

    public abstract void onFailure(Throwable e);

    public abstract void next(T elem);

    public void ultimately(){};
}
