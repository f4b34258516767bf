@file:JvmName("ResourcesUtil")

package com.gardenor.util.resource

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.net.Uri
import android.util.TypedValue
import androidx.annotation.AnyRes
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import com.gardenor.util.primitives.getField as getCachedField

private const val TAG = "ResourceUtil"

/**
 * Calls [Resources.getResourceEntryName] and returns the String.
 *
 * @throws Resources.NotFoundException if the given ID does not exist.
 */
@Throws(Resources.NotFoundException::class)
fun Context.getResourceName(@AnyRes id: Int): String =
    resources.getResourceEntryName(id)

/**
 * Gets a given resource ID using the R class.
 *
 * @param resourceClass The R class to search from. IE, If trying to find R.drawable.test_image, you would pass: R.drawable.class.
 * @param name   The resource name.
 * @return The resource ID for the item if it exists, otherwise 0.
 */
fun getResourceId(resourceClass: Class<*>, name: String): Int {
    // A missing field yields null from getField and an inaccessible one throws; both end in 0, the
    // same value Android uses for "no resource".
    try {
        val field = resourceClass.getCachedField(name)
        return field?.getInt(null) ?: 0
    } catch (e: IllegalAccessException) {
        // Inaccessible field, fall back to 0
    }
    return 0
}

/**
 * Will try loading an android internal dimension.
 *
 * @param identifier the dimension name
 */
@SuppressLint("DiscouragedApi")
fun Context.getAndroidViewDimen(identifier: String): Int {
    // getIdentifier returns 0 when the name is unknown, so 0 is returned rather than asking
    // getDimensionPixelSize for an invalid id.
    val id = resources.getIdentifier(identifier, "dimen", "android")
    return if (id == 0) 0 else resources.getDimensionPixelSize(id)
}

/**
 * The array is recycled only when block returns normally; if block throws, recycle is skipped.
 */
inline fun <R> Resources.useTypedArray(@ArrayRes arrayId: Int, block: TypedArray.() -> R): R {
    val typedArray = obtainTypedArray(arrayId)
    val result = block(typedArray)
    typedArray.recycle()
    return result
}

/**
 * Resolves a resource from this [Context] as a [Uri] for use by apps like
 * Glide or Picasso.
 */
fun Context.getResourceUri(@DrawableRes resId: Int): Uri {
    return Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(resources.getResourcePackageName(resId))
        .appendPath(resources.getResourceTypeName(resId))
        .appendPath(resources.getResourceEntryName(resId))
        .build()
}

/**
 * Extracts a non-null [String] from this [TypedArray].
 * This shortcut approach avoids the need to duplicate the non-null assertion for `getString()`.
 */
fun TypedArray.requireString(index: Int): String =
    requireNotNull(getString(index)) { "No string for provided index" }

fun Context.getColorFromAttribute(attr: Int): Int {
    val typedValue = TypedValue()
    // The result of resolveAttribute is ignored, so an unresolved attribute returns whatever data
    // the fresh TypedValue holds.
    this.theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}
