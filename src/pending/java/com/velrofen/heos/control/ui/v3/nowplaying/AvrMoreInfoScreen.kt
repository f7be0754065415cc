package com.velrofen.heos.control.ui.v3.nowplaying

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AvrMoreInfoView

class AvrMoreInfoScreen(context: Context, attrs: AttributeSet? = null)
    : ComposeScreen(context, attrs) {

    /**
     * Nullable cast: a null screenState yields null instead of throwing, though a non-null value
     * of another type still throws.
     */
    val viewModel: AvrMoreInfoPage? get() = screenState as AvrMoreInfoPage?

    @Composable
    override fun ScreenContent() {
        // Draws nothing while no page is set; otherwise recomposes whenever the page's state flow
        // emits.
        viewModel?.let {
            val state by it.state.collectAsState()
            AvrMoreInfoView(state)
        }
    }
}
