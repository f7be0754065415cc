package unnamed

import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.flow.Flow

/**
 * The sound controls (bass, treble, width, height) of one player's audio config, as the sound
 * controls sheet reads and sets them (SoundControlsUsecaseImpl).
 */
interface SoundControlsUsecase {
    /** The player's level changes, and [SoundState.Idle] when its controls stop applying. */
    fun soundControlsFlow(): Flow<SoundState>

    fun hasWidth(): Boolean

    fun hasHeight(): Boolean

    /** Resets every control to its default; false at the first one the device refuses. */
    fun isAllDefault(): Boolean

    fun setValue(type: SoundControlType, value: Int): Boolean

    fun getValue(type: SoundControlType): Int

    fun getMax(type: SoundControlType): Int
}

/** What the use case reports: a control's new level, or that the sound controls no longer apply. */
sealed class SoundState {
    data class Changed(val type: SoundControlType, val value: Int) : SoundState()

    object Idle : SoundState()
}

/** One sound control; [id] is its position, which its segment on the sheet carries. */
enum class SoundControl(val id: Int) {
    BASS(0),
    TREBLE(1),
    WIDTH(2),
    HEIGHT(3);

    /** The control's segment on the sheet, labelled with its name. */
    fun toSegment(): SubTab = SubTab(
        category = id,
        label = StringResources.getString(
            when (this) {
                BASS -> AppResources.StringIds.bass
                TREBLE -> AppResources.StringIds.treble
                WIDTH -> AppResources.StringIds.width
                HEIGHT -> AppResources.StringIds.height
            }
        ),
    )
}

/** The use case's name for [SoundControl]. */
typealias SoundControlType = SoundControl
