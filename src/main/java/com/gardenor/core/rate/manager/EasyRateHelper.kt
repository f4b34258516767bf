package com.gardenor.core.rate.manager

import android.app.Activity
import android.content.Context
import com.gardenor.core.helper.base.EasyHelperBase
import com.gardenor.core.rate.activity.EasyRateActivity
import com.gardenor.core.state.EasyApplicationStateManager
import com.gardenor.util.contact.sendSupportMail
import com.gardenor.util.primitives.getClass

/**
 * Class with additional information to build the rating system.
 */
abstract class EasyRateHelper(context: Context) : EasyHelperBase {
    /**
     * The application context is kept so this long-lived helper never holds on to an activity.
     */
    protected val context = context.applicationContext
    protected val stateManager = EasyApplicationStateManager[context]

    /**
     * Return the numbers of opening before the rating popup is shown.
     */
    open val recurrence = 5

    /** Whether the popup is shown after a number of app openings */
    abstract fun shouldUseCountBasedLogic(): Boolean

    /** Return the main activity that is started on application opening. */
    open fun getStartingActivity(): Class<out Activity>? {
        // This is null when the package has no launch intent, and then no activity counts as the
        // starting one.
        val componentName = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className
        return componentName?.let { getClass(it) }
    }

    /** Return the splash activity */
    protected abstract fun getSplashActivity(): Class<out Activity>?

    /** Return the activities ignored by the rating system (Splash for example) */
    protected open fun getIgnoredActivities() = listOfNotNull(getSplashActivity(), EasyRateActivity::class.java)

    /**
     * Uses the context passed in rather than the stored application context.
     */
    open fun sendSupportMail(context: Context) = context.sendSupportMail(getSupportMailAddress(), getSupportMailSubject())

    protected abstract fun getSupportMailAddress(): String

    protected abstract fun getSupportMailSubject(): String

    /** Whether the given activity must be ignored or consumed. */
    open fun ignoreActivity(activity: Activity?) = activity == null || getIgnoredActivities().any { it.isInstance(activity) }

    /** Whether there is an active foreground activity */
    open fun hasActiveActivity() = stateManager.hasActiveActivity()

    /** Hook to tag the rating count; does nothing by default */
    open fun tag(context: Context, count: Int) {
    }

    /** Hook to disable the next background interstitial; does nothing by default */
    open fun disableNextBackgroundInterstitial() {
    }
}
