/*
 * Walks Context wrapper chains to find an enclosing activity, and lists the packages of apps that
 * can send SMS or email.
 */
@file:JvmName("ContextUtil")

package com.gardenor.util.context

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.gardenor.util.application.getOpeningActivities

// Stops when a wrapper is its own base context to avoid looping forever
tailrec fun Context?.toActivity(): Activity? = when (this) {
  null -> null
  is Activity -> this
  is ContextWrapper -> if (this.baseContext != this) this.baseContext.toActivity() else null
  else -> null
}

/**
 * An Activity that is not an AppCompatActivity is itself a ContextWrapper, so the walk continues
 * past it into its base context.
 */
tailrec fun Context?.toAppCompatActivity(): AppCompatActivity? = when (this) {
  null -> null
  is AppCompatActivity -> this
  is ContextWrapper -> if (this.baseContext != this) this.baseContext.toAppCompatActivity() else null
  else -> null
}

fun Context?.scanForActivity(): AppCompatActivity? = toAppCompatActivity()

fun Context.getSmsPackages(): List<String> {
  val sendPlaced = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("sms:"))
  // A package appears once per matching activity, so the same package can repeat in the result.
  return getOpeningActivities(sendPlaced).map { it.activityInfo.packageName }
}

fun Context.getMailPackages(): List<String> {
  val sendPlaced = Intent(Intent.ACTION_SENDTO)
    .setData(
      Uri.parse("mailto:${Uri.encode("test@example.com")}?subject=test&body=test")
    )
  return getOpeningActivities(sendPlaced).map { it.activityInfo.packageName }
}
