/*
 * Keeps a nullable zoom state in a flow that callers can only read, and setZoom writes the new
 * zoom together with the current default scale.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import unnamed.BasePage
import unnamed.ZoomState

abstract class ZoomViewModel(zoomState: ZoomState?) : BasePage() {
    private val mutableState: MutableStateFlow<ZoomState?> = MutableStateFlow(zoomState)
    val secondState = mutableState.asStateFlow()

    open val defaultScale: Float
        get() = 1.0f

    open fun setZoom(zoom: Float) {
        // From a null state, setZoom(2f) builds a ZoomState with zoom 2 and defaultScale 1, unless
        // a subclass overrides defaultScale.
        mutableState.update {
            it?.copy(
                zoom = zoom,
                defaultScale = defaultScale
            ) ?: ZoomState(zoom = zoom, defaultScale = defaultScale)
        }
    }
}
