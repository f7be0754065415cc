package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The levels a LevelsPage edits, by device: the speakers' levels (LevelsUseCaseImpl) or the
 * subwoofer's (SubwooferLevelUseCaseImpl). Levels are centred (0 is the middle of the range);
 * getLevelStep is the range. LevelsPage calls it under LevelsUseCaseImpl's names.
 */
interface SubwooferLevelUseCase {
    fun observeLevels(deviceId: Int): Flow<Result<SpeakerLevels>>

    fun resetLevels(deviceId: Int): Boolean

    fun getLevel(deviceId: Int, speakerId: Int): Int

    fun getLevelStep(deviceId: Int, speakerId: Int): Int

    fun enableTestTone(deviceId: Int, speakerId: Int, enable: Boolean): Boolean

    fun setLevel(deviceId: Int, speakerId: Int, value: Int): Boolean
}

/** A device's levels (SubwooferLevelUseCase.observeLevels) and the id of the one whose test tone plays (-1: none). */
data class SpeakerLevels(val levels: List<LevelInfo>, val selectedLevelId: Int)

/** Which levels a LevelsPage edits. */
enum class ChannelType { SURROUND, SUBWOOFER }
