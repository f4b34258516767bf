/*
 * call() emits Unit through changeValue, for events without a payload.
 */
@file:JvmName("SingleLiveEventKt")

package com.gardenor.util.lifecycle

fun SingleLiveEvent<Unit>.call() = changeValue(Unit)
