/*
 * Holds the UI state for a player's sound tone controls and routes user commands and device events
 * into it. At construction it builds the tab list from the capability use case, selects BASS, then
 * starts collecting the use case's event flow. Each event goes through onEvent, which either calls
 * exitListener or updates the shown value. selectControl, onEvent and handleCommand all read and
 * replace one MutableStateFlow. The active control is not stored separately but derived from
 * whichever tab is marked selected, and readers observe state, a read-only view of that flow.
 */
package unnamed

import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SoundControlsStateHolder(
    private val playerId: Int,
    private val exitListener: () -> Unit
) : BaseStateHolder() {

    companion object

    /**
     * The use case receives a callback into onEvent, so it can push events directly as well as
     * through soundControlsFlow.
     */
    private val soundCapabilities: SoundControlsUsecase = SoundControlsUsecaseImpl(playerId, { event ->
        onEvent(event)
    })

    /**
     * Every change goes through update, which re-applies its lambda if another writer changed the
     * value first.
     */
    private val mutableState = MutableStateFlow(
        (((SoundControlsState())))
    )

    val state: StateFlow<SoundControlsState> = mutableState.asStateFlow()

    /**
     * Runs after the property initializers above it, so soundCapabilities and mutableState already
     * exist here.
     */
    init {
        val hasWidth = soundCapabilities.hasWidth()
        val hasHeight = soundCapabilities.hasHeight()
        Logger4.e(
            "SoundControlsStateHolder",
            "init capability snapshot(hasWidth=$hasWidth, hasHeight=$hasHeight)"
        )
        // Only offer the controls the player supports
        if (!hasWidth || !hasHeight) {
            // Replaces the default tabs with BASS and TREBLE plus only the supported extras;
            // hasWidth=true and hasHeight=false gives BASS, TREBLE, WIDTH.
            mutableState.update { current ->
                val segments = current.segmentsState
                current.copy(
                    segmentsState = segments.copy(tabs =
                        buildList {
                            add(SoundControl.BASS.toSegment())
                            add(SoundControl.TREBLE.toSegment())
                            if (hasWidth) add(SoundControl.WIDTH.toSegment())
                            if (hasHeight) add(SoundControl.HEIGHT.toSegment())
                        }
                    )
                )
            }
        }
        Logger4.e(
            "SoundControlsStateHolder",
            "init segments=${mutableState.value.segmentsState.tabs.joinToString { segmentLabel(it) }}"
        )
        // Selection must follow the tab rebuild, because selectControl looks up the tab index in
        // the current list.
        selectControl(SoundControl.BASS)
        // Collection starts after a tab is selected, so early Changed events can match an active
        // control instead of being dropped.
        scope().launch {
            soundCapabilities.soundControlsFlow().collect { onEvent(it) }
        }
    }

    private fun segmentLabel(segment: SubTab): String {
        // Treats an Int category as an index into SoundControl.values(); a non-Int category or an
        // out-of-range index yields UNKNOWN.
        return (segment.category as? Int)?.let { SoundControl.values().getOrNull(it)?.name } ?: "UNKNOWN"
    }

    private fun findActiveControl(): SoundControl? {
        // Returns null when no tab is selected or the selected tab's category matches no control
        // id.
        return mutableState.value.segmentsState.tabs.firstOrNull { it.isSelected }?.let { segment ->
            SoundControl.values().find { it.id == segment.category }
        }
    }

    fun selectControl(control: SoundControl) {
        Logger4.e("SoundControlsStateHolder", "ChangeIndex(index=${control.name})")

        // Find the index of the segment for this control
        val segmentIndex = mutableState.value.segmentsState.tabs
            .indexOfFirst { it.category == control.id }

        // indexOfFirst gives -1 when the control has no tab, such as WIDTH on a player without
        // width support; the state is then left unchanged.
        if (segmentIndex < 0) {
            Logger4.e(
                "SoundControlsStateHolder",
                "Cannot select unavailable control=${control.name}"
            )
            return
        }

        mutableState.update { current ->
            val newSegmentsState = current.segmentsState.select(segmentIndex)

            // The first three constructor parameters are passed by position: the control's current
            // value and maximum from the use case, then 0.
            current.copy(
                soundCapabilities.getValue(control),
                soundCapabilities.getMax(control),
                0,
                segmentsState = newSegmentsState,
                titleRes = when (control) {
                    SoundControl.BASS -> AppResources.StringIds.bass
                    SoundControl.TREBLE -> AppResources.StringIds.treble
                    SoundControl.WIDTH -> AppResources.StringIds.width
                    SoundControl.HEIGHT -> AppResources.StringIds.height
                }
            )
        }
    }

    fun onEvent(event: SoundState) {
        when (event) {
            is SoundState.Idle -> exitListener()
            is SoundState.Changed -> {
                val activeControl = findActiveControl()
                // Changes reported for any control other than the selected one are ignored, since
                // the state shows only one value.
                if (event.type == activeControl) {
                    mutableState.update { it.copy(value = event.value) }
                }
            }
        }
    }

    fun handleCommand(command: SoundCommand) {
        when (command) {
            is SoundCommand.Reset -> {
                Logger4.e("SoundControlsStateHolder", "Resetting SoundControls")
                // Reselecting BASS reloads value and maximum from the use case; nothing happens
                // when isAllDefault returns false.
                if (soundCapabilities.isAllDefault()) {
                    selectControl(SoundControl.BASS)
                }
            }
            is SoundCommand.SelectById -> {
                val control = SoundControl.values()
                    .firstOrNull { it.id == command.id }
                // Ids that match no control are only logged.
                if (control != null) {
                    selectControl(control)
                } else {
                    Logger4.e(
                        "SoundControlsStateHolder",
                        "Unknown sound control id=${command.id}"
                    )
                }
            }
            is SoundCommand.SetValue -> {
                // Without a selected control the command is dropped.
                val activeControl = findActiveControl() ?: return
                // The shown value changes only if the use case reports the write succeeded, so a
                // rejected value leaves the state as it was.
                if (soundCapabilities.setValue(activeControl, command.value)) {
                    mutableState.update { it.copy(value = command.value) }
                }
            }
            else -> {}
        }
    }
}
