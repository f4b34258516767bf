/*
 * Builds explicit Intents that target an Activity class and launches them from an Activity or a
 * Fragment. The reified and KClass overloads build the intent from the class and a Bundle of
 * extras, may add new-task and clear-task flags, run the caller's intentActions lambda, and pass
 * the result to the Intent-taking overloads. Those overloads pick startActivityForResult when a
 * request code is given and can finish the calling Activity afterwards.
 */
@file:JvmName("ActivityUtil")

package com.gardenor.util.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass

/**
 * The reified type gives the target class without a KClass argument. Passing a null data Uri
 * leaves the intent without data.
 */
inline fun <reified A : Activity> Context.intent(bundle: Bundle = Bundle(), data: Uri? = null): Intent =
        Intent(this, A::class.java).putExtras(bundle).setData(data)

/**
 * requireContext throws IllegalStateException when the fragment is not attached, so call this only
 * while it is attached.
 */
inline fun <reified A : Activity> Fragment.intent(bundle: Bundle = Bundle(), data: Uri? = null): Intent =
        Intent(requireContext(), A::class.java).putExtras(bundle).setData(data)

inline fun <reified A : Activity> Activity.startActivity(bundle: Bundle = Bundle(), options: Bundle? = null, requestCode: Int? = null, clearTask: Boolean = false, finishAfter: Boolean = false, intentActions: Intent.() -> Intent = { this }) {

    // Only the bundle is used to build this intent; it gets no data Uri.
    val intent = intent(A::class, bundle)

    // The flags are added before intentActions runs, so the lambda sees them. The lambda's return
    // value is what gets launched, so it may replace the intent entirely.
    val newIntent = if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).intentActions() else intent.intentActions()
    startActivity(newIntent, options, requestCode, finishAfter)
}

/**
 * This overload has no request code, so it always uses a plain start.
 */
inline fun <reified A : Activity> Activity.startActivity(bundle: Bundle = Bundle(), options: Bundle? = null, clearTask: Boolean = false, finishAfter: Boolean = false, intentActions: Intent.() -> Intent = { this }) {

    val intent = intent(A::class, bundle)

    val newIntent = if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).intentActions() else intent.intentActions()
    startActivity(newIntent, options, finishAfter)
}

inline fun <reified A : Activity> Fragment.startActivity(bundle: Bundle = Bundle(), options: Bundle? = null, requestCode: Int? = null, intentActions: Intent.() -> Intent = { this }) =
        startActivity(requireContext().intent(A::class, bundle).intentActions(), options, requestCode)

inline fun <reified A : Activity> Fragment.startActivity(bundle: Bundle = Bundle(), options: Bundle? = null, intentActions: Intent.() -> Intent = { this }) =
        startActivity(requireContext().intent(A::class, bundle).intentActions(), options)

fun <A : Activity> Activity.startActivity(clazz: KClass<out A>, bundle: Bundle = Bundle(), options: Bundle? = null, requestCode: Int? = null, clearTask: Boolean = false, finishAfter: Boolean = false, intentActions: Intent.() -> Intent = { this }) {

    val intent = intent(clazz, bundle)

    val newIntent = if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).intentActions() else intent.intentActions()
    startActivity(newIntent, options, requestCode, finishAfter)
}

fun <A : Activity> Activity.startActivity(clazz: KClass<out A>, bundle: Bundle = Bundle(), options: Bundle? = null, clearTask: Boolean = false, finishAfter: Boolean = false, intentActions: Intent.() -> Intent = { this }) {

    val intent = intent(clazz, bundle)

    val newIntent = if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).intentActions() else intent.intentActions()
    startActivity(newIntent, options, finishAfter)
}

fun <A : Activity> Fragment.startActivity(clazz: KClass<out A>, bundle: Bundle = Bundle(), options: Bundle? = null, requestCode: Int? = null, intentActions: Intent.() -> Intent = { this }) =
        startActivity(requireContext().intent(clazz, bundle).intentActions(), options, requestCode)

fun <A : Activity> Fragment.startActivity(clazz: KClass<out A>, bundle: Bundle = Bundle(), options: Bundle? = null, intentActions: Intent.() -> Intent = { this }) =
        startActivity(requireContext().intent(clazz, bundle).intentActions(), options)

/**
 * A non-null requestCode, including 0, chooses startActivityForResult. The intent is started
 * before finish(), so the new screen is already requested when this Activity closes.
 */
fun Activity.startActivity(intent: Intent, options: Bundle? = null, requestCode: Int? = null, finishAfter: Boolean = false) {

    if (requestCode != null) {
        startActivityForResult(intent, requestCode, options)
    } else {
        startActivity(intent, options)
    }
    if (finishAfter) {
        finish()
    }
}

fun Activity.startActivity(intent: Intent, options: Bundle? = null, finishAfter: Boolean = false) {
    startActivity(intent, options)

    if (finishAfter) {
        finish()
    }
}

/**
 * The request goes through the Fragment's own start methods, so a result is delivered to the
 * fragment rather than to its host.
 */
fun Fragment.startActivity(intent: Intent, options: Bundle? = null, requestCode: Int? = null) =
        if (requestCode != null) {
            startActivityForResult(intent, requestCode, options)
        } else {
            startActivity(intent, options)
        }

/**
 * With the default empty Bundle, putExtras adds no extras.
 */
fun Context.intent(clazz: KClass<out Activity>, bundle: Bundle = Bundle()): Intent =
        Intent(this, clazz.java).putExtras(bundle)

/**
 * A null activity returns false, as does one that is finishing or already destroyed.
 */
fun isExploitable(activity: Activity?): Boolean {
    return activity != null && !activity.isDestroyed && !activity.isFinishing
}

/**
 * The key, or null when omitted, is passed unchanged to ExtraDelegate.
 */
fun <T> extra(key: String? = null): ReadOnlyProperty<Activity, T> = ExtraDelegate(key)
