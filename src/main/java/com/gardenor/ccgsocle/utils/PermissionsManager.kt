/*
 * Checks and requests the notification-posting runtime permission, treating it as granted on any
 * device below Android 13, where that permission is not requested at runtime.
 */
package com.gardenor.ccgsocle.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionsManager {
    /**
     * The request code passed to requestPermissions, so the activity's result callback can match
     * on it to recognise this request.
     */
    const val NOTIFICATION_PERMISSION_REQUEST_CODE = 123

    fun isNotificationsPermissionGranted(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            true
        } else {
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun requestNotificationsPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), NOTIFICATION_PERMISSION_REQUEST_CODE)
    }
}
