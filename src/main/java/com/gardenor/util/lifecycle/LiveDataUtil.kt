/*
 * Helpers that set LiveData values from any thread, re-emit the current value, and observe only
 * non-null values.
 */
@file:JvmName("LiveDataUtil")

package com.gardenor.util.lifecycle

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Compares loopers: setValue on the main thread so observers run now, postValue from other
 * threads.
 */
fun <T> MutableLiveData<T>.changeValue(value: T) {
	if (Looper.getMainLooper() == Looper.myLooper()) setValue(value) else postValue(value)
}

@Suppress("UNCHECKED_CAST")
fun <T> MutableLiveData<T>.refresh() {
	changeValue(value as T)
}

fun <T> LiveData<T>.observeNotNull(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) =
	observe(lifecycleOwner, Observer<T> { if (it != null) observer(it) })

@Suppress("UNCHECKED_CAST")
fun <T> emptyObserver(): Observer<T> = EmptyObserver as Observer<T>
