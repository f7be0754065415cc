/*
 * A settings page where the user picks the phase for one sub, identified by subPhaseIndex. In
 * init, a coroutine collects the source's phase stream, turns each value into one radio button per
 * Phase and copies it into mutableState. The screen reads that state through phaseState. Clicks
 * come in through handleEvent, which maps the button id back to a Phase and calls setPhase.
 * setPhase writes the phase to the source and moves the local selection only when the result is a
 * success code.
 */
package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.settings.cwssub.phase.ui.SubPhaseScreen
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The default source is built with the same index as its deviceId, so one index picks both the
 * source and the stream read from it.
 */
class SubPhasePage @JvmOverloads constructor(
    private val subPhaseIndex : Int,
    private val phaseUseCase: PhaseSource = SubPhaseUseCaseImpl(deviceId = subPhaseIndex)
) : BasePage() {

    private val mutableState = MutableStateFlow(PhaseUiState())
    val phaseState : StateFlow<PhaseUiState> = mutableState.asStateFlow()

    // Turns the current phase of this sub into one radio button per phase,
    // with the current one selected; anything but a success gives an empty state.
    private val phases = phaseUseCase(subPhaseIndex)
        .map { phases ->
            when (phases) {
                is Result.Success -> {
                    PhaseUiState(
                        phases = Phase.entries.map { phase ->
                            ButtonRadioState(
                                buttonId = phase.ordinal,
                                labelResId = phase.labelResId,
                                messageResId = phase.messageResId,
                                selected = (phase == phases.data)
                            )
                        },
                    )
                }

                else -> {
                    PhaseUiState()
                }
            }
        }

    init {
        pageScope().launch {
            // Each mapped value replaces the whole state, so the next emission overwrites any
            // selection that setPhase made locally.
            phases.collectLatest { phases ->
                mutableState.update {
                    phases
                }
            }
        }
    }

    private fun setPhase(event: Phase) {
        val result = phaseUseCase.setPhase(event)
        Logger2.info(TAG, "setPhase($event)=$result")
        // On a failure code the error is shown and the state is left alone, so the button that was
        // selected before stays selected.
        if (!EventBus.isSuccessCode(result)) {
            EventBus.showError(EventBus.createErrorFromCode(result))
            return
        }

        mutableState.update {
            // Only the button whose id equals the new phase's ordinal is selected. For example,
            // choosing the phase with ordinal 1 selects buttonId 1 and clears all the others.
            val updateList = it.phases.map { state ->
                state.copy(selected = state.buttonId == event.ordinal)
            }
            it.copy(
                phases = updateList
            )
        }
    }

    override fun getTitle(): String =
        StringResources.getString(AppResources.StringIds.subPhaseTitle)

    override fun getView(): PageView =
        SubPhaseScreen(AppContext.current()!!).apply { onPostContent() }

    override fun hasTopBar(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    fun showsMiniPlayer(): Boolean {
        return false
    }

    fun usesComposeContent(): Boolean {
        return true
    }

    /**
     * One level deeper than this page's index, so index 2 gives level 3.
     */
    fun pageLevel(): Int = getIndex() + 1

    fun handleEvent(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.OnOptionClicked -> {
                // Button ids were set to Phase ordinals when the list was built, so the id indexes
                // Phase.entries directly.
                val optionSelected = Phase.entries[event.option.buttonId]
                setPhase(optionSelected)
            }
            SettingsEvent.LearnMoreClick -> {
                ViewHandlerProvider.pushView(PhaseLearnMorePage())
            }
        }
    }


    companion object {
        private const val TAG = "SubPhasePage"
    }

}
