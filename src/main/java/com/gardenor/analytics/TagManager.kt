/*
 * A singleton front door for the analytics library: init stores the application context, copies
 * the debug flag into TagConfig, runs component discovery and initializes the component registered
 * as "LogForward". The other members hand work to TagConfig, Logging and top-level functions. The
 * synchronized setup methods read context, so init must run before them, or reading the lateinit
 * property throws UninitializedPropertyAccessException.
 */
package com.gardenor.analytics

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.gardenor.analytics.components.ComponentRegistrar
import com.gardenor.analytics.firebase.FAFeature
import com.gardenor.analytics.ga.GAFeature
import com.gardenor.analytics.gameanalytics.GameAnalyticsFeature
import com.gardenor.analytics.logging.AnalyticsLogging
import com.gardenor.analytics.logging.LogForwardComponent
import com.gardenor.analytics.logging.setHost
import com.gardenor.analytics.logging.Logging
import com.gardenor.analytics.mediametrie.EStatFeature

/**
 * A simple class to quickly get access to this library specific instances and methods.
 */
@SuppressLint("StaticFieldLeak")
object TagManager {

    /**
     * Holds the application context rather than the one passed in, so the object does not keep a
     * caller's Activity alive; only init can set it.
     */
    lateinit var context: Context
        private set

    /**
     * Has no backing field of its own: reads and writes go straight to TagConfig.DEBUG, the same
     * flag init writes.
     */
    var isDebug: Boolean
        get() = TagConfig.DEBUG
        set(value) {
            TagConfig.DEBUG = value
        }

    fun getFirebaseAnalytics(): FirebaseAnalytics = Firebase.analytics

    /**
     * Also has no backing field; it mirrors the top-level isEstatAnalyticsEnabled flag.
     */
    var isEstatEnabled: Boolean
        get() = isEstatAnalyticsEnabled
        set(value) {
            isEstatAnalyticsEnabled = value
        }

    fun getTracker(): Tracker? = getMainGoogleAnalyticsTracker()

    fun getTracker(trackerId: String): Tracker? = getGoogleAnalyticsTracker(trackerId)

    @JvmStatic
    val isAnalyticsLoggingSet: Boolean
        get() = TagConfig.isAnalyticsLoggingSet

    @JvmStatic
    @JvmOverloads
    fun init(context: Context, isDebug: Boolean = false): TagManager {
        TagConfig.DEBUG = isDebug
        this.context = context.applicationContext
        ComponentRegistrar.run {
            discoverComponents(context)
            getComponent<LogForwardComponent>("LogForward")
                .init(context)
        }
        // Returns the same object so callers can chain calls after init.
        return this
    }

    @JvmStatic
    fun checkInit() {
        // Uses the property reference because reading an uninitialized lateinit property would
        // throw a less descriptive exception; this fails with IllegalStateException instead.
        check(::context.isInitialized) { "TagManager should have been initialized by now" }
    }

    @JvmStatic
    fun ga(): GAFeature = gaTag()
    @JvmStatic
    fun ga(trackerId: String): GAFeature = gaTag(trackerId)
    @JvmStatic
    fun estat(): EStatFeature = estatTag()
    @JvmStatic
    fun fa(): FAFeature = faTag()
    @JvmStatic
    fun game(): GameAnalyticsFeature = gameTag()

    @Synchronized
    fun addGATrackerId(trackerId: String) {
        context.addGoogleAnalyticsTrackerId(trackerId)
    }

    @Synchronized
    @JvmOverloads
    fun initEstat(estatRemoteConfigId: String? = null, debug: Boolean = TagConfig.DEBUG) {
        context.initEstatAnalytics(estatRemoteConfigId, debug)
    }

    /**
     * Unlike initEstat, debug defaults to false whatever TagConfig.DEBUG holds.
     */
    @Synchronized
    @JvmOverloads
    fun addGameAnalytics(
        key: String,
        secretKey: String,
        buildName: String,
        currencies: Array<String> = emptyArray(),
        itemTypes: Array<String> = emptyArray(),
        customDims: Array<Array<String>> = emptyArray(),
        debug: Boolean = false
    ) {
        context.configureGameAnalytics(
            key,
            secretKey,
            buildName,
            currencies,
            itemTypes,
            customDims,
            debug
        )
    }

    @JvmStatic
    fun setDebugServerHost(host: String) = Logging.setHost(host)

    @JvmStatic
    fun setAnalyticsLogging(logging: AnalyticsLogging) {
        TagConfig.setAnalyticsLogging(logging)
    }

    @JvmStatic
    fun log(str: String?) {
        str.logForAnalytics()
    }
}
