/*
 * Puts the given elements ahead of a sequence. The result stays lazy and yields the prepended
 * elements first, then the receiver's.
 */
@file:JvmName("SequenceUtil")

package com.gardenor.util.collection

fun <T> Sequence<T>.prepend(sequence: Sequence<T>) = sequenceOf(sequence, this).flatten()
fun <T> Sequence<T>.prepend(elements: Iterable<T>) = prepend(elements.asSequence())
fun <T> Sequence<T>.prepend(elements: Array<T>) = prepend(elements.asSequence())
fun <T> Sequence<T>.prepend(element: T) = prepend(sequenceOf(element))
