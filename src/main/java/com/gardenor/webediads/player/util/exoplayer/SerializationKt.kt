/*
 * Converts JSON trees in both directions between kotlinx.serialization elements and org.json
 * JSONObject/JSONArray. Each direction walks objects and arrays recursively and maps every leaf
 * through a primitive converter. JsonNull and JSONObject.NULL are mapped onto each other, so null
 * values survive both trips. toBaseObject produces the org.json form used for Cast custom data,
 * and toKotlinJsonObject goes the other way.
 */
package com.gardenor.webediads.player.util.exoplayer

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A non-string primitive is tried as boolean, then int, float, double and long, and the first that
 * parses wins. For example, 42 becomes an Int and 1.5 becomes a Float. A value that matches none
 * of these yields null.
 */
private fun JsonPrimitive.toBasePrimitive(): Any? {
    return if (this is JsonNull) {
        JSONObject.NULL
    } else when {
        isString -> content
        booleanOrNull != null -> booleanOrNull
        intOrNull != null -> intOrNull
        floatOrNull != null -> floatOrNull
        doubleOrNull != null -> doubleOrNull
        longOrNull != null -> longOrNull
        else -> null
    }
}

/**
 * keys() is called on every iterator() call, so this sequence can be walked more than once.
 */
private fun JSONObject.keysSequence() : Sequence<String> = object : Sequence<String> {
    override fun iterator(): Iterator<String> = keys()
}

private fun JSONObject.entries() : Sequence<Pair<String, Any?>> {
    return keysSequence().map {
        // Every key comes from keys(), so get finds it. A stored null comes back as
        // JSONObject.NULL.
        it to get(it)
    }
}

fun JsonObject.toBaseObject() : JSONObject {
    return JSONObject().apply {
        // A JsonObject holds only these three element kinds, so every entry is copied.
        for ((key, value) in this@toBaseObject) {
            when (value) {
                is JsonObject -> {
                    put(key, value.toBaseObject())
                }
                is JsonArray -> {
                    put(key, value.toBaseArray())
                }
                is JsonPrimitive -> {
                    put(key, value.toBasePrimitive())
                }
            }
        }
    }
}

private fun JsonArray.toBaseArray() : JSONArray {
    return JSONArray().apply {
        this@toBaseArray.forEach {
            when (it) {
                is JsonObject -> {
                    put(it.toBaseObject())
                }
                is JsonArray -> {
                    put(it.toBaseArray())
                }
                is JsonPrimitive -> {
                    put(it.toBasePrimitive())
                }
            }
        }
    }
}

/**
 * Makes JSONArray usable in a for loop, as toKotlinJsonArray does. An element that get cannot read
 * comes out as null instead of throwing.
 */
private operator fun JSONArray.iterator(): Iterator<Any?> = object : Iterator<Any?> {
    private var index = 0
    override fun hasNext(): Boolean {
        return index < length()
    }

    override fun next(): Any? {
        if (index >= length()) throw NoSuchElementException()

        // The index moves forward even when get throws, so a bad element never stops the walk.
        return try {
            get(index++)
        } catch (ignored: JSONException) {
            null
        }
    }

}

fun JSONObject.toKotlinJsonObject() : JsonObject {
    return buildJsonObject {
        for ((key, value) in entries()) {
            when (value) {
                is JSONObject -> {
                    put(key, value.toKotlinJsonObject())
                }
                is JSONArray -> {
                    put(key, value.toKotlinJsonArray())
                }
                else -> {
                    // Strings, booleans, numbers and nulls pass, and any other value type makes
                    // the conversion throw IllegalArgumentException.
                    put(key, value.toKotlinJsonPrimitive())
                }
            }
        }
    }
}

private fun JSONArray.toKotlinJsonArray() : JsonArray {
    return buildJsonArray {
        for (element in this@toKotlinJsonArray) {
            when (element) {
                is JSONObject -> add(element.toKotlinJsonObject())
                is JSONArray -> add(element.toKotlinJsonArray())
                else -> add(element.toKotlinJsonPrimitive())
            }
        }
    }
}

private fun Any?.toKotlinJsonPrimitive() : JsonPrimitive {
    return when (this) {
        // Both a Kotlin null and the org.json null marker become JsonNull.
        null, JSONObject.NULL -> JsonNull
        is String -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        is Number -> JsonPrimitive(this)
        else -> throw IllegalArgumentException(
            "Wrong element in JSON"
        )
    }
}
