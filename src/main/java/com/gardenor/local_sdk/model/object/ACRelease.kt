/*
 * Models a named release whose date arrives from JSON as a nested string, which is parsed into a
 * Date only when asked for.
 */
package com.gardenor.local_sdk.model.`object`

import com.google.gson.annotations.SerializedName
import com.gardenor.local_sdk.utils.ModelDateUtil
import java.util.Date

data class ACRelease (
		@SerializedName("name")
        val name: String,
		@SerializedName("releaseDate")
        val releaseDate: ACReleaseDate
) {

		data class ACReleaseDate (
				@SerializedName("date")
                val date: String)

		fun getReleaseDateInstance(): Date? {
				var date: Date? = null
				/**
				 * Any parse exception is swallowed, so a malformed or unparsable date string
				 * yields null.
				 */
				try {
						date = ModelDateUtil.INSTANCE.formatReturnedByApi.parse(releaseDate.date)
				} catch (e: Exception) {
				}

				return date
		}
}
