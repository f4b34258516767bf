/*
 * Source-only lint check that limits ints to MOBILE, WIFI, OTHER or NONE.
 */
package com.gardenor.util.network

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(MOBILE, WIFI, OTHER, NONE)
internal annotation class NetworkType
