/*
 * Process-wide lookup that hands out helper objects by base class. The first get loads the
 * HelperImplementations subclass named by IMPLEMENTATION_CLASS_NAME and wraps it in one shared
 * provider. getHelper then resolves each base class once. It builds a registered class with the
 * application context, or with no arguments if that fails, or returns a registered instance as is.
 * It caches the result so later calls return the same object. Failures surface as
 * NoProviderException or UnknownHelperException, and the OrNull variants turn them into null.
 */
package com.gardenor.core.helper

import android.content.Context

class HelperProvider private constructor(context: Context, private val implementations: HelperImplementations) {

    companion object {

        @Volatile
        private var instance: HelperProvider? = null

        private fun instantiateProvider(context: Context): HelperProvider {
            try {
                val implCls = Class.forName(HelperImplementations.IMPLEMENTATION_CLASS_NAME)
                val impl = implCls.newInstance() as HelperImplementations
                return HelperProvider(context, impl)
            } catch (e: Exception) {
                // A missing class gives an exception with no cause, while any other failure, such
                // as a failed cast or constructor error, is kept as the cause.
                throw NoProviderException(if (e is ClassNotFoundException) null else e)
            }
        }

        @JvmStatic
        @Throws(NoProviderException::class)
        operator fun get(context: Context): HelperProvider {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside the lock stops two threads from creating separate providers; only the
            // first caller's context is used.
            return instance ?: synchronized(HelperProvider::class.java) {
                instance ?: instantiateProvider(context).also {
                    instance = it
                }
            }
        }

        fun getOrNull(context: Context): HelperProvider? {
            return try {
                get(context)
            } catch (e: NoProviderException) {
                null
            }
        }
    }

    /**
     * Keeps only the application context, so helpers built with it do not hold a shorter-lived
     * context.
     */
    private val appContext = context.applicationContext

    private val cache = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    @Throws(UnknownHelperException::class)
    fun <T> getHelper(baseClass: Class<T>): T =
        try {
            synchronized(cache) {
                cache.getOrPut(baseClass) {
                    // An unregistered class yields null, which falls through to the throw below,
                    // so getOrPut never stores null and a later call retries the lookup.
                    when (val implementation = implementations[baseClass]) {
                        null -> {
                            null
                        }
                        is HelperImplementations.Implementation.Class -> {
                            try {
                                //return first constructor which takes a single Context parameter
                                try {
                                    implementation.implClass.getDeclaredConstructor(Context::class.java).newInstance(appContext)
                                } catch (e: NoSuchMethodException) {
                                    //no constructor takes Context -> use default
                                    implementation.implClass.newInstance()
                                }
                            } catch (e: Exception) {
                                throw UnknownHelperException(baseClass, e)
                            }
                        }
                        is HelperImplementations.Implementation.Instance -> {
                            implementation.instance
                        }
                    } ?: throw UnknownHelperException(baseClass)
                } as T
            }
        } catch (e: ClassCastException) {
            throw UnknownHelperException(baseClass, e)
        }

    fun <T> getHelperOrNull(baseClass: Class<T>): T? =
        try {
            getHelper(baseClass)
        } catch (e: UnknownHelperException) {
            null
        }

    @Throws(UnknownHelperException::class)
    inline fun <reified T : Any> getHelper(): T = getHelper(T::class.java)

    inline fun <reified T : Any> getHelperOrNull(): T? = getHelperOrNull(T::class.java)
}
