/*
 * Manages launcher entries through the system ShortcutManager and AppWidgetManager: enabling and
 * disabling shortcuts by id, adding dynamic shortcuts that open a URI, and requesting pinned
 * shortcuts and widgets. New dynamic shortcuts get numeric ids from a counter kept in file-level
 * state, which is seeded once from the largest numeric id already registered. Their intents carry
 * an extra that isAppOpenedByShortcut reads back. When a system service is unavailable, each call
 * does nothing or returns false.
 */
@file:JvmName("ShortcutsUtil")

package com.gardenor.util.application

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.getSystemService
import com.gardenor.util.R
import com.gardenor.util.compat.CompatUtil

/**
 * -1 means the counter has not been seeded yet; the value lives at file level, so every Context
 * shares it for the life of the process.
 */
private var lastShortcutId = -1

private const val EXTRA_FROM_APP_SHORTCUT = "android_app_shortcut"

/**
 * Cap on manifest plus dynamic shortcuts; with four or more manifest shortcuts,
 * addDynamicShortcuts adds nothing.
 */
private const val MAX_DISPLAYED_SHORTCUTS = 4

fun Context.enableShortcut(shortcutId: String) {
    enableShortcuts(listOf(shortcutId))
}

fun Context.enableShortcuts(shortcutIds: List<String>) {
    getSystemService<ShortcutManager>()?.enableShortcuts(shortcutIds)
}

fun Context.disableShortcut(shortcutId: String) {
    disableShortcuts(listOf(shortcutId))
}

fun Context.disableShortcuts(shortcutIds: List<String>) {
    getSystemService<ShortcutManager>()?.disableShortcuts(shortcutIds)
}

fun Context.addDynamicShortcuts(uri: Uri, iconResId: Int, label: String) {
    addDynamicShortcuts(uri, Icon.createWithResource(this, iconResId), label)
}

fun Context.addDynamicShortcuts(uri: Uri, icon: Icon, label: String?) {
    getSystemService<ShortcutManager>()?.let { shortcutManager ->
        val manifestShortcutsNumber = shortcutManager.manifestShortcuts.size
        if (manifestShortcutsNumber < MAX_DISPLAYED_SHORTCUTS) {
            val shortcuts = shortcutManager.dynamicShortcuts
            // Check that shortcut doesn't already exist
            if (shortcuts.none { it.intent?.data == uri }) {
                // The id is taken before old shortcuts are removed.
                val shortcutId = nextShortcutId

                // If we reached max dynamic shortcuts, remove the last displayed
                if (shortcuts.size + manifestShortcutsNumber >= MAX_DISPLAYED_SHORTCUTS) {
                    // Sorts dynamic shortcuts by rank and skips the ones displayed before the last
                    // displayed one; every remaining id is removed.
                    shortcutManager.removeDynamicShortcuts(
                        shortcuts
                            .sortedBy {
                                // With one manifest shortcut and three dynamic ones, 3 + 1 reaches
                                // four, so the first 4 - 1 - 1 = 2 by ascending rank are kept and
                                // the third is removed, leaving room for the new one.
                                it.rank
                            }.drop(MAX_DISPLAYED_SHORTCUTS - manifestShortcutsNumber - 1)
                            .map { shortcutInfo ->
                                shortcutInfo.id
                            },
                    )
                }

                // A null or empty label uses the no_title string for both labels. The rank counts
                // only non-numeric ids, so the new numeric shortcut does not raise it.
                shortcutManager.addDynamicShortcuts(
                    listOf(
                        ShortcutInfo
                            .Builder(this, shortcutId.toString())
                            .setShortLabel(
                                label.takeIf { !it.isNullOrEmpty() }
                                    ?: getString(R.string.no_title),
                            ).setLongLabel(label.takeIf { !it.isNullOrEmpty() } ?: getString(R.string.no_title))
                            .setRank(shortcutManager.getHistoricAppShortcutRank())
                            .setIcon(icon)
                            .setIntent(getDynamicShortcutIntent(uri))
                            .build(),
                    ),
                )
            }
        }
    }
}

/**
 * The boolean extra tells a shortcut launch apart from other ACTION_VIEW launches of the same URI.
 */
fun getDynamicShortcutIntent(uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri).putExtra(EXTRA_FROM_APP_SHORTCUT, true)

/**
 * Rank to give a new dynamic shortcut: the number of dynamic shortcuts whose id is not numeric.
 */
fun ShortcutManager.getHistoricAppShortcutRank(): Int {
    // isDigitsOnly is true for an empty id, so an empty id is not counted.
    return dynamicShortcuts.count { !TextUtils.isDigitsOnly(it.id) }
}

fun <T> Context.requestPinAddWidget(widgetClass: Class<T>): Boolean {
    return getSystemService<AppWidgetManager>()?.run {
        // Returns false when the service is missing or the launcher cannot pin widgets; otherwise
        // returns what requestPinAppWidget reports.
        if (isRequestPinAppWidgetSupported) {
            requestPinAppWidget(
                ComponentName(this@requestPinAddWidget, widgetClass),
                null,
                null,
            )
        } else {
            false
        }
    } ?: false
}

@JvmName("reifiedRequestPinAddWidget")
inline fun <reified T: Any> Context.requestPinAddWidget(): Boolean {
    // Lets Kotlin callers name the widget as a type argument; Java sees this overload under the
    // JvmName.
    return requestPinAddWidget(T::class.java)
}

fun Context.requestPinShortcut(shortcutId: String) {
    getSystemService<ShortcutManager>()?.run {
        // Does nothing when pinning is unsupported. The ShortcutInfo carries only the id, and the
        // broadcast built from createShortcutResultIntent is sent once the shortcut is pinned.
        if (isRequestPinShortcutSupported) {
            ShortcutInfo.Builder(this@requestPinShortcut, shortcutId).build().let { shortcutInfo ->
                requestPinShortcut(
                    shortcutInfo,
                    PendingIntent
                        .getBroadcast(
                            this@requestPinShortcut,
                            0,
                            createShortcutResultIntent(shortcutInfo),
                            CompatUtil.PENDING_INTENT_UPDATE_CURRENT_IMMUTABLE,
                        ).intentSender,
                )
            }
        }
    }
}

fun Intent.isAppOpenedByShortcut() = getBooleanExtra(EXTRA_FROM_APP_SHORTCUT, false)

private val Context.nextShortcutId: Int
    get() {
        // Seeded on first use from the largest numeric dynamic id; it stays -1 when there is none,
        // so the first id handed out is 0.
        if (lastShortcutId == -1) {
            // Find last shortcut id
            lastShortcutId = getSystemService<ShortcutManager>()?.dynamicShortcuts?.mapNotNull {
                it.id.toIntOrNull()
            }?.maxOrNull() ?: -1
        }

        // Returns 0 when the counter is at Int.MAX_VALUE; otherwise it increments and returns the
        // counter, so a counter seeded at 5 gives 6.
        return if (lastShortcutId == Int.MAX_VALUE) {
            0
        } else {
            lastShortcutId++
            lastShortcutId
        }
    }
