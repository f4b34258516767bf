/*
 * Filters localities by a text query, matching substrings without regard to case. Agglomerations
 * match through their theaters' names. Other entries match on their own name or, failing that, on
 * their city as a theater.
 */
package com.gardenor.ccgsocle.utils

import android.text.TextUtils

import com.bratadex.model.interfaces.IAgglomeration
import com.bratadex.model.interfaces.ILocality
import com.bratadex.model.interfaces.ITheater

class LocalitySearchHelper {
    companion object {
        @JvmStatic
        fun findLocalityWithText(query: String, list: List<ILocality>?): List<ILocality>? {
            if (list == null)
                return null
            val results = mutableListOf<ILocality>()
            for(locality in list) {
                val contains =
                    if (locality is IAgglomeration) {
                        val theaters = locality.theaters.filter {
                            matchQuery(it.name, query)
                        }
                        !theaters.isNullOrEmpty()
                    }
                    else if (!matchQuery(locality.name, query)) {
                        // Entries that are not agglomerations are taken to be theaters here; the
                        // cast throws otherwise.
                        val theater = locality as ITheater
                        matchQuery(theater.city, query)
                    }
                    else true

                if (contains)
                    results.add(locality)
            }
            return results
        }

        @JvmStatic
        fun matchQuery(name: String, query: String): Boolean {
            // An empty query matches any name; otherwise, for example, the query "PAR" matches the
            // name "Paris".
            return TextUtils.isEmpty(query) || name.lowercase().contains(query.lowercase())
        }
    }
}
