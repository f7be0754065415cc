/*
 * Shows the channel assignment page with an optional message dialog on top of it. The screen casts
 * its state to AssignChannelsPage, collects the list state, reads the dialog state and draws both
 * inside PageScaffold, sending list events to onUiAction. Back requests and home both exit to
 * settings through the page, while goBack steps back through the page instead.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import androidx.compose.runtime.collectAsState
import unnamed.MessageDialog
import unnamed.PageScaffold
import unnamed.renderTextGeneralNote

class AssignChannelsScreen(
    context: Context,
    attrs: AttributeSet? = null,
) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        val screen = findModel()
        if (screen != null) {
            val listState by screen.state.collectAsState()
            // Read directly rather than collected as a flow, so the dialog shown is whatever
            // getDialogState returns during composition.
            val dialog = screen.getDialogState()

            PageScaffold.show {
                AssignChannelsContent(
                    state = listState,
                    onEvent = screen::onUiAction,
                )

                if (dialog.isVisible) {
                    val title = dialog.title
                    val subtitle = dialog.message
                    MessageDialog(
                        title = title,
                        confirmText = dialog.confirmText,
                        dismissText = dialog.dismissText,
                        onConfirm = dialog.onConfirm,
                        onDismiss = dialog.onDismiss,
                        // The dialog only gets a body when it has a subtitle
                        content = if (subtitle == null) {
                            null
                        } else {
                            {
                                renderTextGeneralNote(
                                    subtitle,
                                    maxLines = Int.MAX_VALUE,
                                )
                            }
                        },
                    )
                }
            }
        }
    }

    /**
     * This always returns false. The back request exits to settings through the page instead,
     * which is the same route goHome takes.
     */
    override fun canGoBack(): Boolean {
        val screen = findModel()
        if (screen != null) {
            screen.exitToSettings()
            return false
        }
        return false
    }

    /**
     * Unlike canGoBack, this calls the page's own goBack rather than exiting to settings.
     */
    override fun goBack() {
        val screen = findModel()
        if (screen != null) {
            screen.goBack()
        }
    }

    override fun goHome() {
        val screen = findModel()
        if (screen != null) {
            screen.exitToSettings()
        }
    }

    fun findModel(): AssignChannelsPage? {
        return screenState as? AssignChannelsPage
    }
}
