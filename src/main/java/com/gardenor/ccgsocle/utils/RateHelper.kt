package com.gardenor.ccgsocle.utils

import android.app.Activity
import android.content.Context
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.home.SplashActivity
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.core.helper.annotation.Helper
import com.gardenor.core.rate.manager.EasyRateHelper

/**
 * The app's rating prompt: it counts the app's openings, the splash aside, and its "tell us why"
 * answer writes to the current theater.
 */
@Helper
class RateHelper(context: Context) : EasyRateHelper(context) {

    override fun shouldUseCountBasedLogic() = true

    /**
     * The splash screen is left out of the opening count.
     */
    override fun getSplashActivity(): Class<out Activity> = SplashActivity::class.java

    /**
     * This is an empty string when there is no current theater or the theater has no email.
     */
    override fun getSupportMailAddress(): String = LocalityManager.get().currentSecondaryLocality?.email.orEmpty()

    /**
     * The app name is used as the mail subject.
     */
    override fun getSupportMailSubject(): String = context.getString(R.string.app_name)
}
