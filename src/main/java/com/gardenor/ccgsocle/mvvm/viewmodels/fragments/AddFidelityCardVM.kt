/*
 * Submits the fidelity card form through ApiObservable and publishes either the returned user or
 * the error.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments

import android.app.Application
import android.view.View
import com.bratadex.model.ApiRequestParams
import com.bratadex.model.IApiResultUser
import com.bratadex.rx.subscriber.BaseSubscriber
import com.gardenor.ccgsocle.R
import com.gardenor.local_sdk.api.classic.ApiObservable
import com.gardenor.local_sdk.model.`object`.PostCard

class AddFidelityCardVM(application: Application) : AddFidelityCardParentVM(application) {

    override fun onClickValidate(view: View) {
        // Does nothing while the flag is false, so no request is sent for an invalid form.
        if (validateButtonEnabled.get()) {
            // Hides the validate button and shows the loader while the request is in flight.
            validateButtonVisibility.set(View.GONE)
            loaderVisibility.set(View.VISIBLE)

            val params = ApiRequestParams()
            // The three form fields are sent together with the rechargeable label from string
            // resources and true.
            params.postCard = PostCard(cardNumber, cardPassword, cardName,
                    view.context.getString(R.string.rechargeable), true)
            ApiObservable.INSTANCE.addCard(params).subscribe(object : BaseSubscriber<IApiResultUser>() {
                // On failure the button comes back and the loader hides. On success neither
                // visibility is reset here.
                override fun onFailure(e: Throwable) {
                    validateButtonVisibility.set(View.VISIBLE)
                    loaderVisibility.set(View.GONE)
                    errorLiveData.setValue(e)
                }

                override fun next(resultUser: IApiResultUser) {
                    cardLiveData.setValue(resultUser.feed.user)
                }
            })
        }
    }
}
