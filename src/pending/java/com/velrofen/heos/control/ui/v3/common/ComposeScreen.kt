package com.velrofen.heos.control.ui.v3.common

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import com.velrofen.heos.control.ui.ViewHandlerProvider
import unnamed.AppTheme
import unnamed.Navigation
import unnamed.Page
import unnamed.PageView
import unnamed.ScreenScaffold
import unnamed.ThemeTokens
import unnamed.TopBarState

/**
 * Base page that wraps a subclass body in the shared scaffold and drives the top bar from the
 * attached Page.
 */
abstract class ComposeScreen : AbstractComposeView, PageView {

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var screenState: Page? = null

    private var attachTime: Long = 0

    /**
     * Held as Compose state so replacing it in onAttach or onCancel recomposes the scaffold.
     */
    private val uiState = mutableStateOf(TopBarState())

    @Composable
    override fun Content() {
        AppTheme {
            val screenState = getUiState()

            ScreenScaffold(
                screenState = screenState,
                content = { renderBody() },
                onBackClick = { goBack() },
                onCloseClick = { goHome() },
            )
        }
    }

    @Composable
    abstract fun renderBody()

    @Composable
    open fun topBarBackgroundColor(): Color = ThemeTokens.colors.topBarBackground

    open fun canCancel() = false

    open fun onPostContent() {

    }

    private fun getUiState(): TopBarState {
        return uiState.value
    }

    private fun setUiState(value: TopBarState) {
        uiState.value = value
    }

    override fun isAttached(): Boolean {
        return screenState != null
    }

    /**
     * Resets the attach time on both this view and the page before dropping the page, so
     * isAttached reports false afterwards.
     */
    override fun onDetach() {
        attachTime = 0
        screenState?.setAttachTime(0)
        screenState = null
    }

    override fun getAttachTime(): Long {
        return attachTime
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun onPause() {
    }

    /**
     * Hides the top bar, icons and progress bar and clears the title, but keeps the colour
     * provider and the canCancel flag.
     */
    override fun onCancel() {
        val canCancel = canCancel()
        setUiState(
            TopBarState(
                hasTopBarBackIcon = false,
                hasTopBar = false,
                hasTopBarCloseIcon = false,
                hasProgressBar = false,
                title = "",
                topBarColorProvider = {
                    topBarBackgroundColor()
                },
                canCancel = canCancel
            )
        )
    }

    override fun onAttach(screenState: Page) {
        this.screenState = screenState
        // The elapsed-realtime clock is used so the attach time does not jump when the wall clock
        // changes; it is also pushed to the page.
        attachTime = SystemClock.elapsedRealtime()
        screenState.setAttachTime(attachTime)
        // A null page title is shown as an empty string.
        val title = screenState.getTitle() ?: ""
        val hasProgressBar = screenState.hasProgressBar()
        val hasTopBar = screenState.hasTopBar()
        val hasTopBarBackIcon = screenState.hasTopBarBackIcon()
        val hasTopBarCloseIcon = screenState.hasTopBarCloseIcon()
        val canCancel = canCancel()

        setUiState(
            TopBarState(
                hasTopBarBackIcon = hasTopBarBackIcon,
                hasTopBar = hasTopBar,
                hasTopBarCloseIcon = hasTopBarCloseIcon,
                hasProgressBar = hasProgressBar,
                title = title,
                topBarColorProvider = {
                    topBarBackgroundColor()
                },
                canCancel = canCancel
            )
        )
    }

    override fun onResume() {
    }

    override fun hasNoIndex(): Boolean {
        // Any negative page index counts as having no index; with no page attached this returns
        // false.
        return screenState?.let { it.getIndex() <= -1 } ?: false
    }

    /**
     * isBackEnabled is always true here, so a subclass must override it for the check to block
     * anything.
     */
    open fun goBack() {
        if (isBackEnabled()) {
            ViewHandlerProvider.showDefaultView()
        }
    }

    open fun goHome() {
        // Selects the home tab, then reselects the current tab so its view is redrawn.
        Navigation.selectTab(Navigation.homeTab())
        ViewHandlerProvider.reselectCurrentTab()
    }

    fun getScreenState(): Page? {
        return screenState
    }
}
