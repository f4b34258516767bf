package com.gardenor.util.compat

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Parcelable
import android.view.Display
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.annotation.StyleRes
import androidx.core.content.getSystemService
import com.google.android.material.appbar.AppBarLayout

/**
 * Calls whose platform form changed across API levels, each picking the form of the running
 * version.
 */
object CompatUtil {

    /**
     * FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE where it exists (API 23); API 31 requires the
     * mutability to be given.
     */
    @JvmField
    val PENDING_INTENT_UPDATE_CURRENT_IMMUTABLE = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // With FLAG_IMMUTABLE, a fill-in Intent given to send() cannot change this intent.
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    /**
     * @throws PackageManager.NameNotFoundException when no such service is declared.
     */
    @JvmStatic
    fun getServiceInfoCompat(packageManager: PackageManager, component: ComponentName, flags: Int): ServiceInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Flags are widened to Long for ComponentInfoFlags; the Int overload is deprecated
            // from API 33.
            packageManager.getServiceInfo(component, PackageManager.ComponentInfoFlags.of(flags.toLong()))
        } else {
            // The Int form, for API 32 and below.
            @Suppress("DEPRECATION")
            packageManager.getServiceInfo(component, flags)
        }

    /**
     * Null when the extra is missing or is not a [clazz]. The typed platform getter is only used
     * from API 34, as the API 33 one has known bugs.
     */
    @JvmStatic
    fun <T : Parcelable> getParcelableExtraCompat(intent: Intent, name: String, clazz: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.getParcelableExtra(name, clazz)
        } else {
            // The untyped getter can return any Parcelable. isInstance turns a value of the wrong
            // type into null instead of a ClassCastException.
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(name)?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }
        }

    /**
     * Replaces the deprecated AppBarLayout.setTargetElevation: the elevation is held by a state list
     * animator, which would otherwise reset any elevation set directly.
     */
    @JvmStatic
    fun setTargetElevation(appBarLayout: AppBarLayout?, elevation: Float) {
        // A null appBarLayout leaves everything unchanged. The new animator replaces the layout's
        // own, which would otherwise override the elevation.
        appBarLayout?.stateListAnimator = StateListAnimator().apply {
            // An empty state set matches every state, so this elevation holds in all of them.
            // Duration 0 applies it at once, with no animation.
            addState(IntArray(0), ObjectAnimator.ofFloat(appBarLayout, "elevation", elevation).setDuration(0))
        }
    }

    @JvmStatic
    fun setTextAppearance(textView: TextView, @StyleRes textAppearanceResId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the view's own context is used.
            textView.setTextAppearance(textAppearanceResId)
        } else {
            // The older form needs the context passed in.
            @Suppress("DEPRECATION")
            textView.setTextAppearance(textView.context, textAppearanceResId)
        }
    }

    /**
     * The display of context, or the default display when context is not tied to one (such as
     * the application context from API 30). Null only if no display service answers.
     */
    @JvmStatic
    fun getDisplay(context: Context): Display? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // This throws UnsupportedOperationException when context is not bound to a
                // display.
                context.display
            } catch (e: UnsupportedOperationException) {
                // Falls back to the default display. The result is null only if DisplayManager is
                // unavailable.
                context.getSystemService<DisplayManager>()?.getDisplay(Display.DEFAULT_DISPLAY)
            }
        } else {
            // Before API 30, always the default display of the window manager.
            @Suppress("DEPRECATION")
            context.getSystemService<WindowManager>()?.defaultDisplay
        }

    /**
     * Tints drawable with color, blended by mode; from API 29 through the equivalent [BlendMode].
     */
    @JvmStatic
    fun setColorFilter(drawable: Drawable, @ColorInt color: Int, mode: PorterDuff.Mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The mode is converted through toBlendMode.
            drawable.colorFilter = BlendModeColorFilter(color, mode.toBlendMode())
        } else {
            @Suppress("DEPRECATION")
            drawable.setColorFilter(color, mode)
        }
    }

    /**
     * Same names in both enums, except ADD and MULTIPLY, which BlendMode calls PLUS and MODULATE.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun PorterDuff.Mode.toBlendMode(): BlendMode = when (this) {
        // BlendMode.valueOf throws IllegalArgumentException for a name it lacks. These two differ
        // in name, so they are mapped before the fallback.
        PorterDuff.Mode.ADD -> BlendMode.PLUS
        PorterDuff.Mode.MULTIPLY -> BlendMode.MODULATE
        else -> BlendMode.valueOf(name)
    }
}
