/*
 * Compose view that draws a SubPhasePage through PhaseScreen. Content collects the model's phase
 * state and rebuilds the top bar from the model's flags. UI events go to the model, while back and
 * close use this screen's goBack and goHome.
 */
package com.velrofen.heos.control.ui.v3.settings.cwssub.phase.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.PhaseScreen
import unnamed.PhaseUiState
import unnamed.SubPhasePage
import unnamed.TopBarState

class SubPhaseScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    /**
     * Null when screenState is not a SubPhasePage, and then Content draws nothing.
     */
    val subPhaseModel: SubPhasePage?
        get() = screenState as? SubPhasePage

    @Composable
    override fun ScreenContent() {
    }

    @Composable
    override fun Content() {
        subPhaseModel?.let { vm ->
            val state by vm.phaseState.collectAsStateWithLifecycle()
            AppTheme {
                contentBody(vm, state)
            }
        }
    }

    @Composable
    private fun contentBody(vm: SubPhasePage, state: PhaseUiState) {
        // showAction follows hasTopBarCloseIcon, but showCloseBtn is fixed to true.
        PhaseScreen(
            topBarState = TopBarState(
                showBackBtn = vm.isBackEnabled(),
                backBtnDesc = context.getString(AppResources.StringIds.back),
                showAction = vm.hasTopBarCloseIcon(),
                showTitle = vm.hasTopBar(),
                showCloseBtn = true,
                title = vm.getTitle(),
            ),
            state = state,
            onEvent = vm::handleEvent,
            onBack = ::goBack,
            onClose = ::goHome
        )
    }
}
