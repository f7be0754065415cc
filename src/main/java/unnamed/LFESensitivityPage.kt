/*
 * Shows one radio button per SensitivityLevel and keeps the selection in step with the level
 * loaded for pageId. The loaded flow is mapped to SensitivityState and collected in init,
 * replacing state on each emission. User actions go through handleAction to setSensitivity2, which
 * passes the level to viewModel.indexOf and then either moves the selection locally or reports the
 * error through EventBus.
 */
package unnamed

import com.velrofen.heos.control.ui.v3.settings.lfe.LFESensitivityScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LFESensitivityPage(
    private val pageId: Int,
    private val viewModel: ItemSource2,
) : BasePage() {

    companion object {
        const val MAX_LEVEL = 8
    }

    private val mutableState = MutableStateFlow(SensitivityState())
    val state = mutableState.asStateFlow()
    private val sensitivityFlow = viewModel.loadPage(pageId)
    /**
     * Each button id is its level's ordinal, and only the button whose ordinal matches the loaded
     * level is selected, so a loaded MEDIUM checks only the MEDIUM button. Any result other than
     * Success yields a default SensitivityState().
     */
    val sensitivityStateFlow = sensitivityFlow.map {
        if (it is Result.Success) {
            SensitivityState(
                buttons = SensitivityLevel.entries.map { level->
                    ButtonRadioState(
                        labelResId = level.labelRes,
                        buttonId = level.ordinal,
                        selected = level.ordinal == it.data.ordinal
                    )
                }
            )
        } else {
            SensitivityState()
        }
    }

    init {
        pageScope().launch {
            sensitivityStateFlow.collectLatest { newState ->
                mutableState.update { newState }
            }
        }
    }

    private fun setSensitivity2(level: SensitivityLevel) {
        val result = viewModel.indexOf(level)
        Logger2.info("Settings:LFESensitivityPage", "setSensitivity($level)=$result")
        if (EventBus.isSuccessCode(result)) {
            // Only the selection changes here; the next emission from the loaded flow replaces
            // this state wholesale.
            mutableState.update { current ->
                current.copy(
                    buttons = current.buttons.map { button->
                        button.copy(
                            selected = button.buttonId == level.ordinal
                        )
                    }
                )
            }
        } else {
            EventBus.showError(EventBus.createErrorFromCode(result))
        }
    }

    override fun getTitle(): String {
        return ""
    }

    override fun hasTopBar(): Boolean {
        return true
    }

    fun getPageType(): Int {
        return 0
    }

    override fun getView(): LFESensitivityScreen {
        return LFESensitivityScreen(AppContext.current()!!).apply {
            onPostContent()
        }
    }

    fun handleAction(action: SensitivityAction) {
        // buttonId is used as an index into entries, so it must be a valid ordinal or this throws.
        when (action) {
            is SensitivityAction.Select -> setSensitivity2(SensitivityLevel.entries[action.button.buttonId])

            is SensitivityAction.Default -> setSensitivity2(SensitivityLevel.MEDIUM)
        }
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

}
