/*
 * Tells the base preferences which concrete class to use for agglomerations.
 */
package com.gardenor.ccgsocle.data

import android.content.Context
import com.bratadex.model.interfaces.IAgglomeration
import com.bratadex.model.interfaces.IOrder
import com.gardenor.local_sdk.model.`object`.Agglomeration

object UserPreferences : BaseUserPreferences() {

    /**
     * The cast is unchecked because a Class<Agglomeration> is not a Class<IAgglomeration>.
     */
    @Suppress("UNCHECKED_CAST")
    override val agglomerationClass: Class<IAgglomeration> get() {
        return Agglomeration::class.java as Class<IAgglomeration>
    }

    fun removeOrder(
        context: Context?,
        order: IOrder?
    ) {
    }
}
