/*
 * Sets up the GameAnalytics SDK from resources or from values passed in by the caller. configure
 * records the build name, currencies, item types, up to three custom dimension lists and verbose
 * logging. It then leaves SDK initialization to the first activity created afterwards, because
 * initialize takes an Activity. Unless automatic sessions are requested, sessions are tied to the
 * whole process moving between foreground and background. init reads every setting from resources
 * and calls configure only when both keys are non-blank.
 */
package com.gardenor.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.gameanalytics.sdk.GameAnalytics
import com.gameanalytics.sdk.state.GAState
import com.gardenor.analytics.components.Component
import com.gardenor.analytics.gameanalytics.R
import com.gardenor.util.application.DefaultLifecycleCallbacksAdapter
import com.gardenor.util.application.getVersionName
import java.util.concurrent.atomic.AtomicBoolean

class GameAnalyticsComponent : Component {
    override val name = NAME

    /**
     * Must run before the first activity is created, because initialize only happens in an
     * onActivityCreated seen after the callback is registered.
     */
    @Synchronized
    internal fun configure(
        context: Context,
        key: String,
        secretKey: String,
        buildName: String,
        currencies: Array<String> = emptyArray(),
        itemTypes: Array<String> = emptyArray(),
        customDims: Array<Array<String>> = emptyArray(),
        bUseAutomaticSession: Boolean = false
    ) {
        // Manual session handling is on exactly when the process observer below is added.
        GameAnalytics.setEnabledManualSessionHandling(!bUseAutomaticSession)
        GameAnalytics.configureBuild(buildName)
        GameAnalytics.configureAvailableResourceCurrencies(*currencies)
        GameAnalytics.configureAvailableResourceItemTypes(*itemTypes)
        // Only three custom dimension slots are available
        customDims.asSequence().take(3).forEachIndexed { index, params ->
            when (index) {
                // With five dimension arrays, entries 0, 1 and 2 fill slots 01, 02 and 03, and
                // entries 3 and 4 are dropped.
                0 -> GameAnalytics.configureAvailableCustomDimensions01(*params)
                1 -> GameAnalytics.configureAvailableCustomDimensions02(*params)
                2 -> GameAnalytics.configureAvailableCustomDimensions03(*params)
            }
        }
        // Uses TagConfig.DEBUG as it stands when configure runs, so the flag must be set first.
        GameAnalytics.setEnabledVerboseLog(TagConfig.DEBUG)
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(object : DefaultLifecycleCallbacksAdapter() {
            // compareAndSet lets only the first created activity initialize the SDK; later or
            // recreated activities skip it.
            private val init = AtomicBoolean()
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (init.compareAndSet(false, true)) {
                    GameAnalytics.initialize(activity, key, secretKey)
                }
            }
        })
        if (!bUseAutomaticSession) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    // Skips the start if the SDK hasn't been initialized yet or if a session is
                    // already running.
                    if (GAState.isInitialized() && !GAState.sessionIsStarted()) {
                        GameAnalytics.startSession()
                    }
                }

                override fun onStop(owner: LifecycleOwner) {
                    // Ends the session every time the process goes to the background, with no
                    // state check.
                    GameAnalytics.endSession()
                }
            })
        }
    }

    override fun init(context: Context) {
        val key = context.getString(R.string.core_analytics_game_analytics_key)
        val secretKey = context.getString(R.string.core_analytics_game_analytics_secret_key)
        // If either key is blank, nothing is configured and the SDK stays uninitialized.
        if (key.isNotBlank() && secretKey.isNotBlank()) {
            val name = context.getVersionName()
            val currencies = context.resources.getStringArray(R.array.core_analytics_game_analytics_currencies)
            val itemTypes = context.resources.getStringArray(R.array.core_analytics_game_analytics_item_types)
            val customDimensions: Array<Array<String>>
            // Each entry must reference a string array resource. For example, two references give
            // two dimension lists; a non-reference entry yields id 0 and the lookup fails.
            context.resources.obtainTypedArray(R.array.core_analytics_game_analytics_custom_dims).apply {
                customDimensions = Array(length()) {
                    val id = getResourceId(it, 0)
                    context.resources.getStringArray(id)
                }
                // Recycled only after every id has been read into customDimensions.
                recycle()
            }
            configure(
                context,
                key,
                secretKey,
                name,
                currencies,
                itemTypes,
                customDimensions,
                context.resources.getBoolean(R.bool.core_analytics_game_analytics_use_automatic_session)
            )
        }
    }

    companion object {
        const val NAME = "GameAnalytics"
    }
}
