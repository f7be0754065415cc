/*
 * Android view hosting Compose that draws the rooms section inside a SectionContainer. The host
 * configures it through four public properties: two callbacks and two state holders. Content reads
 * them while composing, so list changes arrive through the flow and detail changes through the
 * MutableState.
 */
package com.velrofen.heos.control.ui.rooms.preset.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.velrofen.heos.control.ui.rooms.RoomsPage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.PresetDetailState
import unnamed.PresetListPage
import unnamed.PresetListState
import unnamed.RoomsSectionContent
import unnamed.SectionContainer

class RoomsSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * No-op defaults let the view compose before the host assigns real handlers.
     */
    var onItemSelected: (PresetListPage.PresetAction) -> Unit = {}
    /**
     * A default state flow until the host assigns one; assigning a new flow replaces the old one.
     */
    var presetState: StateFlow<PresetListState> = MutableStateFlow(PresetListState())
    var details: MutableState<PresetDetailState> = mutableStateOf(PresetDetailState())
    var onAction: (RoomsPage.ListAction) -> Unit = {}

    @Composable
    override fun Content() {
        SectionContainer {
            RoomsSectionContent(
                modifier = Modifier.fillMaxWidth(),
                listUiState = presetState.collectAsState().value,
                detailUiState = details.value,
                onItemSelected = onItemSelected,
                onAction = onAction
            )
        }
    }
}
