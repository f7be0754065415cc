/*
 * Hosts the room EQ UI in a ComposeScreen by overriding Content directly. The attached RoomEqPage
 * supplies the state flow, top-bar flags, title and current message. Back and close taps reach the
 * page as RoomEqEvent values, and a message dialog is laid over the content when the message asks
 * for one.
 */
package com.velrofen.heos.control.ui.v3.settings.roomeq

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AppTheme
import unnamed.MessageDialog
import unnamed.TopBarState
import unnamed.paragraphM

/**
 * Room EQ screen rendered as a [ComposeScreen].
 */
class RoomEqScreen : ComposeScreen {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Dispatches BackPressed when a page is attached, and returns false whether or not one was
     * there.
     */
    fun onBackPressed(): Boolean {
        roomEqModel?.dispatchEvent(RoomEqStates.RoomEqEvent.BackPressed)
        return false
    }

    fun onBackClick() {
        roomEqModel?.dispatchEvent(RoomEqStates.RoomEqEvent.BackPressed)
    }

    /**
     * The report-incorrect-measurements link is also wired here, so it sends CloseClicked rather
     * than an event of its own.
     */
    fun onCloseClick() {
        roomEqModel?.dispatchEvent(RoomEqStates.RoomEqEvent.CloseClicked)
    }

    /**
     * Left empty, since this screen draws everything in its Content override.
     */
    @Composable
    override fun ScreenContent() = Unit

    @Composable
    override fun Content() {
        // Without a RoomEqPage attached as screen state, nothing is drawn.
        val roomEqModel = roomEqModel ?: return

        val uiState = roomEqModel.stateFlow.collectAsStateWithLifecycle()
        val message = roomEqModel.currentMessage

        AppTheme {
            Box(
                modifier = Modifier
                .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The close button is always shown, and a null page title becomes an empty string.
                // The back button, action and title animation follow the page's flags.
                RoomEqScreen2(
                    uiState = unwrapEqState(uiState),
                    topBarState = TopBarState(
                        showBackBtn = roomEqModel.isShowBackBtn(),
                        backBtnDesc = context.getString(AppResources.StringIds.back_button_description),
                        showAction = roomEqModel.isShowAction(),
                        showCloseBtn = true,
                        title = roomEqModel.title ?: "",
                        animateTitle = roomEqModel.isAnimateTitle()
                    ),
                    onEvent = roomEqModel::dispatchEvent,
                    onBackClick = this@RoomEqScreen::onBackClick,
                    onReportIncorrectMeasurementsClick = this@RoomEqScreen::onCloseClick,
                )

                // The dialog is drawn after RoomEqScreen2 inside the same Box, so it sits on top
                // of it.
                if (message.showDialog) {
                    // When message.message is null, content is passed as null, so no paragraph is
                    // composed.
                    MessageDialog(
                        title = message.title,
                        confirmText = message.positiveText,
                        dismissText = message.negativeText,
                        onConfirm = message.onPositiveClick,
                        onDismiss = message.onNegativeClick,
                        onDismissRequest = message.onDismiss,
                        content = if (message.message != null) ({
                            // Int.MAX_VALUE lifts any line limit on the message text.
                            paragraphM(
                                text = message.message,
                                textAlign = TextAlign.Center,
                                maxLines = Int.MAX_VALUE
                            )
                        }) else null
                    )
                }
            }
        }
    }

    val roomEqModel: RoomEqPage?
        get() = screenState as? RoomEqPage

    /**
     * Reading State.value here, during Content's composition, still subscribes Content to later
     * flow emissions.
     */
    private fun unwrapEqState(uiState: State<RoomEqStates.State>): RoomEqStates.State {
        return uiState.value
    }

}
