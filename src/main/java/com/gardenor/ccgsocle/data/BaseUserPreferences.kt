/*
 * Persists the app's user settings in one private SharedPreferences file, mostly as Gson JSON
 * strings under fixed keys. These settings are the locality, user, orders, failed-sync orders,
 * alert flags and a few plain strings. Every public accessor goes through the private
 * get/put/getJson/putJson helpers, which open the file on each call and write with commit, so each
 * setter's write finishes before it returns. Collections such as the order list, the failed-sync
 * list and the alert theater set are updated by reading the whole stored value, changing it in
 * memory and writing it back. Subclasses supply only the class Gson uses to read an agglomeration.
 */
package com.gardenor.ccgsocle.data

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.bratadex.data.ISynchFailedOrderList
import com.bratadex.data.IUserPreferences
import com.bratadex.model.IStorableCredentials
import com.bratadex.model.StorableCredentials
import com.bratadex.model.interfaces.IAgglomeration
import com.bratadex.model.interfaces.ILocality
import com.bratadex.model.interfaces.IOrder
import com.bratadex.model.interfaces.ITheater
import com.bratadex.model.interfaces.IUser
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.gardenor.ccgsocle.utils.PermissionsManager
import com.gardenor.local_sdk.model.`object`.Order
import com.gardenor.local_sdk.model.`object`.Theater
import com.gardenor.local_sdk.model.`object`.User

abstract class BaseUserPreferences : IUserPreferences {

    protected val gson = Gson()

    /**
     * Concrete class Gson builds when reading the "Agglomeration" key; getLocality casts that
     * result to ILocality.
     */
    protected abstract val agglomerationClass: Class<*>
    private val synchFailedOrderListClass: Class<SynchFailedOrderList>
        get() = SynchFailedOrderList::class.java
    private val theaterClass: Class<Theater>
        get() = Theater::class.java
    private val userClass: Class<User>
        get() = User::class.java

    /**
     * Opens the same shared file in MODE_PRIVATE on every call; the operator form lets the helpers
     * write get(context).
     */
    private operator fun get(context: Context): SharedPreferences = context.getSharedPreferences("CCG_Prefs", Context.MODE_PRIVATE)
    private fun edit(context: Context): SharedPreferences.Editor = get(context).edit()

    override fun contains(context: Context, key: String) = get(context).contains(key)

    /**
     * Yields IUserPreferences.DEFAULT_STRING_VALUE for an absent key, so callers that need null
     * for absence check contains first.
     */
    protected fun getString(context: Context, key: String): String? = get(context).getString(key, IUserPreferences.DEFAULT_STRING_VALUE)

    private fun putString(context: Context, key: String, value: String?) {
        // commit writes synchronously, so a read right after sees the new value; its boolean
        // result is ignored here and in the other writers.
        edit(context).putString(key, value).commit()
    }

    private fun getStringSet(context: Context, key: String): MutableSet<String>? = get(context).getStringSet(key, IUserPreferences.DEFAULT_STRING_SET_VALUE)

    private fun putStringSet(context: Context, key: String, set: Set<String>) {
        edit(context).putStringSet(key, set).commit()
    }

    private fun putBoolean(context: Context, key: String, value: Boolean) {
        edit(context).putBoolean(key, value).commit()
    }

    /**
     * An absent key reads as true, so every flag below (alerts, first launch, offline, logout
     * warning) is true until first written.
     */
    private fun getBoolean(context: Context, key: String): Boolean = get(context).getBoolean(key, true)

    private fun putJson(context: Context, key: String, value: Any?) {
        // Gson serializes the value's runtime class; a null value becomes the JSON text null,
        // stored as that string.
        edit(context).putString(key, gson.toJson(value)).commit()
    }

    private fun <T> getJson(context: Context, key: String, clazz: Class<T>): T? {
        // An absent key gives null without parsing; a stored string that does not match clazz
        // makes Gson throw, which the order getters catch to migrate.
        return if (contains(context, key)) gson.fromJson(getString(context, key), clazz) else null
    }

    private fun removeJson(context: Context, key: String) {
        edit(context).remove(key).commit()
    }

    //region UserPreferences

    //region Locality

    override fun getLocality(context: Context): ILocality? {
        // A stored theater wins over an agglomeration; setLocality normally keeps at most one of
        // the two keys.
        return getJson(context, "Theater", theaterClass) ?: getJson(context, "Agglomeration", agglomerationClass) as ILocality?
    }

    override fun setLocality(context: Context, locality: ILocality) {
        // Clearing both keys first stops getLocality returning a stale value of the other kind; a
        // locality that is neither type leaves nothing stored.
        removeLocality(context)
        if (locality is ITheater) {
            putJson(context, "Theater", locality)
        } else if (locality is IAgglomeration) {
            putJson(context, "Agglomeration", locality)
        }
    }

    private fun removeLocality(context: Context) {
        removeJson(context, "Theater")
        removeJson(context, "Agglomeration")
    }

    //endregion

    //region User

    override fun setUser(context: Context, user: IUser) {
        putJson(context, "User", user)
    }

    /**
     * Reads back as the concrete User class, whatever IUser implementation setUser was given.
     */
    override fun getUser(context: Context): IUser? = getJson(context, "User", userClass)

    /**
     * These are written and read back as raw strings.
     */
    override fun getNumberCard(context: Context): String? = if (contains(context, "fidelity_number_us")) getString(context, "fidelity_number_us") else null

    /**
     * As with the card number, the contains check returns null for an absent key instead of the
     * default string.
     */
    override fun getCardFormat(context: Context): String? = if (contains(context, "format_fidelity_card")) getString(context, "format_fidelity_card") else null

    override fun setCardFormat(context: Context, format: String) = putString(context, "format_fidelity_card", format)

    override fun setNumberCard(context: Context, number: String) = putString(context, "fidelity_number_us", number)

    /**
     * Removes only the stored user; credentials, orders and all other keys stay.
     */
    override fun logoutUser(context: Context) = removeJson(context, "User")

    //endregion

    //region Order

    override fun addOrder(context: Context, order: IOrder) {
        // Appends to the stored list and writes the whole list back under "order".
        val orderList = getOrderList(context)
        orderList.add(order)
        setOrderList(context, orderList.orders)
    }

    override fun cancelOrder(context: Context, order: IOrder) {
        val orderList = getOrderList(context)
        // Removal uses equals on Order, so only the first stored order equal to the argument goes.
        orderList.cancelOrder(order)
        setOrderList(context, orderList.orders)
    }

    override fun getOrderList(context: Context): OrderList {
        return try {
            // A missing key yields an empty list; a parse failure falls to the catch, which treats
            // the text as the older order format.
            getJson(context, "order", OrderList::class.java) ?: OrderList()
        } catch (exeption: Throwable) {
            // Migrates stored orders whose "startTime" is a date object to "startTimeHour"
            val orderString = getString(context, "order")
            if (orderString == null || orderString.isEmpty()) {
                OrderList()
            } else {
                // Reparses the raw text as a tree, expecting an object whose "orders" array holds
                // order objects.
                val oldOrders = JsonParser().parse(orderString).asJsonObject.getAsJsonArray("orders")
                val newOrders = JsonArray()
                for (index in 0..oldOrders.size() - 1) {
                    val oldOrder = oldOrders.get(index) as JsonObject
                    var startTime = oldOrder.get("startTime")
                    // Only an object-valued startTime with a year field moves, e.g.
                    // {"startTime":{"year":...}} becomes {"startTimeHour":{"year":...}}; other
                    // orders are kept unchanged.
                    if (startTime != null && (startTime.asJsonObject.has("year") || startTime.asJsonObject.has("Year"))) {
                        oldOrder.remove("startTime")
                        oldOrder.add("startTimeHour", startTime)
                    }
                    newOrders.add(oldOrder)
                }
                val newOrderList = JsonObject()
                newOrderList.add("orders", newOrders)
                // Writing the migrated tree back lets later reads parse directly; the parse below
                // is outside the try, so a second failure reaches the caller.
                putJson(context, "order", newOrderList)
                getJson(context, "order", OrderList::class.java) ?: OrderList()
            }
        }
    }

    /**
     * Stores a new OrderList wrapping a copy of the given list.
     */
    override fun setOrderList(context: Context, orders: List<IOrder>) = putJson(context, "order", OrderList(orders.toMutableList() as MutableList<Order>))

    override fun clearOrderList(context: Context) = removeJson(context, "order")

    //endregion

    //region Synch failed order

    override fun addSynchFailedOrder(context: Context, user: IUser, order: IOrder) {
        // The stored list, or an empty one, is extended in memory and then rewritten whole.
        val failedUser = getSynchFailedOrderList(context) ?: getSyncFailedOrderList()
        failedUser.put(user, order)
        putJson(context, "failed_synch_order", failedUser)
    }

    override fun removeSynchFailedOrder(context: Context, user: IUser, order: IOrder) {
        val failedUser = getSynchFailedOrderList(context)
        failedUser.remove(user, order)
        putJson(context, "failed_synch_order", failedUser)
    }

    /**
     * Builds a new list from the given users without saving it; defaults to empty.
     */
    fun getSyncFailedOrderList(orders: List<User> = ArrayList()): ISynchFailedOrderList = SynchFailedOrderList(orders)

    override fun getSynchFailedOrderList(context: Context): ISynchFailedOrderList {
        return try {
            // A missing key gives an empty list; a parse failure triggers the same migration as
            // getOrderList.
            getJson(context, "failed_synch_order", synchFailedOrderListClass) ?: SynchFailedOrderList()
        } catch (exeption: Throwable) {
            // Migrates stored orders whose "startTime" is a date object to "startTimeHour"
            val orderString = getString(context, "failed_synch_order")
            if (orderString == null || orderString.isEmpty()) {
                SynchFailedOrderList()
            } else {
                val newUserArray = JsonArray()
                // The stored JSON nests one level deeper than the order list: a "users" array,
                // each user holding its own "orders" array.
                val oldUserArray = JsonParser().parse(orderString).asJsonObject.getAsJsonArray("users")
                for (position in 0..oldUserArray.size() - 1) {
                    val orderArray = JsonArray()
                    val orders = (oldUserArray[position] as JsonObject)["orders"] as JsonArray
                    for (orderPosition in 0..orders.size() - 1) {
                        val order = orders[orderPosition] as JsonObject
                        val start = order["startTime"]
                        if (start != null && (start.asJsonObject.has("year") || start.asJsonObject.has("Year"))) {
                            order.remove("startTime")
                            order.add("startTimeHour", start)
                        }
                        orderArray.add(order)
                    }
                    // Swaps in the migrated orders array while keeping the user's other fields.
                    oldUserArray[position].asJsonObject.remove("orders")
                    oldUserArray[position].asJsonObject.add("orders", orderArray)
                    newUserArray.add(oldUserArray[position])
                }
                val newSynchFailedOrder = JsonObject()
                newSynchFailedOrder.add("users", newUserArray)
                // Saves the migrated tree, then parses again outside the try, so a second failure
                // propagates.
                putJson(context, "failed_synch_order", newSynchFailedOrder)
                getJson(context, "failed_synch_order", synchFailedOrderListClass) ?: SynchFailedOrderList()
            }
        }
    }

    override fun setSynchFailedOrderList(context: Context, orders: List<IUser>) {
        // Replaces the whole stored list with one built from the given users.
        putJson(context, "failed_synch_order", getSyncFailedOrderList(orders as MutableList<User>))
    }

    //endregion

    //region Alert

    fun grantedNotificationValue(context: Context, enabled: Boolean) = enabled && PermissionsManager.isNotificationsPermissionGranted(context)

    override fun setAlertBeginingShowtime(context: Context, enabled: Boolean) {
        // The stored value is enabled AND notification permission, so enabling without the
        // permission saves false.
        putBoolean(context, "begining_showtime", grantedNotificationValue(context, enabled))
    }

    /**
     * Returns true if never written, even without notification permission.
     */
    override fun isAlertBeginingShowtime(context: Context) = getBoolean(context, "begining_showtime")

    override fun setAlertMovieOut(context: Context, enabled: Boolean) {
        // Same permission gating as the showtime alert.
        putBoolean(context, "movie_out", grantedNotificationValue(context, enabled))
    }

    override fun isAlertMovieOut(context: Context) = getBoolean(context, "movie_out")

    override fun setAlertSpecialEvents(context: Context, enabled: Boolean) {
        putBoolean(context, "special_events", grantedNotificationValue(context, enabled))
    }

    override fun isAlertSpecialEvents(context: Context) = getBoolean(context, "special_events")

    //endregion

    //region Credentials

    override fun setCredentials(context: Context, credentials: IStorableCredentials) {
        // Stored as Gson JSON in the same preferences file as every other key.
        putJson(context, "credentials", credentials)
    }

    override fun getCredentials(context: Context): StorableCredentials? {
        // Read back as StorableCredentials, whatever IStorableCredentials implementation was
        // stored.
        return getJson(context, "credentials", StorableCredentials::class.java)
    }

    override fun removeCredentials(context: Context) {
        removeJson(context, "credentials")
    }

    //endregion

    //region Cryptography
    override fun setEncryptionKey(context: Context, encryptionKey: String) {
        // Kept as a plain string, not JSON.
        putString(context, "encryption", encryptionKey)
    }

    override fun getEncryptionKey(context: Context): String? {
        // No contains check, so an unset key returns the default string rather than null.
        return getString(context, "encryption")
    }
    //endregion

    //region First launch

    override fun setFirstTimeLaunch(context: Context, isFirstTime: Boolean) {
        putBoolean(context, "first_time_launch", isFirstTime)
    }

    override fun isFirstTimeLaunch(context: Context): Boolean {
        getBoolean(context, "first_time_launch")
        // An unset key reads true, so launches count as first until setFirstTimeLaunch(false) is
        // stored.
        return getBoolean(context, "first_time_launch")
    }

    //endregion

    //region Offline

    override fun setWasOfflineLastTime(context: Context, wasOffline: Boolean) {
        putBoolean(context, "was_offline_last_time", wasOffline)
    }

    override fun wasOfflineLastTime(context: Context): Boolean {
        // Also true before the first write.
        return getBoolean(context, "was_offline_last_time")
    }

    //endregion

    //region OnAlertTheater

    override fun addOnAlertTheater(context: Context, theater: ITheater) {
        // Copied: the set returned by SharedPreferences must not be modified in place
        val theaters = HashSet<String>(getStringSet(context, "on_alert_theaters") ?: HashSet<String>())
        // Theaters are kept by code, so adding a code already present changes nothing.
        theaters.add(theater.code)
        putStringSet(context, "on_alert_theaters", theaters)
    }

    override fun removeOnAlertTheater(context: Context, theater: ITheater) {
        // Copied before removal for the same reason as in addOnAlertTheater; the !! throws if
        // getStringSet yields null.
        val theaters = HashSet<String>(getStringSet(context, "on_alert_theaters")!!)
        theaters.remove(theater.code)
        putStringSet(context, "on_alert_theaters", theaters)
    }

    override fun isTheaterOnAlert(context: Context, theater: ITheater): Boolean {
        val theaters = getStringSet(context, "on_alert_theaters")
        // A null set counts as not on alert.
        return theaters != null && theaters.contains(theater.code)
    }

    override fun toggleOnAlertTheater(context: Context, theater: ITheater): Boolean {
        // Returns the new state: false after removing, true after adding.
        return if (isTheaterOnAlert(context, theater)) {
            removeOnAlertTheater(context, theater)
            false
        } else {
            addOnAlertTheater(context, theater)
            true
        }
    }

    //endregion

    //region Logout warning

    override fun showLogoutWarningBeforeReservation(context: Context, showMessage: Boolean) {
        putBoolean(context, "logout_warning_before_reservation", showMessage)
    }

    override fun shouldShowLogoutWarningBeforeReservation(context: Context): Boolean {
        // True until first set.
        return getBoolean(context, "logout_warning_before_reservation")
    }

    //endregion

    //region URI

    override fun addUriToOpen(context: Context, uri: Uri?) {
        // A null uri clears the key, since SharedPreferences treats putString with null as remove.
        putString(context, "uri_to_open", uri?.toString())
    }

    override fun getUriToOpen(context: Context): Uri? {
        val uri = getString(context, "uri_to_open")
        // Parses whatever string is stored; only a null read maps to null.
        return if (uri == null) null else Uri.parse(uri)
    }

    //endregion

    //endregion
}
