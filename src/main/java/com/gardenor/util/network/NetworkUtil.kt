/*
 * Sends fire-and-forget GET requests through one lazily built OkHttp client and logs failures with
 * Timber instead of returning them. The collection overloads call the single-URL version once per
 * element.
 */
@file:JvmName("NetworkUtil")

package com.gardenor.util.network

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.TimeUnit

private const val TAG = "NetworkUtil"

/**
 * Built on first use and then shared, with 15-second read and connect timeouts.
 */
val okHttpClient: OkHttpClient by lazy {
    OkHttpClient.Builder()
        .readTimeout(15, TimeUnit.SECONDS)
        .connectTimeout(15, TimeUnit.SECONDS)
        .build()
}

fun hit(url: String?) {
    if (url.isNullOrEmpty()) return

    try {
        okHttpClient.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
            // use closes the response, and unsuccessful status codes are only logged.
            override fun onResponse(call: Call, response: Response) = response.use {
                if (!response.isSuccessful) {
                    Timber.tag(TAG).e("Error while hitting url $url, message ${response.message}")
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                Timber.tag(TAG).e(e, "Error while hitting url $url")
            }
        })
    } catch (illegalArgumentException: IllegalArgumentException) {
        // Request building throws this for a malformed URL, so bad input is logged instead of
        // crashing the caller.
        Timber.tag(TAG).e(illegalArgumentException, "Error while building url $url")
    }
}

fun hit(vararg urls: String) {
    for (url in urls) {
        // The cast selects the nullable single-URL overload.
        hit(url as String?)
    }
}

fun hit(urls: Iterable<String>?) {
    urls?.forEach {
        hit(it as String?)
    }
}
