/*
 * Lets Gson read FidelityPoints from either a JSON object or a JSON array, and turns an array into
 * a zero-valued instance.
 */
package com.gardenor.local_sdk.model.utils

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.gardenor.local_sdk.model.`object`.FidelityPoints
import java.lang.reflect.Type

class FidelityPointsDeserializer() : JsonDeserializer<FidelityPoints?> {
    @Throws(JsonSyntaxException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): FidelityPoints {
        // Objects are parsed by a separate Gson instance, so this deserializer is not entered
        // again.
        return when {
            // Array input is not parsed and yields FidelityPoints(0, "") instead of an error.
            json.isJsonArray -> FidelityPoints(0, "")
            json.isJsonArray -> throw NoWhenBranchMatchedException()
            else -> Gson().fromJson(json.asJsonObject, FidelityPoints::class.java)
        }
    }
}
