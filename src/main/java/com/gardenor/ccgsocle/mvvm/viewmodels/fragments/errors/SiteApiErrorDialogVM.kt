/*
 * Retries a localities request from an error dialog and reports the outcome through single-shot
 * events. onClickRetry fetches localities on an IO thread and, as a side effect, stores a current
 * locality in LocalityManager. It then switches to the main thread to publish a ProgressUiModel.
 * onClickCancel only signals that the dialog was cancelled.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.errors

import android.app.Application
import com.bratadex.model.ApiRequestParams
import com.bratadex.model.interfaces.ILocality
import com.bratadex.model.interfaces.INetwork
import com.bratadex.model.ui_models.ProgressUiModel
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.util.lifecycle.SingleLiveEvent
import com.gardenor.local_sdk.api.classic.ApiObservableCache
import com.gardenor.local_sdk.model.`object`.Agglomeration
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SiteApiErrorDialogVM(application: Application) : BaseViewModel(application) {

    /* -------------------------------------------
     * 1) LiveDatas
     * ------------------------------------------*/
    val requestUiModelLD = SingleLiveEvent<ProgressUiModel>()
    /**
     * Fires true when the user dismisses the dialog and carries no other information.
     */
    val cancelLD = SingleLiveEvent<Boolean>()

    /* -------------------------------------------
     * 2) Events / actions utilisateur
     * ------------------------------------------*/
    fun onClickRetry() {
        val params = ApiRequestParams().apply {
            theaterCode = "P9022"
        }
        // The success event sets its second flag when network.localities is null. On error that
        // flag is set along with the throwable's message, or an empty string if there is no
        // message.
        ApiObservableCache.INSTANCE.localities(params)
            .subscribeOn(Schedulers.io())
            .doOnNext { network: INetwork ->
                LocalityManager.get().let {
                    val localities = network.localities
                    // A null or empty list leaves the current locality unchanged, but the success
                    // event is still published afterwards.
                    if (localities?.isNotEmpty() == true) {
                        // The first locality is expected to be an agglomeration; prefer its first theater
                        val agglomeration = localities.firstOrNull() as Agglomeration
                        // If the agglomeration has a first theater, that theater becomes the
                        // current locality; otherwise the agglomeration itself is used.
                        val locality = (agglomeration as? ILocality)?.let {
                            agglomeration.theaters.firstOrNull()
                        } ?: agglomeration
                        it.updateCurrentLocality(locality as ILocality)
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ network ->
                requestUiModelLD.value = ProgressUiModel(false, network.localities == null)
            }, { throwable ->
                requestUiModelLD.value = ProgressUiModel(false, true, throwable.message ?: "")
            })
    }

    fun onClickCancel() {
        cancelLD.value = true
    }
}
