/*
 * Renders the distances page the same way: the attached model's state flow is collected, and each
 * emitted state, with its UI-action callback, feeds a shared composable.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.DistancesPage as DistancesModel
import unnamed.distancesContent

class DistancesScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    val viewModel: DistancesModel?
        get() = screenState as? DistancesModel

    @Composable
    override fun ScreenContent() {
        val vm = viewModel ?: return
        // Collection pauses while the lifecycle is below STARTED, and each new value triggers
        // recomposition.
        val state by vm.stateFlow.collectAsStateWithLifecycle()
        distancesContent(
            state = state,
            onAction = vm::onUiAction,
        )
    }
}
