package com.velrofen.heos.control.ui.v3.settings.inroomgroups.create

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.ChoicesState
import unnamed.PageHeader
import unnamed.ScreenHeader
import unnamed.ScreenScaffold
import unnamed.g15
import unnamed.renderTextGeneralNote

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
        val state = model.state2.collectAsStateWithLifecycle()
        val screenHeader = model.screenState
        val choices = model.state.collectAsStateWithLifecycle()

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
        choices: androidx.compose.runtime.State<ChoicesState>
    ) {
        val currentState = unwrapState(state)

        // Keyed on the model so the same function reference is passed on every recomposition until
        // the model changes.
        val actionFn: (CreateInRoomGroupModel.Action) -> Unit = remember(model) { model::onUiAction }
        CreateInRoomGroupScreenContent(
            modifier = Modifier.fillMaxWidth(),
            state = currentState,
            choices = unwrapChoices(choices),
            onAction = actionFn
        )

        // The page header is drawn only when the model marks it visible; its subtitle slot exists
        // only when a subtitle is set.
        if (header.visible) {
            PageHeader(
                heading = header.title,
                description = header.description,
                iconResId = header.iconResId,
                iconTint = header.iconTint,
                showHeaderRule = header.showIcon,
                topSlot = if (header.subtitle != null) {
                    { renderContentText(header) }
                } else {
                    null
                }
            )
        }
    }

    @Composable
    private fun renderContentText(header: ScreenHeader) {
        renderTextGeneralNote(
            text = header.subtitle,
            color = g15.a.l(),
            maxLines = Int.MAX_VALUE
        )
    }

    //endregion Custom ScreenContent()

    /**
     * Handles back by sending an accept action to the model.
     */
    override fun onBackPressed(): Boolean {
        // Back sends the same action as goBack, then returns false so the press is still treated
        // as not consumed.
        model?.onUiAction(CreateInRoomGroupModel.Action.AcceptAction)
        return false
    }

    override fun goBack() {
        model?.onUiAction(CreateInRoomGroupModel.Action.AcceptAction)
    }

    override fun goHome() {
        // Home is routed to the link action rather than navigating directly, leaving the outcome
        // to the model.
        model?.onUiAction(CreateInRoomGroupModel.Action.ClickLinkAction)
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

    private fun unwrapChoices(choices: androidx.compose.runtime.State<ChoicesState>): ChoicesState = choices.value

    //endregion Private helper functions
}
