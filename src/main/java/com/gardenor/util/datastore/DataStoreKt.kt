/*
 * Extension helpers for a Preferences DataStore: readers map the data flow to one key's value, and
 * every Preferences writer runs through edit, so each change is applied as one transaction. The
 * set helpers and the key-and-value update reuse the block-based update.
 */
package com.gardenor.util.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

fun <T> DataStore<Preferences>.get(
    key: Preferences.Key<T>
) = data.map { it[key] }

fun <T> DataStore<Preferences>.get(
    key: Preferences.Key<T>,
    defaultValue: T
) = data.map { it[key] ?: defaultValue }


/**
 * Only the first emission is read; an empty flow or an absent key both give null, so either falls
 * back to defaultValue.
 */
suspend fun <T> DataStore<Preferences>.getValue(
    key: Preferences.Key<T>,
    defaultValue: T
) = get(key).firstOrNull() ?: defaultValue

suspend fun DataStore<Preferences>.addToSet(
    key: Preferences.Key<Set<String>>,
    value: String
) {
    // For example, {"a"} plus "b" becomes {"a","b"}, and an absent key starts as a one-element
    // set.
    update { preferences ->
        preferences[key] =  preferences[key]?.plus(value) ?: setOf(value)
    }
}

suspend fun DataStore<Preferences>.removeFromSet(
    key: Preferences.Key<Set<String>>,
    value: String
) {
    // Removing from an absent key stores an empty set instead of leaving the key absent.
    update { preferences ->
        preferences[key] =  preferences[key]?.minus(value) ?: emptySet()
    }
}

suspend fun <T> DataStore<Preferences>.update(
    key: Preferences.Key<T>,
    value: T
) {
    update { preferences ->
        preferences[key] = value
    }
}

suspend inline fun DataStore<Preferences>.update(
    crossinline block: suspend (MutablePreferences) -> Unit
) {
    edit { block(it) }
}

suspend inline fun <T> DataStore<Preferences>.update(
    key: Preferences.Key<T>,
    crossinline transform: suspend (T?) -> T
) {
    // transform receives null when the key is absent.
    edit { preferences ->
        preferences[key] = transform(preferences[key])
    }
}

suspend fun <T> DataStore<Preferences>.remove(
    key: Preferences.Key<T>
) {
    edit { preferences ->
        preferences.remove(key)
    }
}


suspend fun <T> DataStore<T>.update(
    value: T
) {
    // The current value is ignored and replaced whole.
    updateData { value }
}

suspend fun DataStore<Preferences>.clear() {
    edit { it.clear() }
}
