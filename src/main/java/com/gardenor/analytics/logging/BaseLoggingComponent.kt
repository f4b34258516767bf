/*
 * Collects the app version, app name and a device id once, in init, so that logged hits can carry
 * them. init fills the lateinit fields from the package info and reads the Android id. Reading
 * appVersion or appName before init has run throws UninitializedPropertyAccessException.
 */
package com.gardenor.analytics.logging

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.gardenor.analytics.components.Component
import com.gardenor.util.application.getApplicationName
import com.gardenor.util.application.packageInfo
import java.util.UUID

class BaseLoggingComponent : Component {
    override val name: String = NAME

    override val initOnDiscovery: Boolean = true

    internal lateinit var appVersion: String
        private set
    internal lateinit var appName: String
        private set
    /**
     * Stays null until init runs; Settings.Secure.getString can itself return null.
     */
    internal var deviceId: String? = null
        private set


    @SuppressLint("HardwareIds")
    override fun init(context: Context) {
        val packageInfo = context.packageInfo
        // Joins the name and code, e.g. versionName 2.1 with versionCode 45 gives "2.1 #45".
        this.appVersion = packageInfo.versionName + " #" + packageInfo.versionCode
        this.appName = context.getApplicationName()
        // Falls back to a random id when the Android id can't be read
        this.deviceId = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: SecurityException) {
            UUID.randomUUID().toString()
        }
    }

    companion object {
        const val NAME = "BaseLogging"
    }
}
