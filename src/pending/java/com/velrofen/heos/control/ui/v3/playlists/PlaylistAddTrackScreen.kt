package com.velrofen.heos.control.ui.v3.playlists

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AnalyticsScreen
import unnamed.ListState
import unnamed.MaterialTheme
import unnamed.Page
import unnamed.PageContainer
import unnamed.PageState
import unnamed.SectionHeader
import unnamed.renderTextGeneralNote
import unnamed.outlinedEditTextImpl

class PlaylistAddTrackScreen (
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    override fun attach(page: Page) {
        super.attach(page)
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenHeosFavoriteStations)
    }

    @Composable
    override fun ScreenContent() {
        // When the attached state is not a PlaylistAddTrackPage, nothing is drawn and no Load is
        // sent.
        getModel()?.let { screenState ->

            LaunchedEffect(Unit) {
                screenState.onUiAction(PlaylistsModel.Action.Load)
            }

            // Observe the model's list state so the list recomposes on changes.
            val state = screenState.stateFlow.collectAsState()

            val pageState = screenState.pageState
            PageContainer(false) {
                composeContent(screenState, pageState, state)
            }
        }
    }

    /**
     * Back and home both send Close, so leaving the screen either way runs the same model path.
     */
    override fun goBack() {
        getModel()?.onUiAction(PlaylistsModel.Action.Close)
    }

    override fun goHome() {
        getModel()?.onUiAction(PlaylistsModel.Action.Close)
    }

    fun getModel(): PlaylistAddTrackPage? {
        // Safe cast: yields null instead of throwing when the state is another type or not set.
        return screenState as? PlaylistAddTrackPage
    }

    @Composable
    private fun composeContent(
        screenState: PlaylistAddTrackPage,
        pageState: PageState,
        state: State<ListState>
    ) {
        PlaylistAddTrackScreen(
            modifier = Modifier.fillMaxSize(),
            state = readState(state),
            onItemClick = screenState::onUiAction,
            loadImage = screenState::loadImage
        )
        // Drawn after the list inside the same container, so the header is composed over the list
        // rather than above it in a column.
        if (pageState.hasHeader) {
            SectionHeader(
                title = pageState.headerTitle,
                style = pageState.titleStyle,
                icon = pageState.titleIcon,
                iconColor = pageState.iconColor,
                actionClick = pageState.action,
                actionLabel = pageState.actionLabel,
                actionIcon = pageState.actionIcon,
                iconClick = null,
                titleChildren = if (pageState.subtitle != null) {
                    { composeTitle(pageState) }
                } else null
            )
        }
    }

    @Composable
    private fun composeTitle(pageState: PageState) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            renderTextGeneralNote(
                text = pageState.subtitle,
                color = MaterialTheme.colors.onSurface,
                priority = Int.MAX_VALUE
            )
            // The edit field stays inside the subtitle block, so it is shown only when a subtitle
            // is also set.
            if (pageState.showEditText) {
                outlinedEditTextImpl(
                    pageState.hint,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    onTextChange = pageState.onTextChange,
                    iconBefore = AppResources.StringIds.Zz,
                    iconBeforeColor = MaterialTheme.colors.onSurfaceVariant
                )
            }
        }
    }

    /**
     * Reading value here, during composition, subscribes the caller to the flow, so a new list
     * state triggers recomposition.
     */
    private fun readState(
        flow: State<ListState>
    ) : ListState {
        return flow.value
    }
}
