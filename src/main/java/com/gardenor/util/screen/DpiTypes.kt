package com.gardenor.util.screen

import androidx.annotation.IntDef

/**
 * This annotation documents different screen density buckets and related values.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(LDPI, MDPI, HDPI, XHDPI, XXHDPI, XXXHDPI, TV, DEFAULT)
annotation class DpiTypes
