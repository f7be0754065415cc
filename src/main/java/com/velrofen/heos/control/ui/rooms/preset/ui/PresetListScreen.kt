/*
 * Compose screen listing presets. It reads list state from a StateFlow and detail state from a
 * MutableState, and both start as defaults. onAttach replaces them with the PresetListPage's own
 * holders after activating its store. User actions go to the page's handleAction, and attaching
 * sets the host navigation's analytics screen.
 */
package com.velrofen.heos.control.ui.rooms.preset.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.AnalyticsScreen
import unnamed.Page
import unnamed.PresetDetailState
import unnamed.PresetListPage
import unnamed.PresetListScreenContent
import unnamed.PresetListState

class PresetListScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    /**
     * Default list and detail states, used until onAttach takes the page's holders.
     */
    private var listState: StateFlow<PresetListState> = MutableStateFlow(PresetListState())
    private var detailState: MutableState<PresetDetailState> = mutableStateOf(PresetDetailState())

    @Composable
    override fun ScreenContent() {
        val listUiState by listState.collectAsState()
        PresetListScreenContent(listUiState, detailState.value,
            onAction = { listModel?.handleAction(it) })
    }

    val listModel: PresetListPage?
        get() {
            // Null passes the cast, but a non-null screen state of another type throws
            // ClassCastException.
            return screenState as PresetListPage?
        }

    override fun onAttach(model: Page) {
        super.onAttach(model)
        listModel?.let {
            // The store is activated before its uiState and editState are read, keeping that order
            // on each attach.
            it.activateStore()
            listState = it.uiState
            detailState = it.editState
        }
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenEditGroupPresets)
    }
}
