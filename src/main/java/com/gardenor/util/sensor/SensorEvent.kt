/*
 * Sealed hierarchy of immutable sensor callback values: Changed snapshots one reading with its
 * sensor, accuracy, timestamp and values, while Accuracy reports an accuracy change for a sensor.
 */
package com.gardenor.util.sensor

import android.hardware.Sensor

sealed class SensorEvent {
    data class Changed(
        val sensor: Sensor,
        val accuracy: Int,
        val timestamp: Long,
        val values: FloatArray
    ) : SensorEvent() {
        /**
         * Copies the values array so this snapshot does not share the array held by the framework
         * event.
         */
        constructor(event: android.hardware.SensorEvent) : this(
            event.sensor,
            event.accuracy,
            event.timestamp,
            event.values.copyOf()
        )

        // Compares the values array by content instead of by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Changed

            if (sensor != other.sensor) return false
            if (accuracy != other.accuracy) return false
            if (timestamp != other.timestamp) return false
            // Element-wise comparison, so two readings with identical numbers are equal even when
            // their arrays are distinct objects.
            if (!values.contentEquals(other.values)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sensor.hashCode()
            result = 31 * result + accuracy
            result = 31 * result + timestamp.hashCode()
            // Uses the array's content hash, matching equals, so equal readings hash alike.
            result = 31 * result + values.contentHashCode()
            return result
        }
    }

    /**
     * Has no timestamp, so two reports with the same sensor and accuracy compare equal.
     */
    data class Accuracy(
        val sensor: Sensor,
        val accuracy: Int
    ) : SensorEvent()
}
