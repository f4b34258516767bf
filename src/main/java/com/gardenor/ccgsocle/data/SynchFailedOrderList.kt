/*
 * Hands a User list, cast to mutable, to the base failed-synch list.
 */
package com.gardenor.ccgsocle.data

import com.gardenor.local_sdk.model.`object`.User

class SynchFailedOrderList(orders: List<User> = ArrayList()) : BaseSynchFailedOrderList(orders as MutableList<User>)
