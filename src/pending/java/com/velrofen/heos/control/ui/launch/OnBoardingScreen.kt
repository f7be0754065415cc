package com.velrofen.heos.control.ui.launch

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.MaterialTheme
import unnamed.OnBoardingContent
import unnamed.OnBoardingModel
import unnamed.Page
import unnamed.ThemeMode

/**
 * Shows the onboarding pages.
 */
class OnBoardingScreen(context: Context, attrs: AttributeSet? = null) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        // Captured once, so the click lambdas all use the same model.
        val onBoardingModel = model
        val eulaPages = listOf(
            AccountEulaPage.Step0,
            AccountEulaPage.Step1,
            AccountEulaPage.Step2
        )
        OnBoardingContent(
            pages = eulaPages,
            onAccept = { onFirstPageClicked(onBoardingModel) },
            onReject = { onSecondPageClicked(onBoardingModel) },
            onLinkClick = { onThirdPageClicked(onBoardingModel) }
        )
    }
    override fun canCancel(): Boolean{
        return true
    }
    @Composable
    override fun topBarBackgroundColor(): Long {
        return MaterialTheme.colorScheme.topBarBackground
    }

    private fun onFirstPageClicked(onBoardingModel: OnBoardingModel) {
        onBoardingModel.onUiAction(CobrowseButton.ClickLinkAction)
    }

    private fun onSecondPageClicked(onBoardingModel: OnBoardingModel) {
        onBoardingModel.onUiAction(CobrowseButton.AcceptAction)
    }

    private fun onThirdPageClicked(onBoardingModel: OnBoardingModel) {
        onBoardingModel.onUiAction(CobrowseButton.CloseLinkAction)
    }

    /**
     * An unchecked cast that throws if the page is not an OnBoardingModel.
     */
    val model: OnBoardingModel
        get() = page as OnBoardingModel

    override fun onEnter() {
        // Applied before super.onEnter; onModelAttached later applies the same call with the three
        // flags reversed.
        ViewHandlerProvider.setHostLayout(
            false,
            true,
            true,
            ThemeMode.AUTO,
            AppResources.ColorIds.onBoardingBackground
        )
        super.onEnter()
    }

    override fun onModelAttached(page: Page) {
        super.onModelAttached(page)
        ViewHandlerProvider.setHostLayout(
            true,
            false,
            false,
            ThemeMode.AUTO,
            AppResources.ColorIds.onBoardingBackground
        )
    }
} // End of OnBoardingScreen class
