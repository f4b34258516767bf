package com.criteo.publisher.n0

/** Same as Kotlin '?:' operator, but adapted for nullable inputs in Java */
internal object NullSafety {

  @JvmStatic
  fun <T : Any> firstNonNull(t1: T?, t2: T?): T? = t1 ?: t2
}
