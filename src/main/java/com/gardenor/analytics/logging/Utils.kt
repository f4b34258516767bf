/*
 * Flattens a Bundle or a SparseArray into key/value string pairs through the asSequence
 * extensions.
 */
package com.gardenor.analytics.logging

import android.os.Bundle
import android.util.SparseArray
import com.gardenor.util.collection.asSequence
import com.gardenor.util.parcel.asSequence

/**
 * A null Bundle value stays null, and other values use toString.
 */
fun Bundle.toAttributes(): List<Pair<String, String?>> =
        asSequence().map { (key, value) -> key to value?.toString() }.toList()

/**
 * Integer keys become decimal strings, and a null value becomes the text "null".
 */
fun SparseArray<*>.toAttributes(): List<Pair<String, String>> =
        asSequence().map { (key, value) -> key.toString() to value.toString() }.toList()
