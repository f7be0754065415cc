package unnamed

import com.velrelor.aios.aci.AiosDevice.GroupChannel
import com.velrelor.aios.aci.Group
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability.Speaker
import com.velrofen.heos.phone.AppResources

/**
 * The speakers of an in-room group as the levels list names them (LevelsUseCaseImpl): the group
 * channel a speaker position is played by, whether a member plays it, and the position's name.
 */
object GroupSpeakers {
    /** The group channel of a position; the front speakers and centre are the host's own (GC_NORMAL). */
    fun channelOf(speaker: Speaker): GroupChannel = when (speaker) {
        Speaker.SPKR_SUBWOOFER -> GroupChannel.GC_SUBWOOFER
        Speaker.SPKR_SUBWOOFER_2 -> GroupChannel.GC_SUBWOOFER_2
        Speaker.SPKR_REAR_LEFT -> GroupChannel.GC_SURROUND_REAR_LEFT
        Speaker.SPKR_REAR_RIGHT -> GroupChannel.GC_SURROUND_REAR_RIGHT
        Speaker.SPKR_CENTER -> GroupChannel.GC_SURROUND_CENTRE
        else -> GroupChannel.GC_NORMAL
    }

    /** Whether a member of the group plays that channel (the host's GC_NORMAL always does). */
    fun isMember(group: Group, channel: GroupChannel): Boolean =
        channel == GroupChannel.GC_NORMAL || group.listOfMembers?.any { it.channel == channel } == true

    /** The position's name (the speaker names of the distance page); null for none. */
    fun nameResId(speaker: Speaker): Int? = when (speaker) {
        Speaker.SPKR_FRONT_LEFT -> AppResources.string.distance_front_left
        Speaker.SPKR_FRONT_RIGHT -> AppResources.string.distance_front_right
        Speaker.SPKR_CENTER -> AppResources.string.distance_center
        Speaker.SPKR_REAR_LEFT -> AppResources.string.distance_rear_left
        Speaker.SPKR_REAR_RIGHT -> AppResources.string.distance_rear_right
        Speaker.SPKR_SUBWOOFER -> AppResources.string.distance_subwoofer
        else -> null
    }
}
