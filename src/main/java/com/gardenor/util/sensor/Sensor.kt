package com.gardenor.util.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.core.content.getSystemService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Retrieve a flow of sensor events.
 * @param sensorType type of sensor to listen to
 * @param rate delay between two events
 * @return null if not supported
 */
fun Context.getSensorFlow(sensorType: Int, rate: Int = SensorManager.SENSOR_DELAY_NORMAL): Flow<SensorEvent>? {
    // Returns null, not an empty flow, when the manager or sensor is missing, so callers must
    // check before collecting.
    val sensorManager = getSystemService<SensorManager>() ?: return null
    val sensor = sensorManager.getDefaultSensor(sensorType) ?: return null
    // The flow is cold: the listener is registered once per collector, only when collection
    // starts.
    return callbackFlow {
        val eventListener = object : SensorEventListener {
            override fun onSensorChanged(event: android.hardware.SensorEvent?) {
                // trySend does not suspend; if the channel cannot take the event right now, this
                // event is dropped.
                event?.run { trySend(SensorEvent.Changed(this)) }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                sensor?.run { trySend(SensorEvent.Accuracy(this, accuracy)) }
            }
        }
        sensorManager.registerListener(eventListener, sensor, rate)
        // Keeps the listener registered until the collector cancels, then unregisters it so the
        // sensor stops reporting.
        awaitClose { sensorManager.unregisterListener(eventListener) }
    }
}

/**
 * Check if a sensor type is available on the device
 *
 * @return Boolean
 */
fun Context.isSensorAvailable(sensorType: Int): Boolean {
    return getSystemService<SensorManager>()?.getDefaultSensor(sensorType) != null
}
