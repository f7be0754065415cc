package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AppTheme
import unnamed.DialogFrame
import unnamed.ThemedSurface
import unnamed.collectAsState
import unnamed.renderTextGeneralNote

class AssignChannelsScreen(
    context: Context,
    attrs: AttributeSet? = null,
) : ComposeScreen(context, attrs) {

    @Composable
    override fun renderBody() {
        val screen = findModel()
        if (screen != null) {
            val headerState by screen.membersState.collectAsState()
            val listState by screen.listState.collectAsState()
            // Read directly rather than collected, so a change to it alone does not trigger
            // recomposition here.
            val dialog = screen.dialogState

            ThemedSurface {
                AssignChannelsContent(
                    headerState = headerState,
                    listState = listState,
                    onAction = screen::onUiAction,
                )

                // The dialog is drawn over the content inside the same surface, only while marked
                // visible.
                if (dialog.isVisible) {
                    val title = dialog.title
                    val subtitle = dialog.subtitle
                    DialogFrame(
                        title = title,
                        message = dialog.message,
                        confirmText = dialog.confirmText,
                        cancelText = dialog.cancelText,
                        onConfirm = dialog.onConfirm,
                        onCancel = dialog.onCancel,
                        // The dialog only gets a body when it has a subtitle
                        body = if (subtitle == null) {
                            null
                        } else {
                            {
                                // maxLines is unbounded so a long note is never cut off.
                                renderTextGeneralNote(
                                    subtitle,
                                    style = AppTheme.typography.generalNote,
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
     * System back leaves for settings instead of stepping back within the page, and false is
     * returned either way.
     */
    override fun onBackPressed(): Boolean {
        val screen = findModel()
        if (screen != null) {
            screen.exitToSettings()
            return false
        }
        return false
    }

    /**
     * In-screen back goes to the page's own back handling, unlike system back, which exits to
     * settings.
     */
    override fun goBack() {
        val screen = findModel()
        if (screen != null) {
            screen.onBackPressed()
        }
    }

    /**
     * Home also leaves for settings through the page.
     */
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
