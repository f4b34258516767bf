/*
 * Limits annotated Int values to the app-start constants, checked only at compile time.
 */
package com.gardenor.util.application

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(UNKNOWN, FIRST_TIME, FIRST_TIME_VERSION, NORMAL, flag = false)
annotation class AppStart
