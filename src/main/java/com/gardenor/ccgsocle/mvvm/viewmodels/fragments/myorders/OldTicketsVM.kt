/*
 * Lets the old-tickets screen delete a stored order and tell observers which order was removed.
 * selectedOrder holds the order currently in focus, or null.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.util.lifecycle.SingleLiveEvent

class OldTicketsVM(application: Application) : BaseViewModel(application) {

	/* -------------------------------------------
	 * 1) LiveDatas
	 * ------------------------------------------*/
	val orderDeletedEvent = SingleLiveEvent<IOrder>()

	val selectedOrder = MutableLiveData<IOrder?>()

	/* -------------------------------------------
	 * 2) Events / actions utilisateur
	 * ------------------------------------------*/
	fun deleteOrder(order: IOrder) {
		// The order is removed from stored preferences before the event fires, so observers see
		// storage already updated.
		UserPreferences.removeOrder(getApplication<Application>(), order)
		orderDeletedEvent.value = order
	}

}
