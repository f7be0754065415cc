/*
 * Draws the LFE sensitivity content from the LFESensitivityPage set as this screen's state. The
 * page's state flow is collected with lifecycle awareness, and each user action goes back to the
 * page's handleAction.
 */
package com.velrofen.heos.control.ui.v3.settings.lfe

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.LFESensitivityContent
import unnamed.LFESensitivityPage

/**
 * LFE sensitivity screen; renders the [LFESensitivityModel] attached as its screen state.
 */
class LFESensitivityScreen : ComposeScreen {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    @Composable
    override fun ScreenContent() {
        // If screenState is missing or not an LFESensitivityPage, the screen composes nothing.
        val lfeModel = lfeModel ?: return
        val uiState = lfeModel.state.collectAsStateWithLifecycle()

        LFESensitivityContent(
            uiState = uiState.value,
            onAction = lfeModel::handleAction,
        )
    }

    val lfeModel: LFESensitivityPage?
        get() = screenState as? LFESensitivityPage
}
