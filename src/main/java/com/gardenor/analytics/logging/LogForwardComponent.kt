package com.gardenor.analytics.logging

import android.content.Context
import com.gardenor.analytics.components.LoggingComponent
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Forwards each logged hit, as JSON, to a debug server once its address is set with
 * [Logging.setHost]; without an address nothing is sent.
 */
class LogForwardComponent : LoggingComponent {

    override val name: String = NAME

    internal lateinit var context: Context
        private set

    internal var host: HttpUrl? = null

    /**
     * Cleared after a failed send, so a missing server is reported once, not for every hit.
     */
    internal var isErrorLogged: Boolean = true

    private val client by lazy { OkHttpClient() }

    override fun init(context: Context) {
        this.context = context.applicationContext
    }

    override fun log(hit: Hit) {
        // With no host set, the hit is dropped, not queued.
        val url = host ?: return
        // Sent as a one-element JSON array, so there is one request per hit.
        val body = Json.encodeToString(ListSerializer(Hit.serializer()), listOf(hit))
            .toRequestBody(JSON)
        // Enqueued, so the send runs off the caller's thread and the callbacks come on OkHttp's
        // threads.
        client.newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (isErrorLogged) {
                    isErrorLogged = false
                    android.util.Log.w(NAME, "Hits could not be forwarded to $url", e)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Any response, even an HTTP error status, lets the next failure be warned about
                // again.
                isErrorLogged = true
                // Closed to release the connection, since the body is never read.
                response.close()
            }
        })
    }

    companion object {
        const val NAME = "LogForward"
        private val JSON = "application/json".toMediaType()
    }
}
