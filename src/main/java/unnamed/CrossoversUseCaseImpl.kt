/*
 * Reads and writes one crossover or low-pass frequency for a device, and describes the choices for
 * a settings picker. crossoverClass picks the path. The four low-pass modes (wired, wireless,
 * LFE-optimized, LFE) work on a subwoofer's audio config through findSubwoofer. The crossover
 * modes work on the speaker's channel in the surround speaker config. Every read goes back to the
 * DeviceLookup registry by id, index or name and caches nothing, so key, select and data always
 * reflect the registry at the moment of the call. select reports a failed status on the EventBus,
 * and data gathers availability, default, latency flag and a related device name into
 * CrossoversData.
 */
package unnamed

import com.velrelor.aios.aci.AiosDevice.GroupChannel.GC_SUBWOOFER
import com.velrelor.aios.aci.AiosDevice.GroupChannel.GC_SUBWOOFER_2
import com.velrelor.aios.aci.ConfigDevice.DeviceModel
import com.velrelor.aios.aci.ConfigDevice.DeviceModel.DEVICE_BW_BASS
import com.velrelor.aios.aci.ConfigDevice.DeviceModel.DEVICE_DENON_HOME_AMP
import com.velrelor.aios.aci.ConfigDevice.DeviceModel.DEVICE_HEOS_AMP
import com.velrelor.aios.aci.ConfigDevice.DeviceModel.DEVICE_HEOS_DRIVE
import com.velrelor.aios.aci.ConfigDevice.DeviceModel.DEVICE_HEOS_LINK
import com.velrelor.aios.aci.ConfigDevice.DeviceModel.DEVICE_HEOS_LS_AVR
import com.velrelor.aios.aci.ConfigDevice.DeviceModel.DEVICE_HEOS_SUB
import com.velrelor.aios.aci.ConfigDevice.DeviceModel.DEVICE_HEOS_SUPER_LINK
import com.velrelor.aios.aci.ConfigDevice.DeviceModel.DEVICE_MARANTZ_M1
import com.velrelor.aios.aci.ConfigDevice.DeviceModel.DEVICE_MARANTZ_M4
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability
import unnamed.DebugLogger.info
import unnamed.DebugLogger.log as debug
import unnamed.DeviceLookup as AiosRegistry
import unnamed.LowPassMode as CrossoverType

/**
 * memberId is used only to pick a subwoofer group member, and speaker is used only on the
 * speaker-config path.
 */
class CrossoversUseCaseImpl(
    private val deviceId: Int,
    private val memberId: String? = null,
    private val speaker: SurroundSpeakerConfigCapability.Speaker =
        SurroundSpeakerConfigCapability.Speaker.SPKR_REAR_LEFT,
    private val crossoverClass: CrossoverType = CrossoverType.CROSSOVER
) : Selectable {
    init {
        info(TAG, "CrossoversUseCaseImpl(crossoverClass=$crossoverClass)")
    }

    /**
     * A member matches only if its id equals memberId and it is on a subwoofer channel or its
     * device model is a HEOS sub or BW bass. If memberId is null, only a member whose id is also
     * null can match.
     */
    private fun findSubwoofer(): AudioConfigWrapper? {
        AiosRegistry.findDeviceById(deviceId)?.let { e ->
            e.group?.listOfMembers?.find { m ->
                m.id == memberId &&
                        ((m.channel == GC_SUBWOOFER || m.channel == GC_SUBWOOFER_2) ||
                        (listOf(DEVICE_HEOS_SUB, DEVICE_BW_BASS).contains(
                            AiosRegistry.findDeviceByName(m.id)?.deviceModel
                        )))
            }?.let {
                // The matched member's id is used as a device name to fetch its audio config; if
                // that lookup fails, control falls through to the device itself.
                AiosRegistry.findDeviceByName(it.id)?.let { device ->
                    return device.audioConfig
                }
            }
        }

        // The fallback finds the device by index, while the group search above finds it by id.
        return AiosRegistry.findDeviceByIndex(deviceId)?.audioConfig
    }

    private fun getSpeakerConfig(): SpeakerSet? {
        return AiosRegistry.findDeviceByIndex(deviceId)?.surroundSpeakerConfig
    }

    private val supportedFrequencies: List<CrossoverFrequency>
        get() = crossoverClass.supportedFrequencies()

    /**
     * Worked cases: LFE gives the value for 0, the other low-pass modes give 80. Both crossover
     * modes give FULL_RANGE for a known device that is not an LS AVR, and the value for 80 for an
     * LS AVR or an unknown device.
     */
    private val defaultFrequency: CrossoverFrequency?
        get() = when (crossoverClass) {
            CrossoverType.WIRED_LOWPASS -> { CrossoverFrequency.fromValue(80) }
            CrossoverType.WIRELESS_LOWPASS -> { CrossoverFrequency.fromValue(80) }
            CrossoverType.LFE_OPTIMIZED -> { CrossoverFrequency.fromValue(80) }
            CrossoverType.LFE -> { CrossoverFrequency.fromValue(0) }
            CrossoverType.CROSSOVER_LSAVR,
            CrossoverType.CROSSOVER -> {
                val device = AiosRegistry.findDeviceByIndex(deviceId)
                if (device != null && device.deviceModel != DEVICE_HEOS_LS_AVR) {
                    CrossoverFrequency.FULL_RANGE
                }
                else {
                    CrossoverFrequency.fromValue(80)
                }
            }
        }

    /**
     * Always false for LFE. CROSSOVER_LSAVR is true when the group has at least one rear or
     * subwoofer channel. WIRELESS_LOWPASS returns whether the leader's model is an amp. Every
     * other mode is false.
     */
    private fun isLsAvrAttached(): Boolean {
        if (isNotLfe()) {
            when (crossoverClass) {
                CrossoverType.CROSSOVER_LSAVR -> {
                    AiosRegistry.findDeviceById(deviceId)?.let {
                        AiosRegistry.countGroupChannels(it)?.let { groupChannels ->
                            if (groupChannels.rearCount > 0 || groupChannels.subwooferCount > 0) {
                                return true
                            }
                        }
                    }
                }
                CrossoverType.WIRELESS_LOWPASS -> {
                    // Falls back to index 0 when there is no group leader.
                    val leaderId = AiosRegistry.findDeviceById(deviceId)
                        ?.groupLeaderPlayer?.id ?: 0
                    // When the leader is found, its amp check is returned directly, even if false;
                    // false from the final line covers only a missing leader.
                    AiosRegistry.findDeviceByIndex(leaderId)?.let { deviceModel ->
                        return isAmpModel(deviceModel.deviceModel)
                    }
                }
                else -> {
                    // Do nothing.
                }
            }
        }
        return false
    }

    /**
     * Plain CROSSOVER is offered only on an LS AVR, or when the device is not found (the null case
     * gives true); every other mode is always available.
     */
    private fun isCrossoverAvailable(): Boolean {
        return when (crossoverClass) {
            CrossoverType.CROSSOVER -> {
                AiosRegistry.findDeviceByIndex(deviceId)?.let {
                    it.deviceModel == DEVICE_HEOS_LS_AVR
                } ?: true
            }
            else -> true
        }
    }

    /**
     * The parameter shadows the field of the same name; data passes the field, so both hold the
     * same value.
     */
    private fun getDeviceName(deviceId: Int): String? {
        when (crossoverClass) {
            CrossoverType.CROSSOVER -> {
                AiosRegistry.findDeviceById(deviceId)?.let { leader ->
                    val subs = AiosRegistry.getAllDevices().filter {
                        (it.deviceModel == DEVICE_BW_BASS) ||
                            (it.deviceModel == DEVICE_HEOS_SUB)
                    }
                    // The subwoofer name returned is the first one in registry order that is a
                    // member of the device's group, so with two subwoofers the registry order
                    // decides.
                    for (sub in subs) {
                        leader.group?.listOfMembers?.find { it.id == sub.machineId }?.let {
                            return sub.modelName
                        }
                    }
                }
            }

            else -> {
                // For other modes this finds the first group leader whose members include this
                // device and returns that leader's model name.
                AiosRegistry.findDeviceByIndex(deviceId)?.let { member ->
                    AiosRegistry.getAllDeviceEntries().forEach { leader ->
                        if (leader.isGroupLeader) {
                            leader.group?.listOfMembers?.find {
                                it.id == member.machineId
                            }?.let {
                                AiosRegistry.findDeviceByIndex(leader.id)?.let { groupLeader ->
                                    return groupLeader.modelName
                                }
                            }
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * Low-pass modes read the subwoofer's lowPassFilter, and a negative value means use the
     * default. Example: LFE with -1 gives fromValue(0), and WIRED_LOWPASS with 120 gives
     * fromValue(120). If fromValue returns null, or no subwoofer is found, the default value is
     * tried again as a fallback, and that result may itself be null.
     */
    override val key: CrossoverFrequency?
        get() {
            when (crossoverClass) {
                CrossoverType.WIRED_LOWPASS,
                CrossoverType.WIRELESS_LOWPASS,
                CrossoverType.LFE_OPTIMIZED,
                CrossoverType.LFE -> {
                    val defaultFrequency =
                        if (crossoverClass == CrossoverType.LFE) 0
                        else 80
                    findSubwoofer()?.let { s ->
                        s.lowPassFilter.let { frequency ->
                            val crossoverFrequency =
                                if (frequency >= 0) {
                                    CrossoverFrequency.fromValue(frequency)
                                }
                                else {
                                    CrossoverFrequency.fromValue(defaultFrequency)
                                }
                            if (crossoverFrequency != null) {
                                info(TAG, "getFrequency()=$crossoverFrequency")
                                return crossoverFrequency
                            }
                        }
                    }
                    val fallback = CrossoverFrequency.fromValue(defaultFrequency)
                    info(TAG, "getFrequency()=$fallback")
                    return fallback
                }
                else -> {
                    // Crossover modes read this speaker's channel value; if there is no config or
                    // the value is not a known frequency, the fallback is fromValue(80).
                    getSpeakerConfig()?.let { s ->
                        s.getChannel(speaker).let { frequency ->
                            CrossoverFrequency.fromValue(frequency)?.let {
                                info(TAG, "getFrequency()=$it")
                                return it
                            }
                        }
                    }
                    val fallback =  CrossoverFrequency.fromValue(80)
                    info(TAG, "getFrequency()=$fallback")
                    return fallback
                }
            }
        }

    /**
     * Compares a raw Hz value, not a CrossoverFrequency, against the OPTIMIZED entry.
     */
    override fun isOptimized(value: Int): Boolean {
        return value == CrossoverFrequency.OPTIMIZED.hz
    }

    override fun select(frequency: CrossoverFrequency): Boolean {
        // Starts as the null-argument code, so a missing subwoofer or speaker config is reported
        // as that failure.
        var status = Status.Result.INVALID_NULL_ARG.code

        when (crossoverClass) {
            CrossoverType.WIRED_LOWPASS,
            CrossoverType.WIRELESS_LOWPASS,
            CrossoverType.LFE_OPTIMIZED,
            CrossoverType.LFE -> {
                findSubwoofer()?.let { s ->
                    debug(TAG, "setFrequency($frequency) deviceId=${s.playerId}")
                    status = (s.setLowPassFilter(frequency.hz))
                }
            }
            else -> {
                getSpeakerConfig()?.let { s ->
                    status = (s.setChannel(speaker, frequency.hz))
                }
            }
        }
        info(TAG, "setFrequency($frequency)=$status")

        // A success returns true without posting anything; every other status is turned into an
        // error event on the EventBus before false is returned.
        if (EventBus.isSuccess(status)) {
            return true
        }
        EventBus.post(EventBus.createErrorFromCode(status))
        return false
    }

    /**
     * Built fresh on each access, so every read repeats all the registry lookups.
     */
    override val data: CrossoversData
        get() {
            return CrossoversData(
                signalLatency = if (isNotLfe()) {
                    isLsAvrAttached().not()
                } else {
                    null
                },
                availableCrossovers = if (isCrossoverAvailable()) {
                    supportedFrequencies
                } else {
                    listOf()
                },
                defaultCrossover = defaultFrequency,
                crossoverClass = crossoverClass,
                deviceName = getDeviceName(deviceId)
            )
        }

    /**
     * Amp models used only by the WIRELESS_LOWPASS check in isLsAvrAttached.
     */
    private fun isAmpModel(model: DeviceModel): Boolean {
        return listOf(
            DEVICE_HEOS_LINK,
            DEVICE_HEOS_SUPER_LINK,
            DEVICE_HEOS_AMP,
            DEVICE_HEOS_DRIVE,
            DEVICE_DENON_HOME_AMP,
            DEVICE_MARANTZ_M1,
            DEVICE_MARANTZ_M4
        ).contains(model)
    }

    private fun isNotLfe(): Boolean {
        return crossoverClass != CrossoverType.LFE
    }

    companion object {
        private const val TAG = "CrossoversUseCaseImpl"
    }
}
