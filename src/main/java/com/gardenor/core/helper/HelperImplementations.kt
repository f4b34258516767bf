/*
 * Registry that maps a base type either to a class to construct later or to a ready instance. A
 * subclass fills it through the protected addImplementation overloads, and HelperProvider loads
 * that subclass reflectively by IMPLEMENTATION_CLASS_NAME and reads entries through get.
 */
package com.gardenor.core.helper

abstract class HelperImplementations {

    private val implementations = mutableMapOf<Class<*>, Implementation>()

    // Call only from implementations interfaces
    protected fun <B: Any, I: B> addImplementation(baseClass: Class<B>, implClass: Class<I>) {
        // Registering the same base class again replaces the earlier entry.
        implementations[baseClass] = Implementation.Class(implClass)
    }

    // Call only from implementations interfaces
    protected inline fun <reified B: Any, reified I: B> addImplementation() {
        addImplementation(B::class.java, I::class.java)
    }

    // Call only from implementations interfaces
    protected fun <B: Any, I: B> addImplementation(baseClass: Class<B>, objectInstance: I) {
        implementations[baseClass] = Implementation.Instance(objectInstance)
    }

    // Call only from implementations interfaces
    protected inline fun <reified B: Any, I: B> addImplementation(objectInstance: I) {
        addImplementation(B::class.java, objectInstance)
    }

    operator fun get(baseClass: Class<*>): Implementation? {
        return implementations[baseClass]
    }

    sealed interface Implementation {
        data class Class(val implClass: java.lang.Class<*>): Implementation
        data class Instance(val instance: Any): Implementation
    }

    companion object {
        /**
         * The subclass must have exactly this fully qualified name and a no-argument constructor,
         * since the provider loads it with Class.forName and newInstance.
         */
        val IMPLEMENTATION_CLASS_NAME = HelperImplementations::class.java.name + "Impl"
    }
}
