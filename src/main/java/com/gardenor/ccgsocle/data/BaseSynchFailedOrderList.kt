/*
 * Holds in memory the users whose orders failed to synchronise, each with its own order list, and
 * matches users by id and orders by ccgId. Lookups return the stored order list itself rather than
 * a copy, so a caller that modifies the result changes this object. put adds an order only when no
 * order with the same ccgId is already stored for that user, and creates a user entry when needed.
 * remove deletes the matching orders and drops any user left with none.
 */
package com.gardenor.ccgsocle.data

import com.bratadex.data.ISynchFailedOrderList
import com.bratadex.model.interfaces.IOrder
import com.bratadex.model.interfaces.IUser
import com.gardenor.local_sdk.model.`object`.User

@Suppress("HardCodeStringLiteral")
abstract class BaseSynchFailedOrderList(
        private val users: MutableList<User> = ArrayList()) : ISynchFailedOrderList {

    /**
     * Returns the matching user's live order list, cast to a mutable list. A null or unknown user
     * gets a new empty list.
     */
    override fun getSynchFailedOrdersForUser(user: IUser?): MutableList<IOrder> {
        if (user == null) {
            return ArrayList()
        }

        for (failedUser in users) {
            if (user.id == failedUser.id) {
                return failedUser.orders as MutableList<IOrder>
            }
        }

        return ArrayList()
    }

    /**
     * A null user gets only the anonymous orders, and an anonymous user gets only its own. Any
     * other user gets its orders followed by the anonymous user's orders.
     */
    override fun getSynchFailedOrdersForUserAndAnonymousUser(user: IUser?): List<IOrder> {
        if (user == null) {
            return getSynchFailedOrdersForUser(getAnonymousUser())
        }

        if (user.isAnonymous) {
            return getSynchFailedOrdersForUser(user)
        }

        val orders = getSynchFailedOrdersForUser(user)

        orders.addAll(getSynchFailedOrdersForUser(getAnonymousUser()))

        return orders
    }

    /**
     * Compares orders only by ccgId, so two distinct order objects with equal ccgId count as the
     * same order.
     */
    override fun hasOrderForUser(order: IOrder, user: IUser): Boolean {
        for (iOrder in getSynchFailedOrdersForUser(user)) {
            if (iOrder.ccgId == order.ccgId) {
                return true
            }
        }

        return false
    }

    /**
     * For example, if user id 5 already holds ccgId 7, putting ccgId 7 again changes nothing,
     * while putting ccgId 8 appends it. If no entry has the id, a new one is created.
     */
    override fun put(user: IUser, order: IOrder) {
        var newUser = true

        for (failedUser in users) {
            if (user.id == failedUser.id) {
                newUser = true

                for (failedOrder in failedUser.orders) {
                    if (failedOrder.ccgId == order.ccgId) {
                        newUser = false
                    }
                }

                if (newUser) {
                    (failedUser.orders as MutableList<IOrder>).add(order)
                }

                // Once an entry with a matching id has been seen, the flag ends false, so no
                // second entry is created for that user.
                newUser = false
            }
        }

        if (newUser) {
            // Anonymous orders gather on the shared anonymous instance, while a named user is
            // stored as a new User built from the given one.
            val finalUser: User = if (user.isAnonymous) {
                getAnonymousUser()
            } else {
                getUserInstance(user)
            }

            (finalUser.orders as MutableList<IOrder>).add(order)

            users.add(finalUser)
        }
    }

    /**
     * Iterators are used so that removing entries during traversal does not throw
     * ConcurrentModificationException.
     */
    override fun remove(user: IUser, order: IOrder) {
        val userIterator = users.iterator()

        while (userIterator.hasNext()) {
            val failedUser = userIterator.next()
            if (user.id == failedUser.id) {
                val orderIterator = failedUser.orders.iterator()
                while (orderIterator.hasNext()) {
                    val failedOrder = orderIterator.next()
                    if (failedOrder.ccgId == order.ccgId) {
                        orderIterator.remove()
                    }
                }

                if (failedUser.orders.isEmpty()) {
                    userIterator.remove()
                }
            }
        }
    }

    /**
     * Returns the backing list itself. sendSynchFailedOrders relies on this when it removes users
     * through the list's iterator.
     */
    override fun getFailedUsers(): MutableList<IUser> {
        return users as MutableList<IUser>
    }

    private fun getAnonymousUser(): User {
        return User.getAnonymousUserInstance()
    }

    private fun getUserInstance(user: IUser): User {
        return User(user)
    }
}
