/*
 * Renders the add-back-surround step by casting the attached screen state to AddBackSurroundPage,
 * collecting its state flow and passing it, with the page's onUiAction handler, into
 * AddBackSurroundScreenContent inside PageScaffold.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AddBackSurroundPage
import unnamed.AddBackSurroundScreenContent
import androidx.compose.runtime.collectAsState
import unnamed.PageScaffold

class AddBackSurroundScreen(
    context: Context,
    attrs: AttributeSet? = null,
) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        val screen = findModel()
        // When the screen state is not an AddBackSurroundPage, nothing is drawn at all.
        if (screen != null) {
            val model by screen.state.collectAsState()

            PageScaffold.show {
                AddBackSurroundScreenContent(
                    modifier = Modifier.fillMaxSize(),
                    state = model,
                    onAction = screen::onUiAction,
                )
            }
        }
    }

    fun findModel(): AddBackSurroundPage? {
        // The as? cast yields null rather than throwing when another page type is attached.
        return screenState as? AddBackSurroundPage
    }
}
