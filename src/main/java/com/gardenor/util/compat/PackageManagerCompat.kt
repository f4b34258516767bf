/*
 * Three PackageManager extensions each choose an overload by API level. From API 33 the Int flags
 * are widened to Long and wrapped in the typed flags object the platform expects. Below API 33
 * they go to the deprecated Int overload unchanged.
 */
package com.gardenor.util.compat

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

/**
 * From API 33 the flags go through PackageInfoFlags, the Int overload being deprecated.
 *
 * @throws PackageManager.NameNotFoundException when no such package is installed.
 */
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // PackageInfoFlags.of takes a Long, so the Int flags are widened first.
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }

/**
 * @throws PackageManager.NameNotFoundException when no such package is installed.
 */
fun PackageManager.getApplicationInfoCompat(packageName: String, flags: Int): ApplicationInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // ApplicationInfoFlags is the API 33 typed form of the same flags.
        getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getApplicationInfo(packageName, flags)
    }

/**
 * Resolves the activities that match intent, choosing the overload by API level in the same way as
 * the two functions above.
 */
fun PackageManager.queryIntentActivitiesCompat(intent: Intent, flags: Int): List<ResolveInfo> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // ResolveInfoFlags wraps the widened flags for the API 33 overload.
        queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        queryIntentActivities(intent, flags)
    }
