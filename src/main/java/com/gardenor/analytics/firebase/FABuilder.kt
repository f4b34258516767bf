/*
 * Gathers analytics parameters into a single Bundle per builder through chainable typed setters.
 * Each setter returns the concrete subclass, so calls keep their type. Each subclass decides in
 * tag() how that bundle is sent.
 */
package com.gardenor.analytics.firebase

import android.os.Bundle

sealed class FABuilder<B : FABuilder<B>> {

    val params: Bundle = Bundle()

    fun param(key: String, value: String): B {
        params.putString(key, value)
        // The cast holds because each subclass passes itself as B. Writing a key a second time
        // replaces its earlier value.
        return this as B
    }

    fun param(key: String, value: Int): B {
        params.putInt(key, value)
        return this as B
    }

    fun param(key: String, value: Float): B {
        params.putFloat(key, value)
        return this as B
    }

    fun param(key: String, value: Double): B {
        params.putDouble(key, value)
        return this as B
    }

    fun param(key: String, value: Boolean): B {
        params.putBoolean(key, value)
        return this as B
    }

    fun param(bundle: Bundle): B {
        params.putAll(bundle)
        return this as B
    }

    abstract fun tag()
}
