/*
 * String helpers for counting substring occurrences, stripping accents, capitalizing the first
 * character and a null-tolerant character search.
 */
@file:JvmName("StringUtil")

package com.gardenor.util.string

import android.annotation.SuppressLint
import java.text.Normalizer
import java.util.Locale

private val DIACRITIC_PATTERN = "\\p{InCombiningDiacriticalMarks}+".toRegex()

/**
 * Counts by how much length the removal drops. For example, "banana" with "an" drops 4 characters,
 * and 4 / 2 gives 2. An empty receiver or argument returns 0, which also avoids dividing by zero.
 */
fun String.countOccurence(other: String): Int {
    return if (isNotEmpty() && other.isNotEmpty()) (length - replace(other, "").length) / other.length
    else 0
}

/**
 * NFD splits an accented letter into a base letter and combining marks, which the pattern then
 * deletes, so "é" becomes "e".
 */
fun String.deemphasize(): String {
    return Normalizer.normalize(this, Normalizer.Form.NFD).replace(DIACRITIC_PATTERN, "")
}

@SuppressLint("DefaultLocale")
fun String?.capitalize(): String? {
    return if (this.isNullOrEmpty()) {
        this
    } else {
        StringBuilder().apply {
            // Only a lowercase first character is titlecased, using the default locale. Any other
            // first character is kept unchanged.
            append(this@capitalize[0].let { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it })
            append(this@capitalize.substring(1))
        }.toString()
    }
}

fun CharSequence?.contains(char: Char): Boolean {
    // Explicit ignoreCase selects kotlin.text's contains instead of this function
    return !this.isNullOrEmpty() && this.contains(char, ignoreCase = false)
}
