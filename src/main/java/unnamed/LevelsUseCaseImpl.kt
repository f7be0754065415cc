/*
 * Turns a device's surround speaker configuration into an ordered, labelled list of speaker levels
 * and pushes a new list on each speaker update. It also reads, writes and resets levels and
 * switches test tones. Each method looks up the device by index and its surroundSpeakerConfig, and
 * returns null, 0 or false when either is missing. Speaker ids are ordinals of Speaker.entries.
 * Reads subtract half the maximum level and setLevel adds it back, so the two directions must
 * change together.
 */
package unnamed

import com.velrelor.aios.aci.Group
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability.Speaker
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

internal class LevelsUseCaseImpl(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : SubwooferLevelUseCase {

    companion object {
        /**
         * Sets which speakers can be reported and in what order; any speaker missing from this
         * list never appears.
         */
        private val speaker = listOf(
            Speaker.SPKR_FRONT_LEFT,
            Speaker.SPKR_CENTER,
            Speaker.SPKR_FRONT_RIGHT,
            Speaker.SPKR_REAR_LEFT,
            Speaker.SPKR_REAR_RIGHT,
            Speaker.SPKR_SUBWOOFER,
            Speaker.SPKR_SUBWOOFER_2
        )
    }

    /**
     * Returns null when the device or its speaker config is absent. A speaker is left out when it
     * is not adjustable, when it is a soundbar's front right or center, or when a parent group
     * exists and does not include that speaker's channel; the soundbar front left entry skips only
     * the group check.
     */
    private fun buildLevels(deviceId: Int): SpeakerLevels? {
        val device = DeviceLookup.findDeviceByIndex(deviceId) ?: return null
        val name = device.modelName
        val group: Group? = DeviceLookup.findDeviceById(device.parentId)?.group
        val speakerSet = device.surroundSpeakerConfig ?: return null

        val items = ArrayList<LevelInfo>()
        // When a second subwoofer is adjustable, both subwoofers are labelled as numbered speakers
        // 1 and 2 instead of the plain subwoofer name.
        val hasExtra = speakerSet.isAdjustable(Speaker.SPKR_SUBWOOFER_2)

        speaker.forEach { position ->
            // On a soundbar the front left entry stands for the whole bar
            val soundbarFrontLeft = device.isSoundbar && position == Speaker.SPKR_FRONT_LEFT
            when {
                !speakerSet.isAdjustable(position) -> {
                    Logger4.info("LevelsUseCaseImpl", "exclude $position as not adjustable")
                    return@forEach
                }
                device.isSoundbar && listOf(Speaker.SPKR_FRONT_RIGHT, Speaker.SPKR_CENTER).contains(position) -> return@forEach
                // No membership filtering happens when the parent device or its group cannot be
                // found.
                group != null && !GroupSpeakers.isMember(group, GroupSpeakers.channelOf(position)) && !soundbarFrontLeft -> {
                    Logger4.info("LevelsUseCaseImpl", "exclude $position as no group member")
                    return@forEach
                }
            }

            val label = when {
                soundbarFrontLeft -> name
                position == Speaker.SPKR_SUBWOOFER -> if (hasExtra)
                    StringResources.format(AppResources.StringIds.SPEAKER_NUMBERED, 1)
                else StringResources.get(AppResources.StringIds.SUBWOOFER)
                position == Speaker.SPKR_SUBWOOFER_2 ->
                    StringResources.format(AppResources.StringIds.SPEAKER_NUMBERED, 2)
                else -> {
                    // Falls back to the unknown-speaker text when there is no resource id and also
                    // when the lookup returns null.
                    val resId = GroupSpeakers.nameResId(position)
                    if (resId != null) {
                        StringResources.get(resId) ?: StringResources.get(AppResources.StringIds.UNKNOWN_SPEAKER)
                    } else {
                        StringResources.get(AppResources.StringIds.UNKNOWN_SPEAKER)
                    }
                }
            }
            // The id is the enum ordinal, the same value getLevel, setLevel and enableTestTone
            // take as speakerId.
            items += LevelInfo(position.ordinal, label!!, centeredLevel(speakerSet, position))
        }

        // Scans all enum entries, not only the listed ones, and reports the first active speaker;
        // returns -1 when none is active.
        val active = Speaker.entries.firstOrNull { speakerSet.isActive(it) }
        return SpeakerLevels(items, active?.ordinal ?: -1)
    }

    /**
     * Example: level 18 with a maximum of 24 gives 18 - 12 = 6. With a maximum of 25, integer
     * division still subtracts 12.
     */
    private fun centeredLevel(speakerSet: SpeakerSet, speaker: Speaker): Int {
        return speakerSet.getLevel(speaker) - speakerSet.getMaxLevel(speaker) / 2
    }

    /**
     * Sends the current list at once and a new list after each update for this device. When
     * buildLevels returns null nothing is sent, but the flow stays open until the collector
     * cancels, which removes the listener.
     */
    override fun observeLevels(deviceId: Int): Flow<Result<SpeakerLevels>> = callbackFlow<Result.Success<SpeakerLevels>> {
        val listener = SpeakerUpdateListener(deviceId, this)
        // The listener is registered before the first list is built, so an update that arrives
        // during buildLevels still triggers a send.
        SpeakerSet.addListener(listener)
        buildLevels(deviceId)?.let { trySend(Result.Success(it)) }
        awaitClose { SpeakerSet.removeListener(listener) }
    }.flowOn(dispatcher)

    override fun resetLevels(deviceId: Int): Boolean {
        val device = DeviceLookup.findDeviceByIndex(deviceId)
        val speakerSet = device?.surroundSpeakerConfig
        if (speakerSet == null) {
            return false
        }
        val result = speakerSet.reset()
        Logger4.info("LevelsUseCaseImpl", "reset(deviceId=$deviceId)=$result")
        // Any status code at or above OK counts as success.
        return result >= Status.Result.OK.code
    }

    override fun getLevel(deviceId: Int, speakerId: Int): Int {
        if ((speakerId < 0) || (speakerId >= Speaker.entries.size)) {
            Logger4.info(
                "LevelsUseCaseImpl",
                "getLevel(deviceId=$deviceId) error: speaker id=$speakerId is not in range"
            )
            return 0
        }
        val device = DeviceLookup.findDeviceByIndex(deviceId)
        val speakerSet = device?.surroundSpeakerConfig
        if (speakerSet == null) {
            return 0
        }
        val speaker: Speaker = Speaker.entries[speakerId]
        val level: Int = centeredLevel(speakerSet, speaker)
        Logger4.info("LevelsUseCaseImpl", "getLevel(deviceId=$deviceId, speaker=$speaker)=$level")
        return level
    }

    override fun getLevelStep(deviceId: Int, speakerId: Int): Int {
        val device = DeviceLookup.findDeviceByIndex(deviceId)
        val speakerSet = device?.surroundSpeakerConfig
        if (speakerSet == null) {
            return 24
        }
        // Returns the speaker's maximum level, the value centeredLevel halves. speakerId is not
        // range-checked here; setLevel checks it before calling.
        return speakerSet.getMaxLevel(Speaker.entries[speakerId])
    }

    override fun enableTestTone(
        deviceId: Int,
        speakerId: Int,
        enable: Boolean
    ): Boolean {
        if ((speakerId < 0) || (speakerId >= Speaker.entries.size)) {
            Logger4.info(
                "LevelsUseCaseImpl",
                "enableTestTone(deviceId=$deviceId) error: speaker id=$speakerId is not in range"
            )
            return false
        }
        val device = DeviceLookup.findDeviceByIndex(deviceId)
        val speakerSet = device?.surroundSpeakerConfig
        if (speakerSet == null) {
            return false
        }
        val speaker = Speaker.entries[speakerId]
        val result = speakerSet.enableTestTone(speaker, enable)
        Logger4.info(
            "LevelsUseCaseImpl",
            "enableTestTone(deviceId=$deviceId, speaker=$speaker, enable=$enable)=$result"
        )
        return result >= Status.Result.OK.code
    }

    override fun setLevel(deviceId: Int, speakerId: Int, value: Int): Boolean {
        if ((speakerId < 0) || (speakerId >= Speaker.entries.size)) {
            Logger4.info(
                "LevelsUseCaseImpl",
                "setLevel(deviceId=$deviceId) error: speaker id=$speakerId is not in range"
            )
            return false
        }
        val device = DeviceLookup.findDeviceByIndex(deviceId)
        val speakerSet = device?.surroundSpeakerConfig
        if (speakerSet == null) {
            return false
        }
        val speaker = Speaker.entries[speakerId]
        // Reverses centeredLevel. Example: with a maximum of 24, value -3 becomes -3 + 12 = 9.
        // getLevelStep looks the device up a second time.
        val corrected = value + getLevelStep(deviceId,speakerId) / 2
        val result = speakerSet.setLevel(speaker, corrected)
        Logger4.info(
            "LevelsUseCaseImpl",
            "setLevel(deviceId=$deviceId, speaker=$speaker, value=$value corrected=$corrected)=$result"
        )
        return result >= Status.Result.OK.code
    }

    /**
     * Holds one device id and the flow's producer, so each observeLevels call has its own
     * listener.
     */
    private inner class SpeakerUpdateListener(
        private val deviceId: Int,
        private val producer: ProducerScope<Result.Success<SpeakerLevels>>
    ) : SpeakerSet.Listener {

        override fun matchesDevice(candidate: Int): Boolean = candidate == deviceId

        override fun speakerUpdated(speaker : Speaker) {
            Logger4.info("LevelsUseCaseImpl", "speakerUpdated(speaker=$speaker)")
            // Any speaker change rebuilds the whole list. The result of trySend is ignored, so a
            // list is dropped if the channel is closed or its buffer is full.
            buildLevels(deviceId)?.let { producer.trySend(Result.Success(it)) }
        }
    }
}
