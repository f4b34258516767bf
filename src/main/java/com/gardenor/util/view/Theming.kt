/*
 * Applies a color scheme to standard Android UI pieces: search views, toolbars, drawers, tabs, the
 * status bar, drawables and arbitrary view trees. Each piece uses a ThemingInfo's colors when one
 * is given and the caller's defaults otherwise. The internal applyTheming visits each optional
 * component in a fixed order, first looking up a per-view override in a SparseArray keyed by view
 * id and falling back to the shared ThemingInfo. Views without a built-in extension go to the
 * first registered ThemingHandler that claims them. On older API levels the cursor reset writes a
 * private TextView field by reflection, hence the IllegalAccessException declarations.
 */
package com.gardenor.util.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.util.SparseArray
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.tabs.TabLayout
import com.gardenor.util.colors.Color
import com.gardenor.util.colors.adjustAlpha
import com.gardenor.util.colors.multiplyColor
import com.gardenor.util.compat.CompatUtil
import com.gardenor.util.primitives.getField as getCachedField
import com.gardenor.util.view.ThemingUtil.ThemingHandler
import com.gardenor.util.view.ThemingUtil.ThemingInfo

/**
 * Passed to multiplyColor to derive a darker status bar color from the background color, used by
 * both colorStatusBar and DrawerLayout.color so the two stay consistent.
 */
private const val MATERIAL_DARKER_FACTOR = 0.81
private const val MIN_CONTRAST_OFF = 2f
private const val MIN_CONTRAST_DEFAULT = 3f

/**
 * mutableSetOf keeps insertion order and drops equal duplicates, so applyTheming's firstOrNull
 * picks the earliest-registered handler whose handlesView accepts a view.
 */
internal val themingHandlers = mutableSetOf<ThemingHandler>()

@Throws(IllegalAccessException::class)
fun SearchView.color(themingInfo: ThemingInfo?, @ColorInt defaultForegroundColor: Int) {
    // The foreground comes from themingInfo when it is non-null, else from the default, and is
    // then shared by icons, text, highlight, links, hint and the field background below.
    val foregroundColor = Color(themingInfo?.foregroundColor ?: defaultForegroundColor).value

    // Colorize the icons
    findViews(ImageView::class.java).forEach { it.setColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN) }

    // Colorize the texts
    findViews(SearchView.SearchAutoComplete::class.java).forEach {
        // The query text field gets the full foreground color for text and links, while the
        // highlight and hint use reduced alpha.
        it.setTextColor(foregroundColor)
        // Highlights keep only a tenth of the foreground alpha
        it.highlightColor = adjustAlpha(foregroundColor, 0.1f).value
        it.setLinkTextColor(foregroundColor)

        // The safe cast and null check skip tinting when the parent is not a View or has no
        // background drawable.
        val background = (it.parent as? View)?.background
        if (background != null) {
            // BlendModeColorFilter exists only from API 29, so older devices fall back to the
            // PorterDuff overload with the same SRC_IN effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                background.colorFilter = BlendModeColorFilter(foregroundColor, BlendMode.SRC_IN)
            } else {
                background.setColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN)
            }
        }

        // The hint keeps 66% of the foreground alpha, so it reads as fainter than the typed text.
        it.setHintTextColor(adjustAlpha(foregroundColor, 0.66f).value)
        // Resetting the cursor drawable stops a themed cursor drawable from clashing with the new
        // text color.
        it.resetCursorColor()
    }
}

@Throws(IllegalAccessException::class)
fun TextView.resetCursorColor() {
    // From API 29 the cursor drawable has a public setter. Earlier levels write 0 into the private
    // mCursorDrawableRes field instead, and ?. skips the write if the field lookup returns null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        textCursorDrawable = null
    } else {
        TextView::class.java.getCachedField("mCursorDrawableRes")?.set(this, 0)
    }
}

@Throws(IllegalAccessException::class)
fun colorViews(themingInfo: ThemingInfo?, @ColorInt defaultBackgroundColor: Int, @ColorInt defaultForegroundColor: Int, vararg views: View?) {
    // Both colors are resolved once, outside the loop. Null entries in views are skipped by the ?.
    // calls.
    val backgroundColor = themingInfo?.backgroundColor ?: defaultBackgroundColor
    val foregroundColor = themingInfo?.foregroundColor ?: defaultForegroundColor
    views.forEach { view ->
        // Colorize the background
        view?.setBackgroundColor(backgroundColor)
        // Colorize the texts
        view?.let { it.findViews(TextView::class.java) }?.forEach {
            it.setTextColor(foregroundColor)
            it.resetCursorColor()
        }
    }
}

fun Window.colorStatusBar(themingInfo: ThemingInfo?, @ColorInt defaultBackgroundColor: Int) {
    // This flag is needed for statusBarColor to take effect, so it is added before the color is
    // assigned.
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    val backgroundColor = Color(themingInfo?.backgroundColor ?: defaultBackgroundColor).value
    statusBarColor = multiplyColor(backgroundColor, MATERIAL_DARKER_FACTOR).value
}

fun DrawerLayout.color(themingInfo: ThemingInfo?, @ColorInt defaultBackgroundColor: Int) {
    val backgroundColor = Color(themingInfo?.backgroundColor ?: defaultBackgroundColor).value
    // Only the status bar strip drawn by the drawer is tinted; the drawer's own content is left
    // unchanged.
    setStatusBarBackgroundColor(multiplyColor(backgroundColor, MATERIAL_DARKER_FACTOR).value)
}

@SuppressLint("RestrictedApi")
fun Toolbar.color(themingInfo: ThemingInfo?, @ColorInt defaultBackgroundColor: Int, @ColorInt defaultForegroundColor: Int, vararg intactMenuIds: Int) {
    // Resolved before post so the deferred block captures a fixed value.
    val foregroundColor = themingInfo?.foregroundColor ?: defaultForegroundColor
    // Colorize the background
    setBackgroundColor(themingInfo?.backgroundColor ?: defaultBackgroundColor)
    // Colorize the navigationIcon
    colorNavigationIcon(themingInfo, defaultForegroundColor)
    // Colorize the texts and menu icons
    post {
        // Text and menu coloring runs inside post, so it happens on a later pass of the UI thread
        // and reaches action menu children present at that point.
        findViews(TextView::class.java).forEach { it.setTextColor(foregroundColor) }
        findViews(ActionMenuView::class.java).forEach { actionMenuView ->
            actionMenuView.findViews(ActionMenuItemView::class.java).forEach {
                val menuId = it.itemData.itemId
                // Items whose ids appear in intactMenuIds keep their icon. For example, with
                // intactMenuIds = [a], item a keeps its icon while item b is tinted.
                if (menuId !in intactMenuIds) {
                    val itemDrawable = it.itemData.icon
                    if (itemDrawable != null) {
                        // mutate gives this item its own drawable state, so the filter does not
                        // spread to other users of the same icon resource.
                        val mutatedItemDrawable = itemDrawable.mutate()
                        CompatUtil.setColorFilter(mutatedItemDrawable, foregroundColor, PorterDuff.Mode.SRC_IN)
                        it.setIcon(mutatedItemDrawable)
                    }
                }
            }
            // ImageViews inside the menu view, which are not action items, get a direct SRC_IN
            // filter.
            actionMenuView.findViews(ImageView::class.java).forEach { it.colorFilter = PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN) }
        }
    }
}

fun Toolbar.colorNavigationIcon(themingInfo: ThemingInfo?, @ColorInt defaultForegroundColor: Int) {
    // A toolbar without a navigation icon is left unchanged.
    navigationIcon?.let { CompatUtil.setColorFilter(it, themingInfo?.foregroundColor ?: defaultForegroundColor, PorterDuff.Mode.SRC_IN) }
}

fun ActionBarDrawerToggle.color(themingInfo: ThemingInfo?, @ColorInt defaultForegroundColor: Int) {
    getDrawerArrowDrawable().color = themingInfo?.foregroundColor ?: defaultForegroundColor
}

fun Context.colorDrawables(themingInfo: ThemingInfo?, @ColorInt defaultForegroundColor: Int, vararg drawableIds: Int) {
    val foregroundColor = themingInfo?.foregroundColor ?: defaultForegroundColor
    // Each resource id is loaded through ContextCompat and tinted SRC_IN, and ids that return null
    // are skipped.
    drawableIds.forEach {
        ContextCompat.getDrawable(this, it)?.let { drawable ->
            CompatUtil.setColorFilter(drawable, foregroundColor, PorterDuff.Mode.SRC_IN)
        }
    }
}

// TabLayout

fun TabLayout.color(themingInfo: ThemingInfo?, @ColorInt defaultColorOff: Int, @ColorInt defaultColorOn: Int, @ColorInt defaultBackgroundColor: Int) {
    // colorOn serves both the selected tab text and the indicator, while colorOff serves
    // unselected tab text.
    val colorOn = themingInfo?.colorOn ?: defaultColorOn
    val colorOff = themingInfo?.colorOff ?: defaultColorOff

    setBackgroundColor(themingInfo?.backgroundColor ?: defaultBackgroundColor)
    setTabTextColors(colorOff, colorOn)
    setSelectedTabIndicatorColor(colorOn)
}

// Theming

@Throws(IllegalAccessException::class)
fun Activity.applyTheming(themingInfo: ThemingInfo?, @ColorInt globalReversedColorOff: Int, @ColorInt globalReversedColorOn: Int,
                                   @ColorInt globalForegroundColor: Int = globalReversedColorOn, @ColorInt globalBackgroundColor: Int, updateStatusBar: Boolean = false,
                                   drawerLayout: DrawerLayout? = null, toolbar: Toolbar? = null, intactMenuIds: IntArray = intArrayOf(),
                                   actionBarDrawerToggle: ActionBarDrawerToggle? = null, tabLayout: TabLayout? = null, searchView: SearchView? = null,
                                   drawableIds: IntArray = intArrayOf(), specificTheming: SparseArray<ThemingInfo> = SparseArray(), customViews: List<View> = emptyList()) {
    // Forwards to the internal overload with this activity and its window, so all theming shares
    // one code path.
    applyTheming(this, window, themingInfo, globalReversedColorOff, globalReversedColorOn, globalForegroundColor, globalBackgroundColor, updateStatusBar, drawerLayout, toolbar, intactMenuIds, actionBarDrawerToggle, tabLayout, searchView, drawableIds, specificTheming, customViews)
}

@Throws(IllegalAccessException::class)
internal fun applyTheming(activity: Activity?, window: Window?, themingInfo: ThemingInfo?, @ColorInt globalReversedColorOff: Int, @ColorInt globalReversedColorOn: Int,
                 @ColorInt globalForegroundColor: Int, @ColorInt globalBackgroundColor: Int, updateStatusBar: Boolean,
                 drawerLayout: DrawerLayout?, toolbar: Toolbar?, toolbarMenuToKeepIntact: IntArray,
                 actionBarDrawerToggle: ActionBarDrawerToggle?, tabLayout: TabLayout?, searchView: SearchView?,
                 otherDrawables: IntArray, specificThemings: SparseArray<ThemingInfo>, customViews: List<View>) {
    // window.colorStatusBar
    if (updateStatusBar) {
        // The status bar, the drawer toggle and the extra drawables always use the shared
        // themingInfo. The drawer, toolbar, tabs, search view and custom views first check
        // specificThemings for an override keyed by their view id.
        window?.colorStatusBar(themingInfo, globalBackgroundColor)
    }
    // drawerLayout.color
    drawerLayout?.color(drawerLayout.getThemingInfo(themingInfo, specificThemings), globalBackgroundColor)
    // toolbar.color
    toolbar?.color(toolbar.getThemingInfo(themingInfo, specificThemings), globalBackgroundColor, globalForegroundColor, *toolbarMenuToKeepIntact)
    // actionBarDrawerToggle.color
    actionBarDrawerToggle?.color(themingInfo, globalForegroundColor)
    // tabLayout.color
    tabLayout?.color(tabLayout.getThemingInfo(themingInfo, specificThemings), globalReversedColorOff, globalReversedColorOn, globalBackgroundColor)
    // searchView.color
    searchView?.color(searchView.getThemingInfo(themingInfo, specificThemings), globalForegroundColor)
    // otherDrawables.color
    activity?.colorDrawables(themingInfo, globalForegroundColor, *otherDrawables)
    // otherViews.color
    activity?.let {
        // Custom views are handled only when an activity is present. A view that no registered
        // handler accepts is left untouched.
        customViews.forEach { customView ->
            val customThemingHandler = themingHandlers.firstOrNull { it.handlesView(customView) }
            // Each handler receives the resolved ThemingInfo plus every global color, so it can
            // choose its own fallbacks.
            customThemingHandler?.applyTheming(it, customView, customView.getThemingInfo(themingInfo, specificThemings), globalReversedColorOff, globalReversedColorOn, globalForegroundColor, globalBackgroundColor)
        }
    }
}

/**
 * The view's id selects the entry. For example, if specificThemings maps the toolbar's id to an
 * entry, the toolbar uses that entry while the other components fall back to the shared
 * themingInfo.
 */
private fun View.getThemingInfo(themingInfo: ThemingInfo?, specificThemings: SparseArray<ThemingInfo>): ThemingInfo? =
    specificThemings[id] ?: themingInfo
