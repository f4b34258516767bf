/*
 * Backs one row of the current-orders list: it wraps a single IOrder and exposes display strings,
 * visibilities, colours and click handlers for data binding. Sticker text and colour read a
 * remaining-time value taken once at construction, while the nested TimeLeftMutableLiveData keeps
 * a live countdown that ticks only while observed. Sync and share clicks go to a listener that
 * must be set first, or they do nothing. The reminder checkbox schedules or cancels an
 * AlarmManager broadcast to NotificationSenderReceiver, keyed by the order's orderIdHash, and
 * isAlarmedAlreadySet looks up that same broadcast again.
 */
package com.gardenor.ccgsocle.mvvm.listing.myorders

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.bratadex.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.mytickets.CurrentOrderDetailsActivity
import com.gardenor.ccgsocle.analytics.ga.CustomDimGABuilder
import com.gardenor.ccgsocle.data.NotificationSenderReceiver
import com.gardenor.ccgsocle.data.UserManager
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.ccgsocle.utils.PendingIntentUtil
import com.gardenor.ccgsocle.utils.PermissionsManager
import com.gardenor.ccgsocle.utils.datetime.DateFormatter
import java.util.Date
import java.util.Locale
import net.glxn.qrgen.android.QRCode

/**
 * Row model for one order; every property reads mOrder on each access except the two
 * remaining-time values, which are fixed or ticking on their own.
 */
class CurrentOrderVM(private val mOrder: IOrder) : BaseViewModel() {

    /**
     * Time remaining in milliseconds before the screening starts.
     */
    private var mTimeRemainingBeforeItStarts: Long = DateFormatter.getRemainingTimeInMsTo(mOrder.orderShowtime.date)
    /**
     * Stays null until setOnButtonsClickedListener is called; the sync and share handlers check it
     * and do nothing without it.
     */
    private var mOnButtonsClickedListener: OnButtonsClickedListener? = null
    /**
     * Live countdown that views can observe; its ticking is tied to observers, not to this view
     * model's lifetime.
     */
    val mTimeRemainingForStubs = TimeLeftMutableLiveData(mOrder.orderShowtime.date)
    val title: String
        get() = mOrder.orderShowtime.orderMovie.title

    val date: String
        get() = mOrder.startDateStr

    val dateContentDescription: String
        get() {
            // Uses the Long startDate rather than the preformatted startDateStr, so the spoken
            // form can differ from the shown date, e.g. "Friday June 07 at 7:30 PM".
            val date = Date(mOrder.orderShowtime.startDate)
            val formatter = java.text.SimpleDateFormat("EEEE MMMM dd 'at' h':'mm a", Locale.getDefault())
            return formatter.format(date)
        }

    val theaterName: String
        get() = mOrder.orderShowtime.theater.name

    val theaterNameVisibility: Int
        get() = if (mOrder.orderShowtime.theater == null || TextUtils.isEmpty(mOrder.orderShowtime.theater.name)) View.GONE else View.VISIBLE

    val hour: String
        get() = mOrder.hourStr

    val posterUrl: String
        get() {
            // Stays empty when the showtime or its movie is null.
            var posterStr = ""
            if (mOrder.orderShowtime != null && mOrder.orderShowtime.orderMovie != null) {
                posterStr = mOrder.orderShowtime.orderMovie.poster
                if (posterStr.startsWith("//")) {
                    posterStr = "http:$posterStr"
                }
            }
            return posterStr
        }

    val synchButtonVisibility: Int
        get() = if (mOrder.isOfAnonymousUser
                && UserManager.isLoggedIn()
                && mOrder.startDateLng > System.currentTimeMillis())
            View.VISIBLE
        else
            View.GONE

    val contentDescription: String


    init {
        // Copied once at construction, so later changes to the countdown's contentDescription
        // field are not reflected here.
        contentDescription = mTimeRemainingForStubs.contentDescription
    }

    fun getSomeString(@StringRes stringId: Int): String {
        return getApplication<Application>().resources.getString(stringId)
    }

    fun getSomeString(@StringRes stringId: Int, vararg args: Any): String {
        // The vararg is spread with * so each argument fills one format placeholder instead of
        // passing a single array.
        return getApplication<Application>().resources.getString(stringId, *args)
    }

    fun getSeatsCountAndVersion(context: Context): String {
        // seatsCount appears twice: first to choose the plural form, then as the first format
        // argument; the showtime version is the second argument.
        val seatsCount = context.resources.getQuantityString(R.plurals.X_seats_colon_Y, mOrder.seatsCount, mOrder.seatsCount, mOrder.orderShowtime.version)
        return seatsCount
    }

    fun onSynchButtonClick() {
        if (mOnButtonsClickedListener != null) {
            mOnButtonsClickedListener!!.onSynchButtonClicked(mOrder)
        }
    }

    fun isAlarmedAlreadySet(poster: ImageView): Boolean {
        return isAlarmAlreadySet(poster)
    }

    fun onShareButtonClick(view: View) {
        if (mOnButtonsClickedListener != null) {
            // The QR code is built from the order code as a 400 by 400 bitmap, and only when a
            // listener exists to receive it.
            val qr = QRCode.from(mOrder.orderCode)
                    .withSize(400, 400)
                    .bitmap()
            mOnButtonsClickedListener!!.onShareButtonClicked(mOrder, qr)
        }
    }

    fun onElectronicPassButtonClick(view: View) {
        CurrentOrderDetailsActivity.openMe(view.context, mOrder)
    }

    fun onCheckboxClicked(view: View, poster: ImageView) {
        val checkBox = view as CheckBox
        if (checkBox.isChecked) {
            if (PermissionsManager.isNotificationsPermissionGranted(checkBox.context)) {
                UserPreferences.setAlertBeginingShowtime(checkBox.context, true)
                // The request code orderIdHash plus the intent's component and action identify
                // this reminder; the cancel branch and isAlarmAlreadySet rebuild the same pair to
                // find it again.
                val pendingIntent = PendingIntent.getBroadcast(checkBox.context, mOrder.orderIdHash, getAlarmIntent(poster, mOrder), PendingIntentUtil.cancelOrImmutable())
                val alarmManager = checkBox.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // RTC_WAKEUP uses wall-clock time and wakes the device; a trigger time already in
                // the past makes AlarmManager deliver at once.
                alarmManager.set(AlarmManager.RTC_WAKEUP, getNotificationTriggerDate(mOrder), pendingIntent)
            } else {
                // Without notification permission the tick is reverted and nothing is scheduled.
                checkBox.isChecked = false
                Toast.makeText(checkBox.context,
                        checkBox.context.getString(R.string.subscribe_to_alerts_requires_permissions),
                        Toast.LENGTH_LONG).show()
            }
        } else {
            // Cancelling a freshly obtained PendingIntent that matches the scheduled one also
            // removes the pending alarm.
            PendingIntent.getBroadcast(checkBox.context,
                    mOrder.orderIdHash,
                    getAlarmIntent(poster, mOrder),
                    PendingIntentUtil.updateOrMutable())
                    .cancel()
        }
        // Runs on every click, including when permission was missing and the box was reset.
        CustomDimGABuilder.updateSessionCustomDim(checkBox.context, 13)
    }

    private fun getAlarmIntent(view: ImageView, order: IOrder): Intent {
        val intent = Intent(view.context, NotificationSenderReceiver::class.java)
        intent.action = "showtime_reminder_action"
        intent.putExtra("order", order.orderAsJson)
        // The poster bitmap is attached only once the ImageView holds a drawable; the order itself
        // always travels as JSON under "order".
        if (view.drawable != null) {
            val bitmap = (view.drawable as BitmapDrawable).bitmap
            intent.putExtra("poster", bitmap)
        }
        return intent
    }

    fun getStickerColor(context: Context): Int {
        // Three cases: showtime not today gives the primary colour; today with at least 45 minutes
        // left gives the flash colour; today with less, or already started, gives the accent
        // colour.
        return if (DateUtils.isToday(mOrder.startDateLng)) {
            // Accent colour when less than 45 minutes remain
            if (mTimeRemainingBeforeItStarts / 2700000 <= 0L)
                ContextCompat.getColor(context, R.color.colorAccent)
            else
                ContextCompat.getColor(context, R.color.colorPrimaryFlash)
        } else {
            ContextCompat.getColor(context, R.color.colorPrimary)
        }
    }

    fun cancelledVisibility(): Int {
        return if (mOrder.isCancelled) View.GONE else View.VISIBLE
    }

    fun getStickerText(context: Context): String {
        // Uses the construction-time snapshot, so the text does not update while the row stays
        // bound.
        val days = (mTimeRemainingBeforeItStarts / TimeLeftMutableLiveData.DAY_IN_MS)
        // E.g. 90,000,000 ms (25 hours) gives days = 1, so the largest whole unit wins and smaller
        // units are dropped.
        if (days > 0) {
            return getString(context, R.string.D_minus_X, days)
        }

        val hours = mTimeRemainingBeforeItStarts / TimeLeftMutableLiveData.HOUR_IN_MS
        if (hours > 0) {
            return getString(context, R.string.H_minus_X, hours)
        }

        val minutes = (mTimeRemainingBeforeItStarts / TimeLeftMutableLiveData.MINUTE_IN_MS)
        // Integer division truncates toward zero, so up to 59 seconds past the start still yields
        // 0 and shows the minutes text; only a full minute late shows "in progress".
        return if (minutes < 0) {
            getString(context, R.string.in_progress)!!
        } else
            getString(context, R.string.X_min, minutes)
    }

    fun getStickerDescription(): String {
        val days = mTimeRemainingBeforeItStarts / TimeLeftMutableLiveData.DAY_IN_MS
        // Each unit is what remains after subtracting the larger units; e.g. 10 days 3 hours 20
        // minutes gives days 10, hours 3, minutes 20.
        val hours = (mTimeRemainingBeforeItStarts - (days * TimeLeftMutableLiveData.DAY_IN_MS)) / TimeLeftMutableLiveData.HOUR_IN_MS
        val minutes = (mTimeRemainingBeforeItStarts - hours * TimeLeftMutableLiveData.HOUR_IN_MS - days * TimeLeftMutableLiveData.DAY_IN_MS) / TimeLeftMutableLiveData.MINUTE_IN_MS

        val weeks = (days / 7).toInt()

        return if (days > 0) {
            // From 7 days the text becomes weeks, leftover days and hours; the 10-day example
            // reads as 1 week, 3 days and 3 hours, with minutes dropped.
            if (days > 6) {
                "In ${getPlurals(R.plurals.in_X_week, weeks)} ${getPlurals(R.plurals.in_X_day, (days - weeks * 7).toInt())} ${getPlurals(R.plurals.in_X_hour, hours.toInt())}"
            } else {
                "In ${getPlurals(R.plurals.in_X_day, days.toInt())} ${getPlurals(R.plurals.in_X_hour, hours.toInt())} ${getPlurals(R.plurals.in_X_min, minutes.toInt())}"
            }

        } else {
            "In ${getPlurals(R.plurals.in_X_hour, hours.toInt())} ${getPlurals(R.plurals.in_X_min, minutes.toInt())}"
        }
    }

    // One hour before the showtime starts
    private fun getNotificationTriggerDate(order: IOrder): Long {
        // 3,600,000 ms is one hour.
        return order.startDateLng - 3600000
    }

    private fun isAlarmAlreadySet(poster: ImageView): Boolean {
        // A non-null result is taken as proof the reminder exists; the extras on the rebuilt
        // intent do not take part in PendingIntent matching.
        return PendingIntent.getBroadcast(
                poster.context,
                mOrder.orderIdHash,
                getAlarmIntent(poster, mOrder),
                PendingIntentUtil.noCreateOrImmutable()
        ) != null
    }

    fun setOnButtonsClickedListener(onButtonsClickedListener: OnButtonsClickedListener) {
        this.mOnButtonsClickedListener = onButtonsClickedListener
    }

    interface OnButtonsClickedListener {
        fun onSynchButtonClicked(order: IOrder)
        fun onShareButtonClicked(order: IOrder, qr: Bitmap)
    }

    companion object {

        /**
         * Row layout this view model is bound to.
         */
        val LAYOUT_ID = R.layout.item_current_order
    }

    /**
     * Live countdown to the given date, active only while observed: onActive starts or resumes
     * ticking and onInactive stops it.
     */
    class TimeLeftMutableLiveData(var date: Date) : MutableLiveData<String>() {
        /**
         * The no-argument Handler binds to the looper of the thread that builds this object, so
         * construction must happen on a looper thread.
         */
        private val countdownHandler: Handler = Handler()
        /**
         * Recomputed from the clock in onActive whenever the countdown is not running.
         */
        private var millisLeft: Long = DateFormatter.getRemainingTimeInMsTo(date)
        private var countdownRunnable: Runnable? = null
        var contentDescription: String = ""
        private var isCountdownTriggered = false

        fun getTimeLeft(timeLeft: Long): String {
            // Splits timeLeft into whole days, hours, minutes and seconds, each after removing the
            // larger units.
            val days = (timeLeft / TimeLeftMutableLiveData.DAY_IN_MS)
            val hours = (timeLeft - (days * TimeLeftMutableLiveData.DAY_IN_MS)) / TimeLeftMutableLiveData.HOUR_IN_MS
            val minutes = (timeLeft - hours * TimeLeftMutableLiveData.HOUR_IN_MS - days * TimeLeftMutableLiveData.DAY_IN_MS) / TimeLeftMutableLiveData.MINUTE_IN_MS
            val seconds = (timeLeft - minutes * TimeLeftMutableLiveData.MINUTE_IN_MS - hours * TimeLeftMutableLiveData.HOUR_IN_MS - days * TimeLeftMutableLiveData.DAY_IN_MS) / TimeLeftMutableLiveData.SECOND_IN_MS
            val value: String
            // Three formats: 7 or more days gives "1w 3d 5h", 1 to 6 days gives "2d 5h 12m", under
            // a day gives "5h 12m 7s".
            if (days > 0) {
                if (days > 6) {
                    val weekCount = days / 7
                    val dayCount = days - weekCount * 7
                    value = "${weekCount}w $dayCount" + "d ${hours}h"
                } else {
                    value = "${days}d ${hours}h ${minutes}m"
                }

            } else {
                value = "${hours}h ${minutes}m ${seconds}s"
            }
            return value
        }

        private fun updateDate() {
            // The runnable counts down from its own stored value rather than rereading the clock,
            // so onActive resets that value from the clock before ticking resumes.
            countdownRunnable = Runnable {
                // Ticking stops once one second or less is left, and the value is cleared.
                if (millisLeft > TimeLeftMutableLiveData.SECOND_IN_MS) {
                    value = getTimeLeft(millisLeft)
                    isCountdownTriggered = true
                    // More than a day left: refresh every minute, otherwise every second
                    if (millisLeft > TimeLeftMutableLiveData.DAY_IN_MS) {
                        // Subtracts the step it will wait for, so the stored value tracks the
                        // clock only approximately until the next onActive resets it.
                        millisLeft -= TimeLeftMutableLiveData.MINUTE_IN_MS
                        countdownHandler.postDelayed(countdownRunnable!!, TimeLeftMutableLiveData.MINUTE_IN_MS.toLong())
                    } else {
                        millisLeft -= TimeLeftMutableLiveData.SECOND_IN_MS
                        countdownHandler.postDelayed(countdownRunnable!!, TimeLeftMutableLiveData.SECOND_IN_MS.toLong())
                    }
                } else {
                    value = ""
                    isCountdownTriggered = false
                    // Clears any queued copy of this runnable so no stale tick follows the final
                    // cleared value.
                    countdownHandler.removeCallbacks(countdownRunnable!!)
                }
            }
        }

        override fun onActive() {
            super.onActive()
            // Skips resetting when already ticking, so a second activation does not post a second
            // chain of callbacks.
            if (!isCountdownTriggered) {
                millisLeft = DateFormatter.getRemainingTimeInMsTo(date)
                // Runs the first tick synchronously so observers get a value immediately;
                // countdownRunnable is never null here because init sets it.
                countdownRunnable!!.run()
            }
        }

        override fun onInactive() {
            super.onInactive()
            if (isCountdownTriggered) {
                // Removing the queued tick stops the chain; clearing the flag makes the next
                // onActive resync from the clock.
                countdownHandler.removeCallbacks(countdownRunnable!!)
                isCountdownTriggered = false
            }
        }

        companion object {
            /**
             * Int constants; DAY_IN_MS is 86,400,000, well within Int range.
             */
            val SECOND_IN_MS = 1000
            val MINUTE_IN_MS = SECOND_IN_MS * 60
            val HOUR_IN_MS = MINUTE_IN_MS * 60
            val DAY_IN_MS = HOUR_IN_MS * 24
        }

        init {
            // Builds the runnable before any observer can trigger onActive.
            updateDate()
        }
    }
}
