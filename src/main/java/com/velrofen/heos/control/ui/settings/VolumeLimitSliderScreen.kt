/*
 * Shows volume limit sliders in Compose for a page whose state is a VolumeLimitDetailPage, and
 * sends each slider change back to that page. onAttach replaces the placeholder flow with the
 * page's own limit state flow, and ScreenContent collects whichever flow is set at the time it
 * composes.
 */
package com.velrofen.heos.control.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.Page
import unnamed.VolumeLimitSlider
import unnamed.VolumeLimitDetailPage as VolumeLimitSliderPage
import unnamed.VolumeLimitState
import androidx.compose.runtime.State as wjb
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Settings screen with sliders for the volume limits of the page bound to it.
 */
class VolumeLimitSliderScreen constructor(context: Context, attrs: AttributeSet? = null) :
    ComposeScreen(context, attrs) {

    /**
     * This starts as an empty state so the first composition has something to read before onAttach
     * supplies the page's state.
     */
    private var limitState: StateFlow<VolumeLimitState> = MutableStateFlow(VolumeLimitState())
    /**
     * Null when the attached screen state is of another type; in that case ScreenContent draws
     * nothing and onAttach keeps the empty placeholder state.
     */
    val sliderModel: VolumeLimitSliderPage?
        get() = screenState as? VolumeLimitSliderPage

    @Composable
    override fun ScreenContent() {
        val limit = limitState.collectAsState()
        // Copied into a local so the non-null smart cast holds for the lambdas below, because the
        // property getter is re-evaluated on every read.
        val sliderModel = sliderModel

        if (sliderModel != null) {
            // Each callback forwards straight to the page. The screen keeps no limit values of its
            // own, so the sliders show whatever the collected state currently holds.
            VolumeLimitSlider.Content(
                limit = readLimit(limit),
                onMinVolumeChanged = { volume -> setMinVolume(sliderModel, volume) },
                onMaxVolumeChanged = { volume -> setMaxVolume(sliderModel, volume) },
                onLimitEnabledChanged = { enabled -> setLimitEnabled(sliderModel, enabled) }
            )
        }
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        val sliderModel = sliderModel

        if (sliderModel != null) {
            limitState = sliderModel.getLimitState()
        }
    }

    private fun readLimit(state: wjb<VolumeLimitState>): VolumeLimitState {
        return state.value
    }

    private fun setMinVolume(page: VolumeLimitSliderPage, value: Int) {
        page.setMinVolume(value)
    }

    private fun setMaxVolume(page: VolumeLimitSliderPage, value: Int) {
        page.setMaxVolume(value)
    }

    private fun setLimitEnabled(page: VolumeLimitSliderPage, value: Boolean) {
        page.setLimitEnabled(value)
    }
}
