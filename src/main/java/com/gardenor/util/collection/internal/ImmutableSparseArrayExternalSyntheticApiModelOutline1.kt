/*
 * Declares an empty class; it holds no state and defines no behavior.
 */
package com.gardenor.util.collection.internal

class ImmutableSparseArrayExternalSyntheticApiModelOutline1 {
}
