/*
 * Encodes a Kotlin Pair as a two-field structure and hands each half to the serializer it was
 * given. serialize writes element 0 and then element 1. deserialize reads both in order when the
 * format allows it. Otherwise it loops over element indexes until DECODE_DONE and fails on an
 * unknown index or a missing element.
 */
package com.gardenor.analytics.logging

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class PairSerializer<A, B>(
        private val firstSerializer: KSerializer<A>,
        private val secondSerializer: KSerializer<B>
) : KSerializer<Pair<A, B>> {

    /**
     * The names "index" and "value" become the field names in the output, such as
     * {"index":…,"value":…} in JSON, and their positions 0 and 1 must match the indexes used
     * below.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Pair") {
        element("index", firstSerializer.descriptor)
        element("value", secondSerializer.descriptor)
    }

    override fun serialize(encoder: Encoder, value: Pair<A, B>) {
        encoder.beginStructure(descriptor).run {
            encodeSerializableElement(descriptor, 0, firstSerializer, value.first)
            encodeSerializableElement(descriptor, 1, secondSerializer, value.second)
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): Pair<A, B> = decoder.beginStructure(descriptor).run {
        // Formats that report sequential decoding skip the index loop.
        if (decodeSequentially()) {
            return Pair(
                    decodeSerializableElement(descriptor, 0, firstSerializer),
                    decodeSerializableElement(descriptor, 1, secondSerializer)
            )
        }

        // NULL marks an element that has not been decoded yet
        var index: Any? = NULL
        var value: Any? = NULL
        while (true) {
            // Elements may arrive in any order, and a repeated index overwrites the earlier value.
            when (val i = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> index = decodeSerializableElement(descriptor, 0, firstSerializer)
                1 -> value = decodeSerializableElement(descriptor, 1, secondSerializer)
                else -> throw SerializationException("Invalid index : $i")
            }
        }
        endStructure(descriptor)

        // Comparing with a sentinel rather than null keeps a decoded null element apart from an
        // absent one, so Pair(null, x) can be read back when A is nullable.
        if (index == NULL) throw SerializationException("Element 'index' is missing")
        if (value == NULL) throw SerializationException("Element 'value' is missing")
        // These casts are unchecked, so the types rely on what firstSerializer and
        // secondSerializer returned.
        return Pair(index as A, value as B)
    }
}
