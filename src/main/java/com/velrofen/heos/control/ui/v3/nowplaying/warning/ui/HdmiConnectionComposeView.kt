/*
 * Shows an HDMI connection warning inside a classic Android view: a card built from the state's
 * uiModel, followed by connection buttons. Callers supply the state flow and the action and retry
 * handlers. The state field is a plain field rather than Compose state, so Content collects
 * whichever flow is set when it composes. Until that flow emits, a default HdmiConnectionState is
 * shown.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.warning.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.AppTheme
import unnamed.HdmiBannerState as HdmiConnectionState
import unnamed.renderTextGeneralNote

class HdmiConnectionComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    private var actionHandler: () -> Unit = {}
    private var retryHandler: () -> Unit = {}
    private var state: Flow<HdmiConnectionState> = MutableStateFlow(HdmiConnectionState())

    fun setOnRetryHandler(handler: () -> Unit) {
        retryHandler = handler
    }

    fun setOnActionHandler(handler: () -> Unit) {
        actionHandler = handler
    }

    fun setState(newState: Flow<HdmiConnectionState>) {
        state = newState
    }

    @Composable
    override fun Content() {
        val stateHolderH = state.collectAsState(initial = HdmiConnectionState())

        AppTheme {
            renderBody(stateHolderH)
        }

        val content = stateHolderH.value
        // The buttons are drawn from the same collected state and receive the handler values
        // current at composition, so a handler set later takes effect only on the next
        // composition.
        ConnectionButtons(content.buttons, Modifier.fillMaxWidth(), actionHandler, retryHandler)
    }

    @Composable
    private fun renderBody(stateHolderH: State<HdmiConnectionState>) {
        val content = stateHolderH.value
        val uiModel = content.uiModel

        uiModel?.let {
            // The card appears only when a uiModel exists and is visible; a null note leaves the
            // card's section empty.
            if (it.isVisible) {
                ConnectionCard(
                        description = it.title,
                        descriptionStyle = it.titleStyle,
                        title = it.body,
                        imageId = it.icon,
                        imageTintNameId = it.color,
                        section = it.note?.let { note ->
                            @Composable {
                                renderTitle(note)
                            }
                        }
                )
            }
        }
    }

    @Composable
    private fun renderTitle(note: String) {
        // The note text is parsed as HTML and shown in the primary colour with no line limit.
        renderTextGeneralNote("",
                AnnotatedString.fromHtml(note),
                color = MaterialTheme.colors.primary,
                maxLines = Int.MAX_VALUE
        )
    }
}
