package com.velrofen.heos.control.ui.v3.settings.cwssub.phase.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.SubPhaseContent
import unnamed.SubPhaseModel
import unnamed.SubPhaseState
import unnamed.TopBarState

class SubPhaseScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    /**
     * Null when screenState is not a SubPhaseModel, in which case Content draws nothing.
     */
    val subPhaseModel: SubPhaseModel?
        get() = screenState as? SubPhaseModel

    @Composable
    override fun ScreenContent() {
    }

    /**
     * Content is overridden directly, so the empty ScreenContent is never the drawing path here.
     */
    @Composable
    override fun Content() {
        subPhaseModel?.let { vm ->
            val state by vm.stateFlow.collectAsStateWithLifecycle()
            AppTheme {
                contentBody(vm, state)
            }
        }
    }

    @Composable
    private fun contentBody(vm: SubPhaseModel, state: SubPhaseState) {
        // Top bar flags come from the model's page properties; the close button is always shown
        // regardless of the model.
        SubPhaseContent(
            topBarState = TopBarState(
                showBackButton = vm.showsBackButton,
                backContentDesc = context.getString(AppResources.StringIds.back),
                showActionButton = vm.showsAction,
                showTitleInCenter = vm.showsTitle,
                showCloseButton = true,
                title = vm.title,
            ),
            state = state,
            onAction = vm::onUiAction,
            onBack = ::onBackClick,
            onClose = ::onCloseClick
        )
    }
}
