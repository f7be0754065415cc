package com.velrofen.heos.control.ui.v3.nowplaying.controlbar.nowplay

import android.view.ViewTreeObserver
import unnamed.LayoutSizes
import unnamed.NowPlayingBinding

class LayoutSizeListener(private val binding: NowPlayingBinding) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val observer = binding.rootView.viewTreeObserver
        // Removed on its first callback so sizes are recorded once per registration.
        observer?.removeOnGlobalLayoutListener(this)

        val width = binding.rootView.width
        val height = binding.rootView.height
        // A zero width or height is skipped so unmeasured layouts do not overwrite the last good
        // size.
        if (width > 0 && height > 0) {
            LayoutSizes.lastWidth = width
            LayoutSizes.lastHeight = height
        }
    }
}
