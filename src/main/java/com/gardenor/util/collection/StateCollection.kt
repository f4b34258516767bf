/*
 * Contract for a holder that can refresh, replace and snapshot a value of type C.
 */
package com.gardenor.util.collection

interface StateCollection<C> {
    fun refresh()
    fun replace(value: C)
    fun snapshot(): C
}
