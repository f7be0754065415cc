package unnamed

import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability.DistUnit
import com.velrelor.aios.aci.SurroundSpeakerConfigCapability.Speaker
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The speaker distances of an in-room group (DistancesPage), read, followed, set and reset. */
interface SettingsRepo {
    fun observeDistances(groupId: Int): Flow<Result<DistancesResponse>>

    fun saveUnit(groupId: Int, imperial: Boolean): Boolean

    fun saveDistance(groupId: Int, id: Int, distance: Float): Boolean

    fun reset(groupId: Int)

    fun distanceOf(groupId: Int, id: Int): Int
}

/** The distances as the group leader reports them, in feet unless it says meters. */
data class DistancesResponse(val imperial: Boolean, val distances: List<SpeakerDistance>)

/** A speaker's distance: its id (the speaker's ordinal), name, distance and its value in each unit. */
data class SpeakerDistance(
    val id: Int,
    val name: String,
    val distance: Float,
    val imperial: Float,
    val metric: Float,
    val maxValue: Int,
)

/**
 * The distances of the group leader's surround speaker configuration (SpeakerSet), one a speaker
 * the group has a member on, in the order of the levels list (LevelsUseCaseImpl). The
 * metric value is half the stored distance, as DistancesPage.formatDistance shows it; the largest
 * distance is the receiver's (distance_max_value).
 */
class DefaultSettingsRepo : SettingsRepo {
    private val speakers = listOf(
        Speaker.SPKR_FRONT_LEFT, Speaker.SPKR_CENTER, Speaker.SPKR_FRONT_RIGHT,
        Speaker.SPKR_REAR_LEFT, Speaker.SPKR_REAR_RIGHT, Speaker.SPKR_SUBWOOFER, Speaker.SPKR_SUBWOOFER_2,
    )

    private fun speakerSet(groupId: Int): SpeakerSet? = DeviceLookup.findDeviceByIndex(groupId)?.surroundSpeakerConfig

    private fun read(groupId: Int): DistancesResponse? {
        val set = speakerSet(groupId) ?: return null
        val group = DeviceLookup.findDeviceById(groupId)?.group
        val max = StringResources.getResources().getInteger(AppResources.integer.distance_max_value)
        val distances = speakers.filter { set.isAdjustable(it) && (group == null || GroupSpeakers.isMember(group, GroupSpeakers.channelOf(it))) }
            .map {
                val distance = set.getDistance(it).toFloat()
                val name = GroupSpeakers.nameResId(it)?.let { res -> StringResources.get(res) } ?: it.name
                SpeakerDistance(it.ordinal, name, distance, distance, distance / 2f, max)
            }
        return DistancesResponse(set.distanceUnit != DistUnit.DU_METER, distances)
    }

    override fun observeDistances(groupId: Int): Flow<Result<DistancesResponse>> = callbackFlow {
        fun send() {
            val response = read(groupId)
            trySend(if (response != null) Result.Success(response) else Result.Error(-1))
        }
        val listener = object : SpeakerSet.Listener {
            override fun matchesDevice(candidate: Int): Boolean = candidate == groupId

            override fun speakerUpdated(speaker: Speaker) = send()
        }
        SpeakerSet.addListener(listener)
        send()
        awaitClose { SpeakerSet.removeListener(listener) }
    }

    override fun saveUnit(groupId: Int, imperial: Boolean): Boolean =
        (speakerSet(groupId)?.setDistanceUnit(if (imperial) DistUnit.DU_FEET else DistUnit.DU_METER)
            ?: Status.Result.UNCLASSIFIED_ERROR.code) >= Status.Result.OK.code

    override fun saveDistance(groupId: Int, id: Int, distance: Float): Boolean =
        (speakerSet(groupId)?.setDistance(Speaker.entries[id], distance.toInt())
            ?: Status.Result.UNCLASSIFIED_ERROR.code) >= Status.Result.OK.code

    override fun reset(groupId: Int) {
        speakerSet(groupId)?.resetDistances()
    }

    override fun distanceOf(groupId: Int, id: Int): Int = speakerSet(groupId)?.getDistance(Speaker.entries[id]) ?: 0
}
