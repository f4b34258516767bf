@file:JvmName("WorkerUtil")

package com.gardenor.util.work

import androidx.work.ListenableWorker
import kotlin.properties.ReadOnlyProperty

/** Usage: val myParam: MyType by inputData(defaultValue = defaultValue) */
fun <T> inputData(
    name: String? = null,
    defaultValue: T,
): ReadOnlyProperty<ListenableWorker, T> = InputDataDelegate(name, defaultValue)
