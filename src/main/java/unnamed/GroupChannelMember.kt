package unnamed

import com.velrelor.aios.aci.AiosDevice

/**
 * One member of a speaker group: the channel it plays and whether its device has a TV connected
 * over HDMI ARC.
 */
data class GroupChannelMember(
    val channel: AiosDevice.GroupChannel,
    val hasHdmiArc: Boolean,
)
