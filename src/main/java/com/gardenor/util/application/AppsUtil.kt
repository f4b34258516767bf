@file:JvmName("AppsUtil")

package com.gardenor.util.application

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.os.EnvironmentCompat
import androidx.preference.PreferenceManager
import com.gardenor.util.compat.getApplicationInfoCompat
import com.gardenor.util.compat.getPackageInfoCompat
import com.gardenor.util.compat.queryIntentActivitiesCompat
import com.gardenor.util.io.getUsableSpace
import com.gardenor.util.math.contains
import java.io.File

/**
 * App Start Constant - Updates the code because the app was updated and it's still the first
 * time that this version is opened.
 */
const val FIRST_TIME_VERSION = 1
/**
 * App Start Constant - The application was started normally, nothing has changed.
 */
const val NORMAL = 2
/**
 * App Start Constant - Updates the code because it's the first time that the user opens the
 * app.
 */
const val FIRST_TIME = 0
/**
 * App Start Constant - The app start has not been computed yet.
 */
const val UNKNOWN = -1
/**
 * AppsUtil base of the google play store market intent
 */
@Suppress("SpellCheckingInspection")
@JvmField
val MARKET_URI: Uri = Uri.parse("market://details")
/**
 * AppsUtil base of web google play store market
 */
@JvmField
val MARKET_WEB_URI: Uri = Uri.parse("https://play.google.com/store/apps/details")
/**
 * Preference key holding the version code seen at the last getAppStart call.
 */
private const val LAST_APP_VERSION = "lastAppVersion"
/**
 * Cached for the process lifetime, so the start type is computed once and later calls return the
 * same answer.
 */
private var APP_START = UNKNOWN
private const val REFERRER_PARAM = "referrer" // Query parameter holding the referrer
private const val PACKAGE_NAME_PARAM = "id" // Query parameter holding the id of the app to be opened on play store

/* Private methods */
/**
 * Launches the play store intent with a package name.
 *
 * @param packageName        AppsUtil package name.
 * @param referrer           Referrer to be passed when launching the intent.
 * @param uri                [Uri] to load the correct app-
 * @throws ActivityNotFoundException The google play app is not installed.
 */
@Throws(ActivityNotFoundException::class)
private fun Context.launchPlaystore(packageName: String, referrer: CampaignParameters?, uri: Uri) {
    val intentUri = uri.buildUpon().appendQueryParameter(PACKAGE_NAME_PARAM, packageName)
    referrer?.params?.let {
        intentUri.appendQueryParameter(REFERRER_PARAM, it)
    }
    val intent = Intent(Intent.ACTION_VIEW, intentUri.build())
    startActivity(intent)
}

/* Public methods */
/**
 * Checks whether an application with the given package name is installed.
 * @param packageName a [String]
 * @return `true` if the package is installed, else `false`
 */
fun Context.isAppInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfoCompat(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * Launches the application with the given package name.
 * @param packageName a [String]
 * @return `true` if the application was launched, else `false`
 */
fun Context.launchApp(packageName: String): Boolean {
    try {
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            startActivity(launchIntent)
            return true
        }
    } catch (e: ActivityNotFoundException) {
        // no activity can handle the launch intent
    }
    return false
}

/**
 * Tries to open the google play application or website with package and referrer.
 *
 * @param packageName AppsUtil package name.
 * @param referrer    Referrer to be passed when launching the intent.
 */
@JvmOverloads
fun Context.launchPlayStore(packageName: String, referrer: CampaignParameters? = null) {
    // The market scheme needs an app to handle it; without one, the same query goes to the Play
    // web page.
    try {
        launchPlaystore(packageName, referrer, MARKET_URI)
    } catch (anfe: ActivityNotFoundException) {
        // play store app not installed, open website
        launchPlaystore(packageName, referrer, MARKET_WEB_URI)
    }
}

/**
 * Same as [isCurrentApp].
 */
fun Context.isAppRunning(packageName: String) = isCurrentApp(packageName)

/**
 * Check given package name is current package name
 * @param packageName a [String]
 * @return `true` if passed packageName is current application package, else `false`
 */
fun Context.isCurrentApp(packageName: String) = this.packageName == packageName

/**
 * Get [PackageInfo]
 * @return a [PackageInfo] instance
 */
val Context.packageInfo: PackageInfo
    get() = packageManager.getPackageInfoCompat(packageName, 0)

/**
 * Check an [Intent] is handled by any [Context]'s packages.
 * @param intent an [Intent] instance
 * @return `true` if intent can be handle by any [Context]'s packages, else `false`
 */
fun Context.canBeOpened(intent: Intent?) = getOpeningActivities(intent).isNotEmpty()

/**
 * Check a given permission declared into the application.
 * @param permission a [String] represented the permission
 * @return `true` if application declared the given permission, else `false`
 */
fun Context.declaresPermission(permission: String): Boolean =
    packageManager.getPackageInfoCompat(packageName, PackageManager.GET_PERMISSIONS)
        .requestedPermissions?.any { it == permission } ?: false

/**
 * Tries to find the best cache directory.
 * A mounted directory on the external storage with more free space is first picked. If no usable cache directory
 * is available on the external storage, an internal directory is provided.
 * @param fallbackToCacheDir a [Boolean] that indicates whether or not returns the cache directory
 * [Context.getCacheDir] if the returned best one is `null`. Default is `true`
 * @return an usable [File], `null` otherwise if cache directories are not available and fallback option
 * is disabled
 */
fun Context.findBestCacheDir(fallbackToCacheDir: Boolean = true): File? {
    // Null entries are skipped, since a storage volume may be unavailable; only mounted volumes
    // are kept, and the one with the most usable space wins.
    val cacheDir: File? = ContextCompat.getExternalCacheDirs(this).asSequence().filterNotNull()
        .filter { EnvironmentCompat.getStorageState(it) == Environment.MEDIA_MOUNTED }
        .maxByOrNull {
            getUsableSpace(it)
        }
    // Returns null only when no external cache directory qualifies and the fallback is disabled.
    return cacheDir ?: if (fallbackToCacheDir) this.cacheDir else null
}

/**
 * Returns the application name.
 */
fun Context.getApplicationName(): String = getString(applicationInfo.labelRes)

/**
 * Returns the application version name.
 */
fun Context.getVersionName(): String = packageInfo.versionName!!

/**
 * Returns the application version code.
 */
fun Context.getVersionCode() = packageInfo.versionCode

/**
 * Returns the application version code.
 */
@RequiresApi(Build.VERSION_CODES.P)
fun Context.getLongVersionCode() = packageInfo.longVersionCode

/**
 * Provides if the app was updated, opened normally or opened for the first time.
 */
@AppStart
fun Context.getAppStart(): Int {
    // The preference read and write happen only on the first call in a process.
    if (APP_START == UNKNOWN) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // -1 means no version has been stored yet.
        val oldVersion = preferences.getInt(LAST_APP_VERSION, -1)
        val newVersion = getVersionCode()
        // With no stored version but a later update since install, the result is
        // FIRST_TIME_VERSION, because -1 is lower than any real version code.
        APP_START = when {
            // No stored version and the app was never updated
            oldVersion == -1 && isFirstInstall() -> FIRST_TIME
            oldVersion < newVersion -> FIRST_TIME_VERSION
            else -> NORMAL
        }
        // The current version is stored right away, so the next process start reports NORMAL
        // unless the version code rises.
        preferences.edit().putInt(LAST_APP_VERSION, newVersion).apply()
    }
    return APP_START
}

/**
 * Checks whether the installed version is the first one installed, i.e. the app was never updated.
 */
fun Context.isFirstInstall(): Boolean {
    return try {
        val myInfo = packageInfo
        // Equal times mean the package has never been updated since it was installed.
        myInfo.firstInstallTime == myInfo.lastUpdateTime
    } catch (e: PackageManager.NameNotFoundException) {
        // If the package info cannot be found, the app is not treated as a first install.
        false
    }
}

/**
 * Checks if the application started for the first time.
 */
fun Context.isFirstLaunch() = getAppStart() == FIRST_TIME

/**
 * Returns activities that can be open by given [intent] or [emptyList] if no activities
 * was found or given intent is null.
 *
 * @see queryIntentActivities
 */
fun Context.getOpeningActivities(intent: Intent?): List<ResolveInfo> {
    // A null intent, or a null query result, both end up as an empty list.
    return if (intent != null) {
        val flag =
            PackageManager.MATCH_DEFAULT_ONLY
        packageManager.queryIntentActivitiesCompat(intent, flag)
    } else {
        null
    } ?: emptyList()
}

/**
 * Indicates whether or not a given intent is available.
 *
 * @param intent the given intent
 * @return `true` if intent can be handle by any [Context]'s packages, else `false`
 */
fun Context.isIntentAvailable(intent: Intent?): Boolean =
    getOpeningActivities(intent).isNotEmpty()

/**
 * True only when the FLAG_DEBUGGABLE bit is set in the application info flags.
 */
fun Context.isAppDebuggable(): Boolean =
    contains(
        packageManager.getApplicationInfoCompat(packageName, 0).flags,
        ApplicationInfo.FLAG_DEBUGGABLE
    )
