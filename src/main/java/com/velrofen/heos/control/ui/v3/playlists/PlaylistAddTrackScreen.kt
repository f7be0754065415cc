/*
 * Shows an "add track to playlist" list, using a PlaylistAddTrackPage model as the source of state
 * and the receiver of user actions. ScreenContent casts the screen state to that model and sends a
 * Refresh action once. It then collects the model's uiState and hands each snapshot, along with
 * the model's onUiAction and loadImage, to a stateless content composable. A section header is
 * drawn from the model's pageState when it asks for one. Back and home both only send SaveOrder
 * and do not call the superclass, so leaving the screen always goes through the model first.
 */
package com.velrofen.heos.control.ui.v3.playlists

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider as AiosDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import com.velrofen.heos.phone.R
import unnamed.AnalyticsScreen
import unnamed.AppTheme
import unnamed.AppTheme as MaterialTheme
import unnamed.LoadingIndicator
import unnamed.Page
import unnamed.PageContainer
import unnamed.PageState
import unnamed.PlaylistUiData as MediaItem
import unnamed.PlaylistsState as ListState
import unnamed.PlaylistsState as PlaylistAddTrackState
import unnamed.SearchResultRow
import unnamed.SectionHeader
import unnamed.TextEditorial as AiosTextEditorial
import unnamed.outlinedEditTextImpl
import unnamed.paragraphM
import unnamed.renderTextGeneralNote

class PlaylistAddTrackScreen (
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    override fun onAttach(page: Page) {
        super.onAttach(page)
        // Runs after the superclass attach, so the host navigation is set to
        // screenHeosFavoriteStations again on every attach.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenHeosFavoriteStations)
    }

    @Composable
    override fun ScreenContent() {
        // When screenState is not a PlaylistAddTrackPage, getModel returns null and the screen
        // composes nothing at all.
        getModel()?.let { screenState ->

            LaunchedEffect(Unit) {
                // The Unit key never changes, so Refresh is sent once when this enters
                // composition, not on each recomposition. It is sent again only if the content
                // leaves composition and comes back.
                screenState.onUiAction(UiAction.Refresh)
            }

            // Observe the model's list state so the list recomposes on changes.
            val state = screenState.uiState.collectAsState()

            // pageState is read as a plain property, unlike uiState, which is collected through a
            // State above.
            val pageState = screenState.pageState
            PageContainer(false) {
                composeContent(screenState, pageState, state)
            }
        }
    }

    override fun goBack() {
        // Like goHome, this does nothing when the model is missing, because the safe call skips
        // onUiAction.
        getModel()?.onUiAction(UiAction.SaveOrder)
    }

    override fun goHome() {
        getModel()?.onUiAction(UiAction.SaveOrder)
    }

    /**
     * The safe cast yields null both when screenState is null and when it is some other type.
     * Every caller uses a safe call, so a mismatch fails silently instead of throwing.
     */
    fun getModel(): PlaylistAddTrackPage? {
        return screenState as? PlaylistAddTrackPage
    }

    @Composable
    private fun composeContent(
        screenState: PlaylistAddTrackPage,
        pageState: PageState,
        state: State<ListState>
    ) {
        // loadImage is passed as onTrackAdded, and each list row calls it from onItemShown. Row
        // clicks go to onUiAction as View actions.
        PlaylistAddTrackScreenContent(
            modifier = Modifier.fillMaxSize(),
            state = readState(state),
            onEvent = screenState::onUiAction,
            onTrackAdded = screenState::loadImage
        )
        // The header appears only when hasHeader is set. Its title children are supplied only when
        // a subtitle exists, and the icon is never clickable because iconClick is null.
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
            // orEmpty turns a null subtitle into an empty string, even though the caller only
            // builds this when subtitle is non-null. Int.MAX_VALUE lines means the note is never
            // truncated.
            renderTextGeneralNote(
                text = pageState.subtitle.orEmpty(),
                color = MaterialTheme.colors.onSurface,
                maxLines = Int.MAX_VALUE
            )
            // The outlined field receives only the hint and a change callback, no current value.
            // Each edit is reported to pageState.onTextChange.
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
     * Reading value here, during composition, subscribes the calling composable to the collected
     * state, which is what triggers recomposition when uiState emits.
     */
    private fun readState(
        flow: State<ListState>
    ) : ListState {
        return flow.value
    }
}

/**
 * Content for the "Add Track to Playlist" screen.
 *
 * Shows a loading indicator while [state] is loading; otherwise a title, a subtitle
 * and a list that starts with a "new playlist" entry followed by the items of [state].
 *
 * Stateless composable: all data arrives via [state] and all user actions are
 * forwarded through [onEvent].
 *
 * @param modifier Optional layout modifier for the root container.
 * @param state Immutable snapshot of the screen state.
 * @param onEvent Callback that receives user actions declared in [UiAction].
 * @param onTrackAdded Suspending callback handed to every item row.
 */
@Composable
private fun PlaylistAddTrackScreenContent(
    modifier: Modifier = Modifier,
    state: PlaylistAddTrackState = PlaylistAddTrackState(),
    onEvent: (UiAction) -> Unit = { },
    onTrackAdded: suspend (MediaItem) -> Unit = { },
) {
    // While isLoading is true, only the centered indicator is shown; the title, subtitle and list
    // are not composed.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        when {
            state.isLoading -> {
                LoadingIndicator(
                    modifier = Modifier.align(Alignment.Center),
                )
            }

            else -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The title is marked as a heading for accessibility.
                    AiosTextEditorial(
                        text = stringResource(R.string.playlist_add_track_title),
                        modifier = Modifier
                            .semantics { heading() }
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp),
                    )

                    paragraphM(
                        text = stringResource(R.string.playlist_add_track_subtitle),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    )

                    Spacer(modifier = Modifier.height(32.dp))
                    // weight(1f) lets the list take whatever height is left after the title,
                    // subtitle and 32 dp spacer, so it scrolls within that space.
                    LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
                        // The fixed key keeps the "new playlist" entry and its divider as a single
                        // first item, separate from the data keys below.
                        item(key = "newPlaylist") {
                            NewPlaylistComposable(
                                modifier = Modifier.fillMaxWidth(),
                                onEvent = onEvent
                            )
                            val indent = dimensionResource(R.dimen.divider_horizontal_padding)
                            AiosDivider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = indent),
                                thickness = 2.dp,
                                color = AppTheme.colors.divider
                            )
                        }
                        // Keys come from item.id, so ids must be unique within state.data.
                        // LazyColumn throws on a duplicate key. An empty data list leaves only the
                        // "new playlist" entry.
                        items(
                            items = state.data,
                            key = { item -> item.id },
                        ) { item ->
                            SearchResultRow(
                                item = item.toTile(),
                                modifier = Modifier.fillMaxWidth(),
                                onClick = {
                                    onEvent(
                                        UiAction.View(item)
                                    )
                                },
                                onItemShown = { onTrackAdded(item) }
                            )
                        }
                    }
                }
            }
        }
    }
}
