/*
 * Applies a color scheme to Android UI pieces (status bar, drawer layout, toolbar, drawer toggle,
 * tab layout, search view, drawables and other views), taking each color from a ThemingInfo when
 * it holds one and from a caller-supplied default otherwise. The static wrappers do nothing for a
 * null target and hand the work to same-named extension functions. ThemingInfo holds four nullable
 * color ints, built from raw ints, color resources or parsed strings, and can raise its colors'
 * contrast against its own background. Builder gathers targets and defaults through chained calls,
 * then apply() passes all of them in one applyTheming call. Handlers added with
 * registerThemingHandler decide per view, through handlesView, whether they theme it.
 */
package com.gardenor.util.view

import android.app.Activity
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.tabs.TabLayout
import com.gardenor.util.colors.Color
import com.gardenor.util.colors.getClosestWebsafeColor
import com.gardenor.util.colors.parseColor
import kotlinx.parcelize.Parcelize
import java.lang.ref.WeakReference

object ThemingUtil {

    @JvmStatic
    @Throws(IllegalAccessException::class)
    fun colorViews(themingInfo: ThemingInfo?, defaultBackgroundColor: Int, defaultForegroundColor: Int, vararg views: View?) = views.forEach { view: View? ->
        view?.setBackgroundColor(themingInfo?.backgroundColor ?: defaultBackgroundColor)
        // Apply on all TextView in view
        view?.findViews(TextView::class.java)?.forEach { textView ->
            textView.setTextColor(themingInfo?.foregroundColor ?: defaultForegroundColor)
            // The cursor is reset after each text color change, so it is handled per TextView
            // rather than once per view.
            textView.resetCursorColor()
        }
    }

    @JvmStatic
    @Throws(IllegalAccessException::class)
    fun colorSearchWidget(searchView: SearchView?, themingInfo: ThemingInfo?, defaultForegroundColor: Int) {
        (searchView)?.run {
            // Inside run this two-argument call resolves to the SearchView extension and not back
            // to this three-argument method.
            color(themingInfo, defaultForegroundColor)
        }
    }

    @JvmStatic
    @Throws(IllegalAccessException::class)
    fun resetCursorColor(textView: TextView) {
        textView.resetCursorColor()
    }

    /**
     * Colors the status bar of [window], if any.
     */
    @JvmStatic
    fun colorStatusBar(window: Window?, themingInfo: ThemingInfo?, defaultBackgroundColor: Int) {
        (window)?.run {
            // The two-argument call resolves to the Window extension; this member takes three
            // arguments, so there is no recursion.
            colorStatusBar(themingInfo, defaultBackgroundColor)
        }
    }

    @JvmStatic
    fun colorDrawerLayout(drawerLayout: DrawerLayout?, themingInfo: ThemingInfo?, defaultBackgroundColor: Int) {
        (drawerLayout)?.run {
            color(themingInfo, defaultBackgroundColor)
        }
    }

    @JvmStatic
    fun colorNavigationIcon(toolbar: Toolbar?, themingInfo: ThemingInfo?, defaultForegroundColor: Int) {
        (toolbar)?.run {
            // Resolves to the Toolbar extension because of the receiver and the argument count.
            colorNavigationIcon(themingInfo, defaultForegroundColor)
        }
    }

    @JvmStatic
    fun colorToolbar(toolbar: Toolbar?, themingInfo: ThemingInfo?, defaultBackgroundColor: Int, defaultForegroundColor: Int, vararg intactMenuIds: Int) {
        (toolbar)?.run {
            // The spread operator passes the menu ids on as a vararg.
            color(themingInfo, defaultBackgroundColor, defaultForegroundColor, *intactMenuIds)
        }
    }

    @JvmStatic
    fun colorDrawerToggle(actionBarDrawerToggle: ActionBarDrawerToggle?, themingInfo: ThemingInfo?, defaultForegroundColor: Int) {
        (actionBarDrawerToggle)?.run {
            color(themingInfo, defaultForegroundColor)
        }
    }

    /**
     * Delegates to the package-level Context.colorDrawables extension of the same name.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun colorDrawables(context: Context, themingInfo: ThemingInfo?, defaultForegroundColor: Int, vararg drawableIds: Int) =
        context.colorDrawables(themingInfo, defaultForegroundColor, *drawableIds)

    /**
     * Tab colors use three defaults: off, on and foreground.
     */
    @JvmStatic
    fun colorTabLayout(tabLayout: TabLayout?, themingInfo: ThemingInfo?, defaultColorOff: Int, defaultColorOn: Int, defaultForegroundColor: Int) {
        (tabLayout)?.run {
            color(themingInfo, defaultColorOff, defaultColorOn, defaultForegroundColor)
        }
    }

    /**
     * Being a data class, equality compares all four fields, which checkContrast relies on. The
     * fields are vars because adjustContrast rewrites them in place.
     */
    @Parcelize
    data class ThemingInfo(
        var colorOff: Int? = null,
        var colorOn: Int? = null,
        var foregroundColor: Int? = null,
        var backgroundColor: Int? = null
    ) : Parcelable {
        /**
         * Uses one value for both colorOn and foregroundColor.
         */
        constructor(colorOff: Int? = null, colorOnAndTextColor: Int? = null, backgroundColor: Int? = null) : this(
            colorOff,
            colorOnAndTextColor,
            colorOnAndTextColor,
            backgroundColor
        )

        /**
         * Resource ids shared by colorOn and foreground; it delegates to the five-argument Context
         * constructor below.
         */
        @Suppress("UNUSED")
        constructor(context: Context, @ColorRes colorOff: Int? = null, @ColorRes colorOnAndForeground: Int? = null, @ColorRes backgroundColor: Int? = null) : this(
            context,
            colorOff,
            colorOnAndForeground,
            colorOnAndForeground,
            backgroundColor
        )

        constructor(
            context: Context,
            @ColorRes colorOff: Int? = null,
            @ColorRes colorOn: Int? = null,
            @ColorRes foregroundColor: Int? = null,
            @ColorRes backgroundColor: Int? = null
        ) : this(
            colorOff = colorOff?.let { ContextCompat.getColor(context, it) },
            colorOn = colorOn?.let { ContextCompat.getColor(context, it) },
            foregroundColor = foregroundColor?.let { ContextCompat.getColor(context, it) },
            backgroundColor = backgroundColor?.let { ContextCompat.getColor(context, it) }
        )

        companion object {

            // A string that parseColor rejects with IllegalArgumentException yields null, so one
            // bad string only clears its own field.
            private fun String.toSafeColor() =
                try {
                    parseColor(this)
                } catch (e: IllegalArgumentException) {
                    // Catching the exception, won't retrieve the Color value.
                    null
                }

            // Three-argument form: the middle string sets both colorOn and foregroundColor.
            @JvmStatic
            @Suppress("UNUSED")
            fun parse(colorOff: String? = null, colorOnAndForeground: String? = null, backgroundColor: String? = null): ThemingInfo =
                parse(colorOff, colorOnAndForeground, colorOnAndForeground, backgroundColor)

            // foregroundColor defaults to the colorOn string, so omitting it copies colorOn's
            // parsed value.
            @JvmStatic
            @Suppress("UNUSED")
            fun parse(colorOff: String? = null, colorOn: String? = null, foregroundColor: String? = colorOn, backgroundColor: String? = null) =
                ThemingInfo(
                    colorOff = colorOff?.toSafeColor()?.value,
                    colorOn = colorOn?.toSafeColor()?.value,
                    foregroundColor = foregroundColor?.toSafeColor()?.value,
                    backgroundColor = backgroundColor?.toSafeColor()?.value
                )
        }

        private fun asColor(value: Int) = Color(value)
        /**
         * Uses this ThemingInfo's backgroundColor. ColorUtils.calculateMinimumAlpha returns -1
         * when no alpha reaches the threshold, and that case maps to null. Otherwise the result is
         * a Color built from the value and that alpha. With no background the result is also null.
         */
        private fun Color.toContrastedColor(threshold: Float) = backgroundColor
            ?.let { ColorUtils.calculateMinimumAlpha(this.value, it, threshold) }
            ?.takeUnless { it == -1 }
            ?.let { Color(this.value, it) }

        // Tries the closest websafe color, then white, then black; keeps the color if none can reach the threshold
        private fun Color.toClosestContrastedColor(threshold: Float) = getClosestWebsafeColor(value).toContrastedColor(threshold)
            ?: Color(android.graphics.Color.WHITE).toContrastedColor(threshold)
            ?: Color(android.graphics.Color.BLACK).toContrastedColor(threshold)
            ?: this

        /**
         * With a null background this returns false, so adjustContrast tries to replace the color.
         * Every toContrastedColor attempt then yields null, and toClosestContrastedColor returns
         * the color unchanged. Example: black on white has a contrast of 21, which is at least
         * 3.0, so it is kept.
         */
        private fun Color.isContrastedEnough(threshold: Float) = backgroundColor?.let { bgColor -> ColorUtils.calculateContrast(value, bgColor) >= threshold } ?: false

        /**
         * With adjust true, this instance is changed and the result says whether anything changed.
         * With false, only a copy is adjusted, this stays untouched, and the result says whether
         * adjustment would change anything.
         */
        fun checkContrast(adjust: Boolean) = if (adjust) {
            val candidate = copy()
            adjustContrast()
            candidate != this
        } else copy().adjustContrast() != this

        /**
         * Foreground and colorOn need a contrast of 3.0 against the background, colorOff only 2.0.
         * Null colors are skipped. Returns this for chaining.
         */
        fun adjustContrast() = apply {
            if (foregroundColor != null && !asColor(foregroundColor!!).isContrastedEnough(3.0f)) foregroundColor = asColor(foregroundColor!!).toClosestContrastedColor(3f).value
            if (colorOn != null && !asColor(colorOn!!).isContrastedEnough(3.0f)) colorOn = asColor(colorOn!!).toClosestContrastedColor(3f).value
            if (colorOff != null && !asColor(colorOff!!).isContrastedEnough(2.0f)) colorOff = asColor(colorOff!!).toClosestContrastedColor(2f).value
        }
    }

    @JvmStatic
    fun registerThemingHandler(themingHandler: ThemingHandler) {
        // Adds the handler to themingHandlers.
        themingHandlers += themingHandler
    }

    /**
     * Setters only record state and return this. Nothing is colored until apply() runs, so the
     * order of the setter calls does not matter.
     */
    open class Builder(protected val themingInfo: ThemingInfo?) {

        /**
         * Only the first activity passed to any setter is kept, and it is weakly held. Later
         * activities are ignored while this reference is set.
         */
        protected var activityRef: WeakReference<Activity>? = null

        protected var colorStatusBar: Boolean = false
        protected var window: Window? = null

        protected var drawerLayout: DrawerLayout? = null

        protected var toolbar: Toolbar? = null
        protected var intactMenuIds: IntArray? = null

        protected var drawerToggle: ActionBarDrawerToggle? = null

        protected var tabLayout: TabLayout? = null

        protected var searchView: SearchView? = null

        /**
         * A set, so repeated drawable ids across calls are stored once.
         */
        protected val drawableIds = mutableSetOf<Int>()

        /**
         * Keyed by int; adding a second ThemingInfo for the same key replaces the first.
         */
        protected val specificThemingInfo = SparseArray<ThemingInfo>()

        protected val customViews = mutableListOf<View>()

        /**
         * All defaults are 0 until one of the defaultColors overloads sets them.
         */
        protected var defaultBackgroundColor: Int = 0
        protected var defaultForegroundColor: Int = 0
        protected var defaultColorOff: Int = 0
        protected var defaultColorOn: Int = 0

        fun defaultColors(defaultColorOff: Int, defaultColorOn: Int, defaultForegroundColor: Int, defaultBackgroundColor: Int) = apply {
            this.defaultColorOff = defaultColorOff
            this.defaultColorOn = defaultColorOn
            this.defaultForegroundColor = defaultForegroundColor
            this.defaultBackgroundColor = defaultBackgroundColor
        }

        /**
         * Uses colorOn as the foreground default as well.
         */
        fun defaultColors(defaultColorOff: Int, defaultColorOn: Int, defaultBackgroundColor: Int) = defaultColors(defaultColorOff, defaultColorOn, defaultColorOn, defaultBackgroundColor)

        fun defaultColors(activity: Activity, @ColorRes defaultColorOffRes: Int, @ColorRes defaultColorOnRes: Int, @ColorRes defaultForegroundColorRes: Int, @ColorRes defaultBackgroundColorRes: Int): Builder {
            // Colors are read from this activity even when activityRef already holds another one.
            if (activityRef == null) activityRef = WeakReference(activity)
            return defaultColors(
                defaultColorOff = ContextCompat.getColor(activity, defaultColorOffRes),
                defaultColorOn = ContextCompat.getColor(activity, defaultColorOnRes),
                defaultForegroundColor = ContextCompat.getColor(activity, defaultForegroundColorRes),
                defaultBackgroundColor = ContextCompat.getColor(activity, defaultBackgroundColorRes)
            )
        }

        fun colorStatusBar(activity: Activity) = apply {
            if (activityRef == null) activityRef = WeakReference(activity)
            // activity.window is stored here, but apply() takes the window from activityRef.
            this.window = activity.window
            colorStatusBar = true
        }

        fun colorDrawerLayout(drawerLayout: DrawerLayout?) = apply {
            this.drawerLayout = drawerLayout
        }

        fun colorToolbar(toolbar: Toolbar?, vararg intactMenuIds: Int) = apply {
            this.toolbar = toolbar
            this.intactMenuIds = intactMenuIds
        }

        fun colorToggle(actionBarDrawerToggle: ActionBarDrawerToggle?) = apply {
            this.drawerToggle = actionBarDrawerToggle
        }

        fun colorTabLayout(tabLayout: TabLayout?) = apply {
            this.tabLayout = tabLayout
        }

        fun colorSearchView(searchView: SearchView?) = apply {
            this.searchView = searchView
        }

        fun colorDrawables(activity: Activity, vararg drawableIds: Int) = apply {
            if (activityRef == null) activityRef = WeakReference(activity)
            // The vararg array goes through a set, so duplicates within this call collapse too.
            this.drawableIds.addAll(drawableIds.toSet())
        }

        fun addSpecificThemingInfo(key: Int, themingInfo: ThemingInfo?) = apply {
            this.specificThemingInfo.put(key, themingInfo)
        }

        fun colorCustomView(activity: Activity, view: View) = apply {
            if (activityRef == null) activityRef = WeakReference(activity)
            this.customViews += view
        }

        /**
         * If no activity was given or it has been garbage-collected, context and window reach
         * applyTheming as null.
         */
        @Throws(IllegalAccessException::class)
        fun apply() {
            val context: Activity? = activityRef?.get()
            val window: Window? = activityRef?.get()?.window

            applyTheming(
                context,
                window,
                themingInfo,
                defaultColorOff,
                defaultColorOn,
                defaultForegroundColor,
                defaultBackgroundColor,
                colorStatusBar,
                drawerLayout,
                toolbar,
                intactMenuIds ?: intArrayOf(),
                drawerToggle,
                tabLayout,
                searchView,
                drawableIds.toIntArray(),
                specificThemingInfo,
                customViews
            )
        }
    }

    /**
     * handlesView decides whether applyTheming should be called for a view. applyTheming gets the
     * same defaults as the Builder, and its context is a non-null Activity.
     */
    interface ThemingHandler {
        fun handlesView(view: View): Boolean
        fun applyTheming(
            context: Activity,
            view: View,
            themingInfo: ThemingInfo?,
            defaultColorOff: Int,
            defaultColorOn: Int,
            defaultForegroundColor: Int,
            defaultBackgroundColor: Int
        )
    }

    /**
     * isInstance also matches subclasses of handledClass.
     */
    abstract class AbstractThemingHandler(private val handledClass: Class<out View>) : ThemingHandler {
        override fun handlesView(view: View) = handledClass.isInstance(view)
    }

}
