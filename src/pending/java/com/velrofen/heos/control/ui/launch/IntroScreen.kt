package com.velrofen.heos.control.ui.launch

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import unnamed.AppTheme
import unnamed.IntroContent
import unnamed.IntroModel
import unnamed.Modifier2
import unnamed.fillMaxSize

/**
 * Displays the app introduction screen with navigation controls.
 */
class IntroScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {
    /**
     * An unchecked cast that throws ClassCastException if the page is not an IntroModel.
     */
    val model: IntroModel
        get() = page as IntroModel

    @Composable
    override fun Content() {
        // Content is overridden to draw the introduction, so ScreenContent stays empty.
        AppTheme { renderContent() }
    }

    @Composable
    private fun renderContent() {
        val step = model.step
        IntroContent(
            step,
            modifier = Modifier2.fillMaxSize(),
            onJumpAction = ::onSkipClicked,
            onAcceptAction = ::onNextClicked
            )
    }

    @Composable
    override fun ScreenContent() {
    }

    private fun onSkipClicked() {
        model.skip()
    }

    private fun onNextClicked() {
        model.next()
    }

    override fun onBackPressed(): Boolean {
        // Back skips the introduction
        model.skip()
        // Returns false after skipping, so the back press still counts as unhandled.
        return false
    }
} // End of IntroScreen class
