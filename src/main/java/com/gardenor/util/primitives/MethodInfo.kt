/*
 * Identifies a method by class, name and parameter types, with equality and hashing that look at
 * the parameter array's elements.
 */
package com.gardenor.util.primitives

internal data class MethodInfo(val clazz: Class<*>, val methodName: String, val methodParameters: Array<out Class<*>>) {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MethodInfo

        if (clazz != other.clazz) return false
        if (methodName != other.methodName) return false
        if (!methodParameters.contentEquals(other.methodParameters)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clazz.hashCode()
        result = 31 * result + methodName.hashCode()
        // contentHashCode matches contentEquals, so two instances built from separate but equal
        // parameter arrays hash alike and work as hash keys.
        result = 31 * result + methodParameters.contentHashCode()
        return result
    }
}
