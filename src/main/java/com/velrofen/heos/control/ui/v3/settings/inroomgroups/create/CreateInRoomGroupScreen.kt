package com.velrofen.heos.control.ui.v3.settings.inroomgroups.create

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.DialogState as ScreenHeader
import unnamed.HeosScreen as ScreenScaffold
import unnamed.PageDialog
import unnamed.ZoomState as ChoicesState
import com.velrofen.heos.control.ui.v3.settings.inroomgroups.create.CreateInRoomGroupPage as CreateInRoomGroupModel

/**
 * An [com.velrofen.heos.control.ui.v3.common.ComposeScreen] that displays a single [com.velrofen.heos.control.ui.v3.settings.inroomgroups.create.CreateInRoomGroupModel].
 *
 * The model provides its presentation state as a [StateFlow] of [State].
 */
class CreateInRoomGroupScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    //region ComposeScreen overrides

    //region Custom ScreenContent()

    @Composable
    override fun ScreenContent() {
        // Without a CreateInRoomGroupModel the screen draws nothing, since every input below comes
        // from the model.
        val model = model ?: return

        // Both flows are collected with lifecycle awareness, so collection stops while the screen
        // is below the started state.
        val state = model.uiState.collectAsStateWithLifecycle()
        val screenHeader = model.screenState
        val choices = model.secondState.collectAsStateWithLifecycle()

        ScreenScaffold {
            renderScreenContent(
                model = model,
                header = screenHeader,
                state = state,
                choices = choices
            )
        }
    }

    @Composable
    private fun renderScreenContent(
        model: CreateInRoomGroupModel,
        header: ScreenHeader,
        state: androidx.compose.runtime.State<State>,
        choices: androidx.compose.runtime.State<ChoicesState?>
    ) {
        val currentState = unwrapState(state)

        // Keyed on the model so the same function reference is passed on every recomposition until
        // the model changes.
        val actionFn: (CreateInRoomGroupModelAction) -> Unit = remember(model) { { model.onUiAction(it) } }
        CreateInRoomGroupScreenContent(
            modifier = Modifier.fillMaxWidth(),
            state = currentState,
            progress = unwrapChoices(choices),
            onAction = actionFn
        )

        // The page header is drawn only when the model marks it visible; its subtitle slot exists
        // only when a subtitle is set.
        if (header.isVisible) {
            PageDialog(header)
        }
    }

    //endregion Custom ScreenContent()

    /**
     * Handles back by sending an accept action to the model.
     */
    override fun canGoBack(): Boolean {
        // Back sends the same action as goBack, then returns false so the press is still treated
        // as not consumed.
        model?.onUiAction(CreateInRoomGroupModelAction.Close)
        return false
    }

    override fun goBack() {
        model?.onUiAction(CreateInRoomGroupModelAction.Close)
    }

    override fun goHome() {
        // Home is routed to the link action rather than navigating directly, leaving the outcome
        // to the model.
        model?.onUiAction(CreateInRoomGroupModelAction.Done)
    }

    //endregion ComposeScreen overrides

    //region Private helper functions

    /**
     * The screen's model as a [CreateInRoomGroupModel], or `null` if it is of another type.
     */
    val model: CreateInRoomGroupModel?
        get() = screenState as? CreateInRoomGroupModel

    /**
     * Reading the value here makes the calling composable recompose whenever the collected state
     * changes.
     */
    private fun unwrapState(state: androidx.compose.runtime.State<State>): State = state.value

    private fun unwrapChoices(choices: androidx.compose.runtime.State<ChoicesState?>): ChoicesState? = choices.value

    //endregion Private helper functions
}
