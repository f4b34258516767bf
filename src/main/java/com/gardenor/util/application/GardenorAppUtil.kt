/*
 * Reads app descriptions from Android typed-array resources. R.array.all_apps holds one
 * typed-array ID per app, and each of those holds two required strings, a resource ID and an
 * optional fourth string. The package names at index 1 of every entry are read once into a cached
 * list. A lookup finds a package name's position in that list and builds a GardenorApp from the
 * all_apps entry at the same position.
 */
@file:JvmName("GardenorAppUtil")

package com.gardenor.util.application

import android.annotation.SuppressLint
import android.content.Context
import com.gardenor.util.R
import com.gardenor.util.collection.ContextInitializedValue

@SuppressLint("ResourceType")
private fun createGardenorApp(context: Context, typedArrayId: Int): GardenorApp? {
    // A zero ID marks an empty slot in all_apps, so getGardenorApps skips it.
    if (typedArrayId == 0) return null
    with(context.resources.obtainTypedArray(typedArrayId)) {
        return GardenorApp(
            requireNotNull(getString(0)) { "No string for provided index" },
            requireNotNull(getString(1)) { "No string for provided index" },
            getResourceId(2, 0),
            // The fourth entry is optional
            takeIf { length() >= 4 }?.getString(3)
        ).also {
            // The typed array is recycled only after the GardenorApp is built, because the getters
            // above read from it.
            recycle()
        }
    }
}

@SuppressLint("ResourceType")
private val packageNames = ContextInitializedValue<List<String?>> {
    with(it.resources) {
        val apps = obtainTypedArray(R.array.all_apps)
        (0 until apps.length()).map { apps.getResourceId(it, 0) }.map {
            // The null placeholder keeps list positions aligned with all_apps, so indexOf can be
            // reused as an all_apps index.
            if (it == 0) return@map null
            obtainTypedArray(it).let { app ->
                app.getString(1).also {
                    app.recycle()
                }
            }
        }.also {
            apps.recycle()
        }
    }
}

/**
 * For packageNames [a, null, b], "b" gives index 2 and entry 2 of all_apps is read; an unknown
 * name gives -1 and returns null.
 */
fun Context.getGardenorApp(packageName: String): GardenorApp? =
    packageNames.get(this).indexOf(packageName).takeUnless { it < 0 }?.let { index ->
        resources.obtainTypedArray(R.array.all_apps).let { apps ->
            createGardenorApp(
                this@getGardenorApp,
                apps.getResourceId(index, 0)
            ).also {
                apps.recycle()
            }
        }
    }

fun Context.getGardenorApps(): List<GardenorApp> =
    with(resources.obtainTypedArray(R.array.all_apps)) {
        mutableListOf<GardenorApp>().also { apps ->
            for (i in 0 until length()) {
                createGardenorApp(
                    this@getGardenorApps,
                    getResourceId(i, 0)
                )?.let { app ->
                    apps.add(app)
                }
            }
        }.also {
            recycle()
        }
    }
