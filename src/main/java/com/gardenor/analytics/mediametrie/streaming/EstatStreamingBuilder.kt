/*
 * Wraps one Estat streaming tagger for a media session. The tagger is created in the constructor
 * and may be null if a Play services module fails to load; every forwarding method then does
 * nothing. notifyPlay, notifyPause and notifyStop share lastEventType to drop repeats of the same
 * event before reaching notifyEvent. notifyEvent sends the event only when analytics is enabled.
 * Setters, level variables and activity lifecycle calls pass straight through to the tagger.
 */
package com.gardenor.analytics.mediametrie.streaming

import com.google.android.gms.dynamite.DynamiteModule
import com.gardenor.analytics.TagConfig
import com.gardenor.analytics.isEstatAnalyticsEnabled
import com.gardenor.analytics.logging.log
import fr.mediametrie.mesure.library.android.Estat
import fr.mediametrie.mesure.library.android.EstatStreamingTagger
import fr.mediametrie.mesure.library.android.EstatStreamingTagger.StreamingEvent

class EstatStreamingBuilder constructor(
        serial: String,
        level1: String? = "Unknown",
        volume: Int = 100,
        level2: String? = null,
        length: Int,
        streamingType: EstatStreamingTagger.StreamingType = EstatStreamingTagger.StreamingType.REPLAY,
        positionCallback: EstatStreamingTagger.PositionCallback,
        config: EstatStreamingTagger.StreamingConfig? = null,
        consentType: EstatStreamingTagger.ConsentType? = null
) {

    constructor(
            serial: String,
            length: Int,
            positionCallback: EstatStreamingTagger.PositionCallback
    ) : this(serial, "Unknown", 100, null, length, EstatStreamingTagger.StreamingType.REPLAY, positionCallback, null, null)

    constructor(
            serial: String,
            level1: String?,
            length: Int,
            positionCallback: EstatStreamingTagger.PositionCallback
    ) : this(serial, level1, 100, null, length, EstatStreamingTagger.StreamingType.REPLAY, positionCallback, null, null)

    constructor(
            serial: String,
            level1: String?,
            volume: Int,
            length: Int,
            positionCallback: EstatStreamingTagger.PositionCallback
    ) : this(serial, level1, volume, null, length, EstatStreamingTagger.StreamingType.REPLAY, positionCallback, null, null)

    constructor(
            serial: String,
            level1: String?,
            volume: Int,
            level2: String?,
            length: Int,
            positionCallback: EstatStreamingTagger.PositionCallback
    ) : this(serial, level1, volume, level2, length, EstatStreamingTagger.StreamingType.REPLAY, positionCallback, null, null)

    constructor(
            serial: String,
            level1: String?,
            volume: Int,
            level2: String?,
            length: Int,
            streamingType: EstatStreamingTagger.StreamingType,
            positionCallback: EstatStreamingTagger.PositionCallback
    ) : this(serial, level1, volume, level2, length, streamingType, positionCallback, null, null)

    constructor(
            serial: String,
            level1: String?,
            volume: Int,
            level2: String?,
            length: Int,
            streamingType: EstatStreamingTagger.StreamingType,
            positionCallback: EstatStreamingTagger.PositionCallback,
            config: EstatStreamingTagger.StreamingConfig?
    ) : this(serial, level1, volume, level2, length, streamingType, positionCallback, config, null)

    /**
     * Null whenever the tagger could not be created.
     */
    val mediaName
        get() = streaming?.mediaName

    private enum class EventType { PLAY, PAUSE, STOP }

    /**
     * Records the last event passed on by the notify methods. It is updated even when analytics is
     * disabled or the tagger is null, because the repeat check does not depend on what notifyEvent
     * actually sent.
     */
    private var lastEventType: EventType? = null

    // Stays null when the Play services module cannot be loaded; tagging is then skipped.
    private val streaming =
            try {
                // Runs during construction after lastEventType is initialised, so the tagger
                // exists before any method can be called.
                Estat.getStreaming(
                    serial,
                    level1,
                    volume,
                    level2,
                    length,
                    streamingType,
                    positionCallback,
                    config,
                    consentType
                )
            } catch (e: java.lang.RuntimeException) {
                // Only a RuntimeException whose direct cause is DynamiteModule.LoadingException is
                // absorbed. Any other RuntimeException, or one with a different cause, propagates
                // out of the constructor.
                if (e.cause is DynamiteModule.LoadingException) null else throw e
            }

    private companion object {
        private const val TAG = "EstatStreamingBuilder"
    }


    /**
     * Calling this directly bypasses the repeat check in notifyPlay, notifyPause and notifyStop
     * and does not update lastEventType.
     */
    @JvmOverloads
    fun notifyEvent(streamingEvent: StreamingEvent, position: Int = 0) {
        if (isEstatAnalyticsEnabled) {
            // A position of 0 or less selects the overload without a position. For example,
            // position 0 or -5 sends the event alone, while 42 sends the event with 42.
            if (position <= 0) streaming?.notifyEvent(streamingEvent)
            else streaming?.notifyEvent(streamingEvent, position)
        }

        // Logs whenever TagConfig.DEBUG is set, including when analytics is disabled and nothing
        // was sent.
        if (TagConfig.DEBUG) streaming?.log(streamingEvent, position)
    }

    /**
     * Returns this so calls can be chained. Any index outside 1 to 11 is ignored without error.
     */
    fun setVariable(index: Int, value: String?): EstatStreamingBuilder = this.apply {
        when (index) {
            1 -> streaming?.setNewLevel1(value)
            2 -> streaming?.setNewLevel2(value)
            3 -> streaming?.setNewLevel3(value)
            4 -> streaming?.setNewLevel4(value)
            5 -> streaming?.setNewLevel5(value)
            6 -> streaming?.setNewLevel6(value)
            7 -> streaming?.setNewLevel7(value)
            8 -> streaming?.setNewLevel8(value)
            9 -> streaming?.setNewLevel9(value)
            10 -> streaming?.setNewLevel10(value)
            11 -> streaming?.setNewLevel11(value)
        }
    }

    fun setMediaVolume(volume:Int) {
        streaming?.mediaVolume = volume
    }

    fun setMediaLength(length:Int) {
        streaming?.mediaLength = length
    }

    fun setNetMeasurement(measurement:String) {
        streaming?.setNetMeasurement(measurement)
    }

    @JvmOverloads
    fun notifyPlay(position: Int = 0) {
        // Skips only an immediate repeat. For example, PLAY, PLAY, PAUSE, PLAY sends three events,
        // because the second PLAY is dropped.
        if (lastEventType == EventType.PLAY) return
        notifyEvent(StreamingEvent.PLAY, position)
        lastEventType = EventType.PLAY
    }

    @JvmOverloads
    fun notifyPause(position: Int = 0) {
        // Same repeat check as notifyPlay. A pause after a stop is still sent, since only the last
        // event type is compared.
        if (lastEventType == EventType.PAUSE) return
        notifyEvent(StreamingEvent.PAUSE, position)
        lastEventType = EventType.PAUSE
    }

    @JvmOverloads
    fun notifyStop(position: Int = 0) {
        // A stop directly after another stop is dropped. After any other event, or as the first
        // event, the stop is sent.
        if (lastEventType == EventType.STOP) return
        notifyEvent(StreamingEvent.STOP, position)
        lastEventType = EventType.STOP
    }

    fun disable() {
        streaming?.disable()
    }

    fun snooze() {
        streaming?.snooze()
    }

    fun wakeup() {
        streaming?.wakeup()
    }

    /**
     * The activity lifecycle calls are forwarded unchanged. They do not touch lastEventType or the
     * analytics-enabled check.
     */
    fun onActivityPause() {
        streaming?.onActivityPause()
    }

    fun onActivityResume() {
        streaming?.onActivityResume()
    }
}
