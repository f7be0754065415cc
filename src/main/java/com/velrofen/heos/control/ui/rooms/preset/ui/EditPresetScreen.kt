/*
 * Compose screen for editing a preset. Until onAttach runs, it shows placeholder state carrying
 * only the button title. onAttach then takes the PresetEditPage's state flow. Commit and item taps
 * go to the page, and attaching also sets the host navigation's analytics screen.
 */
package com.velrofen.heos.control.ui.rooms.preset.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.AnalyticsScreen
import unnamed.EditPresetScreenContent
import unnamed.PresetEditPage
import unnamed.Page
import unnamed.PresetEditState

class EditPresetScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    /**
     * Placeholder state, replaced by the page's flow in onAttach when the model is present.
     */
    private var uiState: StateFlow<PresetEditState> = MutableStateFlow(
        PresetEditState(buttonTitle = R.string.edit_preset_title)
    )

    @Composable
    override fun ScreenContent() {
        val state = uiState.collectAsState()
        EditPresetScreenContent(
            ui = state.value,
            onCommitRenaming = { editModel?.savePreset() },
            onPresetClick = { editModel?.togglePresetItem(it) }
        )
    }

    override fun onAttach(model: Page) {
        super.onAttach(model)
        editModel?.also {
            uiState = it.stateFlow
        }
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenEditGroupPresets)
    }

    val editModel: PresetEditPage?
        get() {
            // A cast to a nullable type lets null through but throws ClassCastException for a
            // non-null screen state of another type.
            return screenState as PresetEditPage?
        }
}
