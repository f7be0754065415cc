/*
 * Drives a speaker-levels or subwoofer-levels settings page for one group. The controller's
 * observed levels are mapped into SpeakerTestState and copied into a private MutableStateFlow,
 * which the view reads through stateFlow. User actions arrive through onAction, call the
 * controller first, and change the local state only when the controller returns true. The init
 * collector replaces the whole state on each new emission, so local edits last only until the
 * controller's flow emits again. cancel switches off the test tone for the selected speaker when
 * the page closes.
 */
package unnamed

import com.velrofen.heos.control.ui.v3.settings.inroomgroups.LevelsScreen
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LevelsPage(
    val groupId: Int,
    val levelController: SubwooferLevelUseCase = LevelsUseCaseImpl(),
    private val channelType: ChannelType = ChannelType.SURROUND
) : BasePage() {
    /**
     * The channel type decides titles, label text, and whether the test tone and per-row enabling
     * are offered; create builds the subwoofer variant.
     */
    private val isSubwoofer = channelType == ChannelType.SUBWOOFER
    private val initialState = SpeakerTestState(
        titleRes = if (isSubwoofer) AppResources.StringIds.subwoofer_levels_title else AppResources.StringIds.speaker_levels_title,
        descriptionRes = if (isSubwoofer) AppResources.StringIds.subwoofer_levels_description else AppResources.StringIds.speaker_levels_description,
        showTestTone = !isSubwoofer
    )

    private val state = MutableStateFlow(initialState)
    val stateFlow: StateFlow<SpeakerTestState> = state.asStateFlow()

    private val levelsFlow = levelController.observeLevels(groupId)

    /**
     * A non-success result falls back to initialState, so the page shows its titles with no
     * speakers.
     */
    val uiState = levelsFlow.map { result ->
        if (result is Result.Success) {
            initialState.copy(
                speakers = result.data.levels.map {
                    // Subwoofer rows carry a shared label instead of a name and are never enabled;
                    // other rows are enabled only while the selected level id is zero or more.
                    // withSteps gets the controller's step value plus one, so a step of 10 gives
                    // 11.
                    LevelItem(
                        level = it.id,
                        name = if (isSubwoofer) {
                            null
                        } else {
                            it.name
                        },
                        description = if (isSubwoofer) {
                            StringResources2.getString(AppResources.StringIds.subwoofer_level_label)
                        } else {
                            null
                        },
                        enabled = !isSubwoofer && result.data.selectedLevelId >= 0,
                        selected = result.data.selectedLevelId == it.id
                    ).withSteps(levelController.getLevelStep(groupId, it.id) + 1)
                        .withLevel(it.value)
                },
                testTone = !isSubwoofer && result.data.selectedLevelId >= 0
            )
        } else {
            initialState
        }
    }

    init {
        // collectLatest abandons an older emission once a newer one arrives, and each handled
        // emission replaces the state wholesale.
        scope().launch { uiState.collectLatest { newState -> state.update { newState } } }
    }

    private fun findSelectedValue(sf: SpeakerTestState) = sf.speakers.firstOrNull { it.selected }?.level

    override fun cancel() {
        super.cancel()
        findSelectedValue(state.value)?.let {
            levelController.enableTestTone(groupId, it, false)
        }
    }

    override fun getTitle() = ""

    fun onAction(item: ControlAction) {
        when(item) {
            is ControlAction.ToggleTestTone -> state.update { sf ->
                val newTone = !sf.testTone
                // Turning the tone on targets the first speaker; turning it off targets the
                // selected one. Example: with testTone false and speakers 3 and 5, speaker 3 is
                // selected and both are enabled; toggling again disables both and clears every
                // selection.
                val level = if (newTone) {
                    sf.speakers.firstOrNull()?.level
                } else {
                    findSelectedValue(sf)
                }
                // With no target speaker, or when the controller refuses, the state is returned
                // unchanged.
                level?.let {
                    if (levelController.enableTestTone(groupId, it, newTone)) {
                        sf.copy(
                            testTone = newTone,
                            speakers = sf.speakers.map {
                                it.copy(
                                    enabled = newTone,
                                    selected = !sf.testTone && it.level == level
                                )
                            }
                        )
                    } else {
                        sf
                    }
                } ?: sf
            }

            is ControlAction.ChangeTestTone -> {
                // Selection moves to the requested tone id only after the controller accepts it;
                // enabled flags and testTone stay as they are.
                if (levelController.enableTestTone(groupId, item.testToneId, true)) {
                    state.update { sf ->
                        sf.copy(speakers = sf.speakers.map {
                            it.copy(
                                selected = it.level == item.testToneId
                            )
                        })
                    }
                }
            }

            is ControlAction.ChangeLevel -> {
                if (levelController.setLevel(groupId, item.levelId, item.level)) {
                    state.update { sf -> sf.copy(speakers = sf.speakers.map {
                        if (it.level == item.levelId) it.withLevel(item.level) else it
                    }) }
                }
            }

            is ControlAction.Reset -> {
                if (levelController.resetLevels(groupId)) {
                    state.update { sf ->
                        sf.copy(
                            speakers = sf.speakers.map {
                                // After a reset, each row re-reads its value from the controller,
                                // keyed by the row's level id.
                                it.withLevel(levelController.getLevel(groupId, it.level))
                            }
                        )
                    }
                }
            }
        }
    }

    fun getMenuResourceId() = 0

    override fun getMode() = Navigation.NavigationScreen.Settings

    fun isEditable() = true

    override fun isBackEnabled() = true

    val isRefreshable: Boolean
        get() = true

    override fun getView(): LevelsScreen {
        // The !! throws if AppContext has no context.
        return LevelsScreen(AppContext.getContext()!!).apply { onPostContent() }
    }

    companion object {
        @JvmStatic
        fun create(groupId: Int) = LevelsPage(groupId, SubwooferLevelUseCaseImpl(), ChannelType.SUBWOOFER)
    }
}
