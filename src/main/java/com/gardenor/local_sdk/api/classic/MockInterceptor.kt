/*
 * OkHttp interceptor that throws IllegalAccessError on every request instead of proceeding down
 * the chain.
 */
package com.gardenor.local_sdk.api.classic

import okhttp3.Interceptor
import okhttp3.Response

class MockInterceptor : Interceptor
{
    override fun intercept(chain: Interceptor.Chain): Response {
        throw IllegalAccessError("MockInterceptor is only meant for DEBUG mode")
    }
}
