/*
 * Keeps the user's stored orders and the orders whose synchronisation failed, both saved through
 * UserPreferences, and publishes the merged list for the current user on ordersObservable. init
 * must run first, because it stores the Application that every storage and broadcast call uses,
 * and it emits the first list. Each method that changes data writes through UserPreferences and
 * then calls createCompleteOrderList, which rebuilds the list with
 * getOrderList(UserManager.getUser()) and emits it. sendSynchFailedOrders retries failed orders
 * through the subclass's synchOrder, and outcomes reach listeners as local broadcasts sent by
 * notifySuccess and notifyError.
 */
package com.gardenor.ccgsocle.data

import android.app.Application
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bratadex.data.IOrderList
import com.bratadex.data.IOrderSynchManager
import com.bratadex.data.ISynchFailedOrderList
import com.bratadex.model.interfaces.IOrder
import com.bratadex.model.interfaces.IUser
import com.gardenor.local_sdk.model.`object`.User

import java.util.Date

import rx.subjects.BehaviorSubject

@Suppress("HardCodeStringLiteral")
abstract class BaseOrderSynchManager : IOrderSynchManager {

    /**
     * BehaviorSubject replays the latest emitted list to each new subscriber, so late subscribers
     * still get the current state.
     */
    val ordersObservable: BehaviorSubject<IOrderList> = BehaviorSubject.create()

    /**
     * As a lateinit property, any method that uses it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Application

    override fun init(context: Application) {
        this.mContext = context
        createCompleteOrderList()
    }

    override fun cacheAsCurrentUser(order: IOrder, user: IUser) {
        order.isOfAnonymousUser = false

        getUserPreferences().addOrder(mContext, order)
        createCompleteOrderList()
    }

    /**
     * If the failed list already holds an order with the same ccgId for this user or for the
     * anonymous user, nothing is stored, but the list is still re-emitted. For example, an order
     * first cached through cacheAsNoUser is not stored a second time when it later fails for a
     * logged-in user.
     */
    override fun addSynchFailedOrder(user: IUser, order: IOrder) {
        val synchFailedOrderList = getSynchFailedOrders()

        if (synchFailedOrderList != null) {
            if (synchFailedOrderList.hasOrderForUser(order, user)) {
                createCompleteOrderList()
                return
            }

            if (synchFailedOrderList.hasOrderForUser(order, getAnonymousUser())) {
                createCompleteOrderList()
                return
            }
        }

        getUserPreferences().addSynchFailedOrder(mContext, user, order)
        createCompleteOrderList()
    }

    /**
     * Anonymous orders go only into the failed list, under the shared anonymous user, so
     * getOrderList shows them to whichever user is current.
     */
    override fun cacheAsNoUser(order: IOrder) {
        order.isOfAnonymousUser = true

        val anonymousUser = getAnonymousUser()
        addSynchFailedOrder(anonymousUser, order)
    }

    override fun removeSynchFailedOrder(user: IUser, order: IOrder) {
        getUserPreferences().removeSynchFailedOrder(mContext, user, order)
        createCompleteOrderList()
    }

    /**
     * Replaces the whole stored failed list with these users and the orders they hold.
     */
    override fun setSynchFailedOrders(failedOrders: List<IUser>) {
        getUserPreferences().setSynchFailedOrderList(mContext, failedOrders)
        createCompleteOrderList()
    }

    /**
     * A null user falls back to the anonymous user. The result is the stored orders followed by
     * the failed orders of that user and, for a non-anonymous user, of the anonymous user as well.
     */
    override fun getOrderList(user: IUser?): IOrderList {
        var currentUser = user

        if (user == null) {
            currentUser = getAnonymousUser()
        }

        val orderList = getUserPreferences().getOrderList(mContext)

        val sFailedOrders = getUserPreferences()
                .getSynchFailedOrderList(mContext)
                .getSynchFailedOrdersForUserAndAnonymousUser(currentUser)

        orderList.addAll(sFailedOrders)
        return orderList
    }

    override fun getSynchFailedOrders(): ISynchFailedOrderList? {
        return getUserPreferences().getSynchFailedOrderList(mContext)
    }

    /**
     * For each non-anonymous failed user, orders whose showtime is still in the future are passed
     * to synchOrder, and the rest are dropped. Users left with no orders are removed. For example,
     * a user with showtimes tomorrow and yesterday has tomorrow's order resent and yesterday's
     * removed, and stays in the list. Orders of the anonymous user are left as they are.
     */
    override fun sendSynchFailedOrders() {

            val synchFailedOrders = getSynchFailedOrders() ?: return

            val now = Date(System.currentTimeMillis())

            val userIterator = synchFailedOrders.getFailedUsers().iterator()
            while (userIterator.hasNext()) {
                val user = userIterator.next()
                if (!user.isAnonymous) {
                    // The cast to MutableIterator is what allows expired orders to be removed in
                    // place while iterating.
                    val orderIterator = user.orders.iterator() as MutableIterator<IOrder>
                    while (orderIterator.hasNext()) {
                        val order = orderIterator.next()
                        if (order.orderShowtime.date.after(now)) {
                            synchOrder(order, user)
                        } else {
                            orderIterator.remove()
                        }
                    }

                    if (user.orders.isEmpty()) {
                        userIterator.remove()
                    }
                }
            }

            // Saves the pruned list and re-emits it. This write does not itself remove the orders
            // that were handed to synchOrder.
            setSynchFailedOrders(synchFailedOrders.getFailedUsers())

        }

    protected fun notifySuccess(order: IOrder) {
            // The action strings here must match the two actions in registerListener's
            // IntentFilter, or listeners will not receive these broadcasts.
            val intent = Intent("synch_success")
            intent.putExtra("order_key", order)
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }

    protected fun notifyError() {
       
            val intent = Intent("synch_error")
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)

    }

    @Synchronized
    override fun unregisterListener(listener: IOrderSynchManager.OnOrderSynchListener?) {
       
            if (listener != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(listener)
            }
    }

    /**
     * A single receiver gets both the success and the error action. A null listener throws
     * NullPointerException at the !! operator.
     */
    @Synchronized
    override fun registerListener(listener: IOrderSynchManager.OnOrderSynchListener?) {
     
            val filter = IntentFilter("synch_success")
            filter.addAction("synch_error")
            LocalBroadcastManager.getInstance(mContext).registerReceiver(listener!!, filter)
    }

    private fun createCompleteOrderList() {

        ordersObservable.onNext(getOrderList(UserManager.getUser()))

    }

    fun getAnonymousUser(): User {
        return User.getAnonymousUserInstance()
    }

    fun getUserPreferences(): UserPreferences {
        return UserPreferences
    }

    /**
     * Subclasses implement this. sendSynchFailedOrders calls it once for each future order of a
     * non-anonymous failed user.
     */
    abstract override fun synchOrder(order: IOrder, user: IUser)
}
