/*
 * Shows the user's favourite stations as a reorderable list and sends taps, edits and moves to the
 * page as FavouriteStationAction values. FavouriteStationsScreen reads its page from the screen
 * state, asks for a refresh when its content enters composition, collects the page's UI state and
 * hands it, with callbacks, to FavouriteStationsScreenContent. That function builds the header,
 * the overflow or done button, the station rows and a loading or empty overlay. Each row is drawn
 * by FavouriteStationItem, which adds a swipe-to-reveal remove drawer and edit-mode remove and
 * drag controls. The row's own semantics are replaced by one accessibility node, and any visible
 * page dialog is drawn over the list.
 */
package com.velrofen.heos.control.ui.v3.favoritestation

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.AppResources
import unnamed.AnalyticsScreen
import unnamed.AppTheme
import unnamed.AppTheme as FavouriteStationsTheme
import unnamed.Page
import unnamed.RenderDialog
import unnamed.TopBarState
import unnamed.renderTextGeneralNote
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableDefaults
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.velrofen.heos.phone.R
import unnamed.BodyText
import com.velrofen.heos.control.ui.v3.recents.EmptyState as EmptyStateView
import unnamed.ListScreenScaffold
import unnamed.LoadingIndicator
import unnamed.CollectionTileState as MediaItem
import unnamed.HeosContextMenuItem as MenuOption
import unnamed.FilterMenu as OptionsDropdownMenu
import unnamed.ReorderableItem
import unnamed.StationAccessibility
import unnamed.StationDescriptor
import unnamed.StationListState
import unnamed.SearchResultRow as StationRow
import unnamed.rememberReorderableListState
import unnamed.reorderDragHandle

/**
 * Hosts the favourite stations UI as a ComposeScreen and routes back presses, analytics and image
 * loading through the attached page.
 */
class FavouriteStationsScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    /**
     * Null whenever the screen state is not a FavouriteStationsPage. In that case Content draws
     * nothing and goBack sends no action, because both use this value through a null check.
     */
    val page: FavouriteStationsPage? get() = screenState as? FavouriteStationsPage

    /**
     * Has no body, so the screen's UI is built in Content below.
     */
    @Composable
    override fun ScreenContent() {
    }

    /**
     * The top bar's back button is also wired to this method, so the system back path and the
     * on-screen button both send BackPressed to the page.
     */
    override fun goBack() {
        page?.onUiAction(FavouriteStationAction.BackPressed)
    }

    override fun onAttach(page: Page) {
        // The base attach runs first, then the analytics screen is reported.
        super.onAttach(page)
        // --------------------------------------------------------------------- //
        // Analytics log
        // --------------------------------------------------------------------- //
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenHeosFavoriteStations)
    }

    @Composable
    override fun Content() {
        // Without a FavouriteStationsPage there is no state to show, so composition stops here.
        val page = page ?: return
        // A Unit key runs this once each time the content enters composition, not on every
        // recomposition, so each visit triggers one Refresh.
        LaunchedEffect(Unit) {
            page.onUiAction(FavouriteStationAction.Refresh)
        }
        // Each new value the page emits recomposes the list with that state.
        val uiState by page.uiState.collectAsState()
        val dialogState = page.currentDialog
        FavouriteStationsTheme {
            // The back button is hidden when the page is top level. Image loading for rows that
            // come into view calls page.loadImage directly rather than going through onAction.
            FavouriteStationsScreenContent(
                lazyListState = page.listState,
                topBarState = TopBarState(
                    title = page.title,
                    showTitle = true,
                    showBackBtn = !page.isTopLevel(),
                    backBtnDesc = context.getString(AppResources.StringIds.topBarContentDescription),
                ),
                stationListState = uiState,
                menuItems = uiState.contextMenuItems,
                onAction = { page.onUiAction(it) },
                onBack = ::goBack,
                onStationShown = { tile -> page.loadImage(tile) }
            )
            // Dialog fields come from the page's current dialog. A custom body is supplied only
            // when the dialog carries a message.
            if (page.currentDialog.isVisible) {
                RenderDialog(
                    text = dialogState.text,
                    positiveButton = dialogState.positiveButton,
                    negativeButton = dialogState.negativeButton,
                    showCheckbox = dialogState.showCheckbox,
                    checkboxText = dialogState.checkboxText,
                    customBody = if (dialogState.message != null) {
                        {
                            renderTextGeneralNote(dialogState.message)
                        }
                    } else null
                )
            }
        }
    }
}

/**
 * Lays out the favourites list from a StationListState and turns every button, menu, row and
 * accessibility event into a FavouriteStationAction for onAction.
 */
@Composable
private fun FavouriteStationsScreenContent(
    lazyListState: LazyListState = remember { LazyListState(0) },
    topBarState: TopBarState = TopBarState(),
    stationListState: StationListState = StationListState(),
    menuItems: List<MenuOption> = emptyList(),
    onAction: (FavouriteStationAction) -> Unit = {},
    onMoveFinished: () -> Unit = {},
    onBack: () -> Unit = {},
    onStationShown: suspend (MediaItem) -> Unit = {},
) {
    // Overflow menu visibility is local UI state, not part of the page state. It is cleared only
    // by the menu's dismiss request.
    var menuExpanded by remember { mutableStateOf(false) }
    val textMeasurer = rememberTextMeasurer()
    // Width of the widest position number, so all rows line up
    val indexWidth = with(LocalDensity.current) {
        // The station count is measured because the last row's number equals it. With 12 stations
        // this measures "12", so rows 1 to 9 get the same width and every title starts in one
        // column.
        textMeasurer.measure(
            text = stationListState.favouriteStations.size.toString(),
            style = AppTheme.typography.itemIndex,
            overflow = TextOverflow.Visible,
            maxLines = 1,
        ).size.width.toDp()
    }
    // Reorder positions are 1-based, actions use 0-based indices
    val reorderState = rememberReorderableListState(
        lazyListState,
        { from: Int, to: Int ->
            onAction(FavouriteStationAction.MoveStation((from - 1).coerceAtLeast(0), (to - 1).coerceAtLeast(0)))
        },
        onMoveFinished,
        false,
    )

    // Later children of this Box draw on top, so the loading or empty overlay covers the scaffold.
    Box(modifier = Modifier.fillMaxSize()) {
        ListScreenScaffold(
            lazyListState = lazyListState,
            topBarState = topBarState,
            headerIcon = R.drawable.favourites_header_icon,
            headerBackground = R.drawable.favourites_header_background,
            showSearch = false,
            showDivider = false,
            onBack = onBack,
            onTitleClick = {},
            actions = {
                val icon = if (stationListState.inEditMode) {
                    // Edit mode takes priority over menu state: the done icon shows while editing,
                    // and the active overflow icon only while the menu is open.
                    R.drawable.ic_done
                } else if (menuExpanded) {
                    R.drawable.ic_more_active
                } else {
                    R.drawable.ic_more
                }
                Box {
                    // In edit mode the button leaves editing instead of opening the menu, so the
                    // menu cannot be opened while editing.
                    IconButton(
                        onClick = {
                            if (stationListState.inEditMode) {
                                onAction(FavouriteStationAction.ExitEditMode)
                            } else {
                                menuExpanded = true
                            }
                        },
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(26.dp),
                    ) {
                        // The spoken description follows the same edit-mode choice as the icon.
                        val description = if (stationListState.inEditMode) {
                            stringResource(R.string.done)
                        } else {
                            stringResource(R.string.more_options)
                        }
                        Image(
                            painter = painterResource(icon),
                            contentDescription = description,
                            modifier = Modifier.size(26.dp),
                        )
                    }
                    // Menu entries come from the UI state's context menu items. Dismissing the
                    // menu collapses it again.
                    OptionsDropdownMenu(
                        expanded = menuExpanded,
                        onDismissRequest = { menuExpanded = false },
                        items = menuItems,
                        backgroundColor = AppTheme.colors.menuBackground,
                    )
                }
            },
            content = {
                if (!stationListState.loading && !stationListState.isEmpty) {
                    // Rows are keyed by station id only, ignoring the index, so ids must be
                    // unique, as lazy list keys must be. The reorder callback above turns these
                    // positions into 0-based indices: a drag from 3 to 1 sends MoveStation(2, 0),
                    // and position 0 clamps to 0.
                    val stationKey = { _: Int, station: MediaItem -> station.id }
                    val stations = stationListState.favouriteStations
                    // Rows are emitted only when the list is neither loading nor empty; otherwise
                    // the overlay below is shown instead.
                    itemsIndexed(stations, key = stationKey) { index, station ->
                        ReorderableItem(reorderState, key = stationKey(index, station)) { isDragging ->
                            val elevation by animateDpAsState(if (isDragging) 4.dp else 0.dp)
                            // The handle and ReorderableItem are keyed by station id, the list's
                            // key; the reorder callback receives positions in the 1-based form.
                            val dragHandleModifier = Modifier.reorderDragHandle(
                                reorderState,
                                stationKey(index, stationListState.favouriteStations[index]),
                            )
                            // The elevation animates between 0 and 4 dp, so a row being dragged is
                            // lifted above its neighbours.
                            Surface(elevation = elevation) {
                                val context = LocalContext.current
                                // Remembered against the station and context, so the descriptor is
                                // rebuilt whenever the station's data changes.
                                val descriptor = remember(station, context) { StationDescriptor.from(station, context) }
                                // The move callback passes its arguments to MoveStation in swapped
                                // order: its second argument becomes the first index.
                                val accessibility = StationAccessibility(
                                    context,
                                    descriptor,
                                    station,
                                    stationListState.inEditMode,
                                    index,
                                    stationListState.favouriteStations.size,
                                    { first: Int, second: Int -> onAction(FavouriteStationAction.MoveStation(second, first)) },
                                    { onAction(FavouriteStationAction.ExitEditMode) },
                                    { onAction(FavouriteStationAction.DeleteStation(station)) },
                                    { onAction(FavouriteStationAction.StationClicked(station)) },
                                )
                                // A station with blank text stays in the list and keeps its
                                // position number, but gets no click action, no custom actions and
                                // no swipe drawer.
                                val isHidden = station.isTextBlank
                                val actionEnabled = !isHidden
                                // Activating a row removes the station in edit mode and plays it
                                // otherwise, and the spoken label states which.
                                val actionLabel = if (stationListState.inEditMode) {
                                    context.getString(R.string.remove_station_action)
                                } else {
                                    context.getString(R.string.play_station_action)
                                }
                                val description = accessibility.description
                                // Custom accessibility actions are offered only for visible
                                // stations while editing.
                                val stationActions = if (stationListState.inEditMode && !isHidden) {
                                    accessibility.customActions
                                } else {
                                    emptyList()
                                }
                                // clearAndSetSemantics replaces everything the row's children
                                // report, so a screen reader meets one node carrying this
                                // description and these actions. Long press enters edit mode, and
                                // the displayed number is index plus one.
                                FavouriteStationItem(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clearAndSetSemantics {
                                            contentDescription = description
                                            if (actionEnabled) {
                                                // The click action is decided by edit mode, matching
                                                // the label above. Returning true reports it as
                                                // handled.
                                                onClick(label = actionLabel) {
                                                    val action = if (stationListState.inEditMode) {
                                                        FavouriteStationAction.DeleteStation(station)
                                                    } else {
                                                        FavouriteStationAction.StationClicked(station)
                                                    }
                                                    onAction(action)
                                                    true
                                                }
                                            }
                                            // Custom actions are set only when there are any, so
                                            // rows outside edit mode expose none.
                                            if (stationActions.isNotEmpty()) {
                                                customActions = stationActions
                                            }
                                        },
                                    dragHandleModifier = dragHandleModifier,
                                    station = station,
                                    isEditMode = stationListState.inEditMode,
                                    onClick = { onAction(FavouriteStationAction.StationClicked(station)) },
                                    onLongClick = { onAction(FavouriteStationAction.EnterEditMode) },
                                    onRemove = { onAction(FavouriteStationAction.DeleteStation(station)) },
                                    onShown = onStationShown,
                                    index = index + 1,
                                    indexWidth = indexWidth,
                                )
                            }
                        }
                    }
                }
            },
        )
        // Loading takes priority over the empty state, so the empty message is never shown while a
        // load is running.
        if (stationListState.loading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
            ) {
                LoadingIndicator(Modifier.align(Alignment.Center))
            }
        } else if (stationListState.isEmpty) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
            ) {
                EmptyStateView(
                    Modifier.align(Alignment.Center),
                    stringResource(R.string.favourites_empty_title),
                    stringResource(R.string.favourites_empty_message),
                    R.drawable.ic_empty_favourites,
                )
            }
        }
    }
}

/**
 * Draws one favourite station row: a remove drawer behind a sliding content row, plus edit-mode
 * remove and drag controls. Hidden rows keep their layout slots.
 */
@Composable
private fun FavouriteStationItem(
    modifier: Modifier = Modifier,
    dragHandleModifier: Modifier = Modifier,
    station: MediaItem,
    isEditMode: Boolean = false,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    onRemove: () -> Unit = {},
    onShown: suspend (MediaItem) -> Unit = {},
    index: Int?,
    indexWidth: Dp = 26.dp,
) {
    val density = LocalDensity.current
    val removeWidth = dimensionResource(R.dimen.remove_action_width)
    // Swiping the row to the start reveals the remove action behind it
    val drawerState = remember {
        // The anchors are fixed when the row is first composed. If removeWidth were 80 dp at
        // density 2.0, OPEN would sit at -160 px, left of CLOSED at 0.
        AnchoredDraggableState(
            DrawerState.CLOSED,
            DraggableAnchors {
                DrawerState.CLOSED at 0f
                DrawerState.OPEN at -with(density) { removeWidth.toPx() }
            },
        )
    }
    // Entering edit mode animates an open drawer shut. Leaving edit mode does nothing, because the
    // drawer is already closed and swiping was disabled.
    LaunchedEffect(isEditMode) {
        if (isEditMode) {
            drawerState.animateTo(DrawerState.CLOSED)
        }
    }
    val isHidden = station.isTextBlank
    // A release past half the distance between anchors (80 px of a 160 px span) settles on the
    // anchor being approached; otherwise the row snaps back.
    val flingBehavior = AnchoredDraggableDefaults.flingBehavior(
        state = drawerState,
        positionalThreshold = { distance -> distance * 0.5f },
        animationSpec = tween(),
    )

    // Swiping is enabled only outside edit mode and for visible stations. That leaves the
    // edit-mode remove button and the drawer as separate removal paths.
    ConstraintLayout(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .anchoredDraggable(
                state = drawerState,
                reverseDirection = false,
                orientation = Orientation.Horizontal,
                enabled = !isEditMode && !isHidden,
                flingBehavior = flingBehavior,
            ),
    ) {
        val (removeRef, contentRef) = createRefs()
        // The remove area is pinned to the row's end and stretched to its height. It is hidden
        // from accessibility services, which reach removal through the row's own semantics
        // instead, and it ignores taps while editing.
        Box(
            modifier = Modifier
                .clearAndSetSemantics {}
                .width(removeWidth)
                .background(AppTheme.colors.destructive)
                .constrainAs(removeRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.fillToConstraints
                }
                .clickable(enabled = !isEditMode, onClick = onRemove),
        ) {
            BodyText(
                stringResource(R.string.remove),
                Modifier.align(Alignment.Center),
                AppTheme.colors.background,
                maxLines = 1,
            )
        }
        // The offset is read inside a placement lambda, so dragging moves the row without
        // recomposing it. Its opaque background, applied after the offset, moves with the row and
        // covers the remove area at offset 0. At -160 px the row slides left and uncovers the 160
        // px remove box.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(contentRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.wrapContent
                }
                .offset { IntOffset(drawerState.requireOffset().toInt(), 0) }
                .background(AppTheme.colors.background)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // For hidden stations the remove button is invisible and disabled but keeps its 26 dp
            // slot, so numbers and titles still line up with other rows.
            if (isEditMode) {
                IconButton(
                    onClick = onRemove,
                    modifier = Modifier
                        .clearAndSetSemantics {}
                        .padding(end = 16.dp)
                        .size(26.dp)
                        .alpha(if (isHidden) 0f else 1f),
                    enabled = !isHidden,
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_remove),
                        contentDescription = null,
                    )
                }
            }
            // Numbers use the shared measured width, so titles align whatever the digit count, and
            // they appear for hidden rows too.
            if (index != null) {
                BodyText(
                    index.toString(),
                    Modifier
                        .clearAndSetSemantics {}
                        .width(indexWidth),
                    AppTheme.colors.secondaryText,
                    maxLines = 1,
                )
            }
            // The station row takes all remaining width, handles tap and long press, and reports
            // when its item is shown so the caller can load its image.
            StationRow(
                station,
                Modifier
                    .clearAndSetSemantics {}
                    .weight(1f)
                    .alpha(if (isHidden) 0f else 1f),
                onClick,
                onLongClick,
                onItemShown = { item -> onShown(item) },
            )
            // The drag handle carries the reorder modifier, so rows can be dragged only by this
            // icon, and only in edit mode for visible stations.
            if (isEditMode && !isHidden) {
                Image(
                    painter = painterResource(R.drawable.ic_drag_handle),
                    contentDescription = null,
                    modifier = dragHandleModifier
                        .semantics { invisibleToUser() }
                        .size(26.dp),
                )
            }
        }
    }
}
