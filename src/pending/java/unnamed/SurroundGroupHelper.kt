package unnamed

import com.velrelor.aios.aci.AiosDevice
import com.velrelor.aios.aci.Group
import com.velrelor.aios.aci.TVConfigCapability

// Pure helpers for surround group state.

fun toChannelMembers(group: Group?): List<GroupChannelMember> =
    group?.listOfMembers?.map { member ->
        val name = member.channel
        // The member id is used as the device name for the registry lookup.
        val deviceName = member.id
        val device = AiosRegistry.findDeviceByName(deviceName)
        // A device that is missing or reports no TV config counts as not connected over HDMI ARC.
        val connectedHdmiArc = device?.getTvConfig()
            ?.getTvConnectionStatus(TVConfigCapability.TVInput.TV_HDMI_ARC)
            ?: false
        GroupChannelMember(name, connectedHdmiArc)
    } ?: emptyList()

/**
 * Computes the surround group state. Nothing is set while not configured; while not
 * sending everything is set; otherwise the flags follow whether [pendingDelayMs] has
 * passed since [sendIssuedTime].
 *
 * @return new [SurroundGroupState]
 */
fun computeState(
    isSending: Boolean,
    isConfigured: Boolean,
    now: Long,
    sendIssuedTime: Long,
    hasEdits: Boolean,
    isDirty: Boolean,
    pendingDelayMs: Long,
): SurroundGroupState {
    if (!isConfigured) {
        return SurroundGroupState(
            isLocked = false,
            showEditButton = false,
            hasEdits = false,
            hasMirrorEdits = false,
        )
    }
    if (!isSending) {
        return SurroundGroupState(
            isLocked = true,
            showEditButton = true,
            hasEdits = hasEdits,
            hasMirrorEdits = isDirty,
        )
    }
    // Example: issued at 1000, delay 500; at 1400 the flags stay false, from 1500 they follow the
    // inputs.
    val delayElapsed = now - sendIssuedTime >= pendingDelayMs
    return SurroundGroupState(
        isLocked = delayElapsed,
        showEditButton = delayElapsed,
        hasEdits = delayElapsed && hasEdits,
        hasMirrorEdits = delayElapsed && isDirty,
    )
}

private fun isFiveChannelSurround(channels: List<GroupChannelMember>): Boolean {
    // Exactly five members are needed, so a sixth member fails even if all five channels are
    // there.
    if (channels.size != 5) return false
    val required = setOf(
        AiosDevice.GroupChannel.GC_STEREO_LEFT,
        AiosDevice.GroupChannel.GC_SURROUND_CENTRE,
        AiosDevice.GroupChannel.GC_STEREO_RIGHT,
        AiosDevice.GroupChannel.GC_SURROUND_REAR_LEFT,
        AiosDevice.GroupChannel.GC_SURROUND_REAR_RIGHT,
    )
    val present = channels.map { it.channel }.toSet()
    // Comparing sets means each required channel must appear, and a duplicate leaves one missing.
    return present == required
}

fun isSurroundConfigured(
    groupType: AiosDevice.GroupType?,
    channels: List<GroupChannelMember>,
): Boolean = when (groupType) {
    // A stereo pair surround counts as configured whatever its members.
    AiosDevice.GroupType.GT_STEREO_PAIR_SURROUND -> true
    AiosDevice.GroupType.GT_SURROUND_GROUP -> isFiveChannelSurround(channels)
    else -> false
}

/**
 * True when surround is configured, some member has HDMI ARC and the centre member
 * does not.
 */
fun isPartialSurround(
    groupType: AiosDevice.GroupType?,
    channels: List<GroupChannelMember>,
): Boolean {
    if (!isSurroundConfigured(groupType, channels)) return false
    // With no member on HDMI ARC the result is false even when the centre lacks it.
    val hasHdmiArcChannel = channels.any { it.hasHdmiArc }
    val centreHasHdmiArc = channels
        .any { it.channel == AiosDevice.GroupChannel.GC_SURROUND_CENTRE && it.hasHdmiArc }
    return hasHdmiArcChannel && !centreHasHdmiArc
}
