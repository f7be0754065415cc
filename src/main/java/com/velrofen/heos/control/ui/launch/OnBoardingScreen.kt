/*
 * Renders three onboarding steps and maps their callbacks to account actions on the
 * OnBoardingModel held in the screen state. The skip callback sends AccessAccount, next sends
 * CreateAccount and dismiss sends Help. The host layout is set twice: once on attach, after the
 * base class runs, and again on show, before the base class runs, with the three flags flipped.
 */
package com.velrofen.heos.control.ui.launch

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import androidx.compose.ui.graphics.Color
import unnamed.AppTheme as MaterialTheme
import unnamed.OnboardingContent as OnBoardingContent
import unnamed.Page
import unnamed.ThemeMode
import unnamed.WelcomeStartPage as OnBoardingModel

/**
 * Shows the onboarding pages.
 */
class OnBoardingScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        // The model is read once per composition and captured by all three callbacks.
        val onBoardingModel = model
        val eulaPages = listOf(
            OnBoardingStep.STEP0,
            OnBoardingStep.STEP1,
            OnBoardingStep.STEP2
        )
        OnBoardingContent(
            pages = eulaPages,
            onSkip = { onFirstPageClicked(onBoardingModel) },
            onNext = { onSecondPageClicked(onBoardingModel) },
            onDismiss = { onThirdPageClicked(onBoardingModel) }
        )
    }
    override fun canCancel(): Boolean{
        return true
    }
    @Composable
    override fun topBarBackgroundColor(): Color {
        return MaterialTheme.colors.topBarBackground
    }

    private fun onFirstPageClicked(onBoardingModel: OnBoardingModel) {
        onBoardingModel.onUiAction(CobrowseButton.AccessAccount)
    }

    private fun onSecondPageClicked(onBoardingModel: OnBoardingModel) {
        onBoardingModel.onUiAction(CobrowseButton.CreateAccount)
    }

    private fun onThirdPageClicked(onBoardingModel: OnBoardingModel) {
        onBoardingModel.onUiAction(CobrowseButton.Help)
    }

    /**
     * An unchecked cast, so any other screen state makes this throw.
     */
    val model: OnBoardingModel
        get() = screenState as OnBoardingModel

    override fun onShow() {
        // Applied before super.onShow, replacing the values set in onAttach; only the three flags
        // differ, while the theme and background stay the same.
        ViewHandlerProvider.setHostLayout(
            false,
            true,
            true,
            ThemeMode.AUTO,
            AppResources.ColorIds.onBoardingBackground
        )
        super.onShow()
    }

    override fun onAttach(page: Page) {
        super.onAttach(page)
        ViewHandlerProvider.setHostLayout(
            true,
            false,
            false,
            ThemeMode.AUTO,
            AppResources.ColorIds.onBoardingBackground
        )
    }
} // End of OnBoardingScreen class
