package com.velrofen.heos.control.ui.v3.home

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AnalyticsScreen
import unnamed.HomeContent
import unnamed.HomeContentHolder
import unnamed.HomeEvent
import unnamed.HomeScreenStateHolder
import unnamed.Navigation
import unnamed.Page
import unnamed.StringResources
import unnamed.WebPageScreen
import unnamed.f

class HomeScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null
) : ComposeScreen(context, attrs) {

    private fun navigateToLearnMorePage() {
        // The URL keeps its two %s placeholders unfilled here, and the third argument is passed as
        // false.
        WebPageScreen(
            title = StringResources.getString(AppResources.Strings.HOME_GO_TO_LEARN_MORE_TITLE),
            url = "https://content.example/app/whats_new_and_tips/%s/tips_customize_home_screen.html?theme=%s",
            false
        )
    }

    private fun navigateToSettings() {
        ViewHandlerProvider.selectTabInternal(Navigation.NavigationScreen.Settings, true)
    }

    val homeState get() =
        (screenState as? HomeContentHolder)

    /**
     * Dispatch HomeEvent to HomeScreenStateHolder
     * Allow handling of HomeEvents which will navigate to a different screen for its action
     */
    private infix fun HomeScreenStateHolder.dispatch(event: HomeEvent) {
        // Only the settings and learn-more links get a navigation action attached here; every
        // other event goes to the state holder unchanged.
        when (event) {
            is HomeEvent.SettingsLink -> {
                handleEvent(
                    event.withAction {
                        navigateToSettings()
                    }
                )
            }
            is HomeEvent.LearnMoreLink -> {
                handleEvent(
                    event.withAction {
                        navigateToLearnMorePage()
                    }
                )
            }
            else -> {
                handleEvent(event)
            }
        }
    }

    override fun onBind(page: Page) {
        super.onBind(page)
        // Reports the home screen as the current host navigation each time the screen is bound.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenUIHome)
    }

    @Composable
    override fun renderBody() {
        // Renders nothing until the screen state is a HomeContentHolder with a state holder.
        val holder = homeState?.stateHolder ?: return

        val uiState     by holder.uiState.collectAsState()

        val bannerState by holder.connectionState.collectAsState()

        // Every UI event passes through dispatch, so link events reach the holder with their
        // navigation action attached.
        HomeContent(
            state       = uiState,
            modifier    = Modifier.f(),
            bannerState = bannerState,
            isLoading   = holder.isLoading,
            loadImage   = holder::loadImage
        ) { event ->
            holder dispatch event
        }
    }
}
