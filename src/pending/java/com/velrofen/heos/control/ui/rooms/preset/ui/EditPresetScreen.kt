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
import unnamed.EditPresetContent
import unnamed.EditPresetPage
import unnamed.Page
import unnamed.PresetEditState

class EditPresetScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    /**
     * This placeholder flow carries only the title, so the screen can draw before a model is
     * bound.
     */
    private var uiState: StateFlow<PresetEditState> = MutableStateFlow(
        PresetEditState(titleId = R.string.edit_preset_title)
    )

    @Composable
    override fun ScreenContent() {
        val state = uiState.collectAsState()
        EditPresetContent(
            uiState = state.value,
            onDone = { editModel?.savePreset() },
            onSelect = { editModel?.togglePresetItem(it) }
        )
    }

    override fun bindModel(model: Page) {
        super.bindModel(model)
        editModel?.also {
            // The flow is swapped in bindModel; without an EditPresetPage the placeholder stays.
            uiState = it.stateFlow
        }
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenEditGroupPresets)
    }

    val editModel: EditPresetPage?
        get() {
            // This is a nullable cast, so a screenState of another type throws instead of giving
            // null.
            return screenState as EditPresetPage?
        }
}
