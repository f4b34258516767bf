/*
 * Decides when to open EasyRateActivity as a rating prompt and keeps its counters in the
 * "easy_rating" preferences. Once init stores the helper, launchIfNeeded is triggered on each
 * return to the foreground and on each fresh creation of the starting activity, but only with
 * count-based logic and when canAsk allows. launchRating then decrements the remaining count and
 * opens the prompt when it reaches zero, or opens it at once without count-based logic. The
 * rateActivityShown flag blocks further prompts until onRateActivityFinished clears it, and
 * stopAsking stores a lasting opt-out.
 */
package com.gardenor.core.rate.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.gardenor.core.rate.activity.EasyRateActivity
import com.gardenor.core.state.EasyApplicationStateListener
import com.gardenor.core.state.EasyApplicationStateManager
import com.gardenor.util.application.DefaultLifecycleCallbacksAdapter
import com.gardenor.util.application.boolPref
import com.gardenor.util.application.getVersionCode
import com.gardenor.util.application.intPref
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("StaticFieldLeak")
class EasyRateManager private constructor(context: Context) {
    companion object {
        private const val TAG = "EasyRateManager"

        @Volatile
        private var instance: EasyRateManager? = null

        private val INIT_LOCK = Any()
        private const val RATE_PREFS = "easy_rating"
        private const val RECURRENCE = "RECURRENCE"
        private const val REMAINING = "REMAINING"
        private const val LAST_CHECKED_VERSION = "lastCheckedVersion"
        private const val DO_NOT_ASK_AGAIN = "doNotAsk"

        /**
         * Double-checked lock on the class object: the first caller's context builds the single
         * instance, and later contexts are ignored.
         */
        @JvmStatic
        operator fun get(context: Context): EasyRateManager =
                instance ?: synchronized(EasyRateManager::class.java) {
                    instance ?: EasyRateManager(context).also { instance = it }
                }
    }

    private val context = context.applicationContext
    /**
     * The Int.MIN_VALUE default makes the first real version code larger, so it gets stored.
     */
    private var lastCheckedVersion by context.intPref(RATE_PREFS, LAST_CHECKED_VERSION, Int.MIN_VALUE)
    private var doNotAskAgain by context.boolPref(RATE_PREFS, DO_NOT_ASK_AGAIN)
    private var remaining by context.intPref(RATE_PREFS, REMAINING)
    /**
     * The Int.MAX_VALUE default differs from a helper value such as 5, so the first read of
     * recurrence stores 5 and resets remaining to 5.
     */
    private var savedRecurrence by context.intPref(RATE_PREFS, RECURRENCE, Int.MAX_VALUE)
    private val recurrence: Int
        get() {
            val recurrence = if (checkInit()) {
                val helperRecurrence = rateHelper.recurrence
                if (helperRecurrence != savedRecurrence) {
                    savedRecurrence = helperRecurrence
                    remaining = helperRecurrence
                }
                helperRecurrence
            } else {
                Int.MAX_VALUE
            }
            return recurrence
        }

    private val rateActivityShown = AtomicBoolean()

    fun onRateActivityFinished() {
        rateActivityShown.set(false)
    }

    lateinit var rateHelper: EasyRateHelper

    fun init(helper: EasyRateHelper) {
        // Written under INIT_LOCK, the same lock checkInit reads under, so another thread sees the
        // helper once checkInit is true.
        synchronized(INIT_LOCK) {
            rateHelper = helper
        }
        checkCurrentVersion()
        EasyApplicationStateManager[context].addStateListener(object : EasyApplicationStateListener {
            override fun onBecameForeground(toActivity: Activity, timeDiff: Long) {
                if (!helper.ignoreActivity(toActivity) && canAsk()) {
                    if (helper.shouldUseCountBasedLogic()) {
                        // Launch on app opening
                        launchIfNeeded()
                    }
                }
            }

            override fun onBecameBackground() {
                // do nothing
            }

        })
        (this.context.applicationContext as Application).registerActivityLifecycleCallbacks(object : DefaultLifecycleCallbacksAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // A null bundle means a fresh creation, not a recreation after a configuration
                // change, so a rotation does not count as an opening.
                if (savedInstanceState == null && helper.shouldUseCountBasedLogic()) {
                    helper.getStartingActivity()?.let {
                        if (it.isInstance(activity) && canAsk()) {
                            launchIfNeeded()
                        }
                    }
                }
            }
        })
    }

    /**
     * Guards rateHelper access, since reading the lateinit property before init throws.
     */
    fun checkInit(): Boolean = synchronized(INIT_LOCK) { this::rateHelper.isInitialized }

    @Synchronized
    fun canAsk(): Boolean {
        return checkInit() && !doNotAskAgain && !rateActivityShown.get()
    }

    fun launchRating(countBased: Boolean) {
        if (countBased) {
            // Example: remaining 1 becomes 0, the prompt opens and remaining resets to the
            // recurrence, say 5; remaining 3 just becomes 2.
            this.remaining--
            if (this.remaining <= 0) {
                rateActivityShown.set(true)
                if (this.rateHelper.hasActiveActivity()) {
                    EasyRateActivity.startActivity(this.context)
                    this.remaining = this.recurrence
                } else {
                    // With no foreground activity the flag is cleared so a later trigger can
                    // retry; remaining stays at or below zero, so the next count-based call
                    // launches too.
                    rateActivityShown.set(false)
                }
            }
        } else {
            rateActivityShown.set(true)
            if (this.rateHelper.hasActiveActivity()) {
                EasyRateActivity.startActivity(this.context)
            } else {
                rateActivityShown.set(false)
            }
        }
    }

    @Synchronized
    fun checkCurrentVersion() {
        if (checkInit()) {
            val versionCode = this.context.getVersionCode()
            // Only raises the stored version; a lower version code leaves it unchanged.
            if (versionCode > this.lastCheckedVersion) {
                this.lastCheckedVersion = versionCode
            }
        }
    }

    @Synchronized
    fun launchIfNeeded(): Boolean {
        if (!checkInit() || !canAsk()) return false
        checkCurrentVersion()
        launchRating(this.rateHelper.shouldUseCountBasedLogic())
        return true
    }

    @Synchronized
    fun stopAsking(stop: Boolean) {
        // Before init the opt-out is not saved.
        if (this.checkInit()) {
            this.doNotAskAgain = stop
        }
    }
}
