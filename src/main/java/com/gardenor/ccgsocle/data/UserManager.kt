/*
 * Logs a user in by email in two steps. An OkHttp call first fetches a token, then an observable
 * request loads the user record and stores the credentials. A token failure, a token parsing error
 * and the user request's ultimately callback each call notifyLoginDone with the afterRegister
 * flag. Logout asks CCGApi for a token again.
 */
package com.gardenor.ccgsocle.data

import com.gardenor.local_sdk.api.classic.ccg.CCGApi
import com.gardenor.local_sdk.api.classic.ccg.CCGObservable
import com.gardenor.local_sdk.model.`object`.Credentials
import com.bratadex.model.IApiResultUser
import com.bratadex.rx.subscriber.BaseSubscriber
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException

object UserManager : BaseUserManager() {

    override fun connectWithEmail(
        email: String,
        password: String,
        provider: Int,
        afterRegister: Boolean
    ) {
        // A new client is built on every login, with BASIC logging, which logs request and
        // response lines without headers or bodies.
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        val client = OkHttpClient.Builder().addInterceptor(interceptor).build()

        //First -> get token
        val credentials = Credentials(email, password, provider)
        val request = CCGApi.createTokenRequestWith(credentials)
        // enqueue runs the call asynchronously, so the callbacks below arrive on an OkHttp thread
        // rather than the caller's.
        client.newCall(request!!).enqueue(object : Callback {
            override fun onFailure(
                request: Call,
                e: IOException
            ) {
                notifyLoginDone(afterRegister)
            }

            override fun onResponse(
                call: Call,
                response: Response
            ) {
                try {
                    // The token is set on CCGApi before requestUser runs. If parsing throws, no
                    // cookies are cleared, no user request is made and the login simply ends.
                    CCGApi.token = CCGApi.parseTokenResponse(response)
                    removeWebViewCookies()
                    requestUser(credentials, afterRegister)
                } catch (e: Exception) {
                    notifyLoginDone(afterRegister)
                }

            }
        })
    }

    fun requestUser(
        credentials: Credentials,
        afterRegister: Boolean
    ) {
        //Second -> get user information
        CCGObservable.get().user.subscribe(object : BaseSubscriber<IApiResultUser>() {
            override fun onFailure(e: Throwable) {
                // On failure the error is only printed, so user and the stored credentials stay as
                // they were.
                e.printStackTrace()
            }

            override fun next(result: IApiResultUser) {
                user = result.feed.user
                storeCredentials(credentials)
            }

            // Completion is reported from this callback, not from next or onFailure.
            override fun ultimately() {
                super.ultimately()
                notifyLoginDone(afterRegister)
            }
        })
    }

    override fun doOnLogout() {
        // The context and this manager are handed to CCGApi for the new token request.
        CCGApi.requestToken(mContext, this)
    }
}
