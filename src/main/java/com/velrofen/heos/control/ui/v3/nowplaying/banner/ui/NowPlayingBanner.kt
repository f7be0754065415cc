/*
 * Hosts a Compose now-playing banner inside a classic View hierarchy. Callers hand it a StateFlow
 * of UI state and three click callbacks. Content collects the flow and passes the state and
 * callbacks to NowPlayingBannerContent under AppTheme. The setters only store values in plain
 * properties, which Compose does not observe, so they should be called before the view first
 * composes.
 */
package com.velrofen.heos.control.ui.v3.nowplaying.banner.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.AppTheme
import unnamed.NowPlayingUiState as BannerUiState
import unnamed.NowPlayingBannerContent

class NowPlayingBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var primaryAction: () -> Unit = {}

    private var secondaryAction: () -> Unit = {}

    private var tertiaryAction: () -> Unit = {}

    /**
     * Starts as a flow holding a default BannerUiState, so the banner draws that default until
     * setBannerState supplies the real flow.
     */
    private var bannerState: StateFlow<BannerUiState> = MutableStateFlow(BannerUiState())

    @Composable
    override fun Content() {
        // Recomposes whenever the collected flow emits a new state.
        val state by bannerState.collectAsState()
        AppTheme {
            NowPlayingBannerContent(
                modifier = Modifier.fillMaxSize(),
                state = state,
                onPrimaryClick = primaryAction,
                onSecondaryClick = secondaryAction,
                onClick = tertiaryAction,
            )
        }
    }

    fun setTertiaryAction(action: () -> Unit) {
        tertiaryAction = action
    }

    fun setSecondaryAction(action: () -> Unit) {
        secondaryAction = action
    }

    fun setPrimaryAction(action: () -> Unit) {
        primaryAction = action
    }

    fun setBannerState(state: StateFlow<BannerUiState>) {
        bannerState = state
    }
}
