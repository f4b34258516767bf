/*
 * Helpers that treat a network with exactly one locality as a single location and resolve that
 * location.
 */
package com.bratadex.model.helper

import com.bratadex.model.interfaces.IAgglomeration
import com.bratadex.model.interfaces.ILocality
import com.bratadex.model.interfaces.INetwork

fun INetwork.isSingleLocation(): Boolean = localities?.size == 1
fun INetwork.getSingleLocation(): ILocality? =
    localities?.let {
        val first = it[0]
        // An agglomeration is unwrapped to its first theater; any other locality is returned as
        // is.
        if (first is IAgglomeration) first.theaters[0] else first
    }
