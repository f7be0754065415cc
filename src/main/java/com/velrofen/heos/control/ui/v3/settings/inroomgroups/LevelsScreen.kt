/*
 * Hosts the levels screen. It casts screenState to LevelsPage (aliased LevelsModel), collects its
 * stateFlow with lifecycle awareness, and hands the current SpeakerTestState plus an action
 * callback to LevelsContent. Unlike the other screens in this package, it does not wrap the
 * content in AppTheme.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.LevelsContent
import unnamed.LevelsPage as LevelsModel
import unnamed.SpeakerTestState as LevelsState

/**
 * Compose screen host for the Levels management screen.
 */
class LevelsScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        // When no LevelsPage is attached, the screen draws nothing.
        val m = getModel() ?: return
        val stateHolder = m.stateFlow.collectAsStateWithLifecycle()
        val state = unwrapState(stateHolder)

        LevelsContent(
            state = state,
            onAction = { m.onAction(it) },
        )
    }

    fun getModel(): LevelsModel? = screenState as? LevelsModel

    private fun unwrapState(stateHolder: State<LevelsState>): LevelsState = stateHolder.value
}
