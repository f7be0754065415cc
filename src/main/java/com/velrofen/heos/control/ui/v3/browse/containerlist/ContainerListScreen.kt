/*
 * Renders a browse list of containers whose content comes entirely from the ContainerListPage held
 * in screenState. Content collects two state flows from the page: one carries the pager's load
 * state, and the other carries rows, header actions, empty-state texts and loading flags. User
 * input flows back as calls to page.onAction, onItemAction, onRefresh and loadImage. The screen
 * keeps only transient UI state of its own: the menu's expanded flag and the snackbar host. A
 * one-off message from page.filterText is shown in a snackbar, and MessageShown is sent to the
 * page after the snackbar closes and a short pause.
 */
package com.velrofen.heos.control.ui.v3.browse.containerlist

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.material.IconButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.control.ui.v3.recents.EmptyState as EmptyView
import com.velrofen.heos.phone.R
import kotlinx.coroutines.delay
import unnamed.AppTheme
import unnamed.AppTheme as AppThemeValues
import unnamed.CollectionTileState
import unnamed.ContainerHeader
import unnamed.ContentState
import unnamed.FilterMenu
import unnamed.GroupTileState
import unnamed.HeaderText
import unnamed.ItemAction
import unnamed.LargeTopBarScreen as ContainerListScaffold
import unnamed.LoadingIndicator
import unnamed.LoadState
import unnamed.PageDialog
import unnamed.SearchResultRow as ContainerRow
import unnamed.TopBarState

/**
 * 容器列表屏幕
 */
class ContainerListScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    // ========== 类型安全访问 ==========
    val containerListPage: ContainerListPage?
        get() = screenState as? ContainerListPage

    /**
     * When screenState is not a ContainerListPage, the cast yields null and the function returns
     * before any state is collected or any effect is launched, so nothing is drawn.
     */
    @Composable
    override fun Content() {
        // 获取类型安全的 page
        val page = containerListPage ?: return

        // collectAsState stays subscribed while Content is in composition; here uiState is read
        // only as a key and in the check of the refresh effect below.
        val uiState by page.browseStateFlow.collectAsState()
        // Despite its name, serviceInfo holds everything the list draws: rows, top actions,
        // empty-state texts and icon, the loading-more flag and the content state.
        val serviceInfo by page.viewStateFlow.collectAsState()

        // 本地 UI 状态 (非业务逻辑)
        var showFilterBar by remember { mutableStateOf(false) }
        // Read on each recomposition rather than remembered; an empty list hides the menu button
        // and clears the top bar's custom-action flag.
        val menuItems = page.menuItems

        // Remembered so the same host, with its pending snackbars, survives recomposition.
        val snackbarHostState = remember { SnackbarHostState() }
        // A non-null value is shown once as a snackbar message further down; null means no
        // message.
        val filterText = page.filterText

        // 尚未初始化且不在加载中时触发刷新
        LaunchedEffect(serviceInfo.items, uiState.state) {
            // This effect reruns whenever the item list or the pager's load state changes. It asks
            // for a refresh only when nothing has been requested yet (IDLE) and no load is already
            // running, so a load in progress is not started twice.
            if (uiState.state == LoadState.IDLE && serviceInfo.contentState !is ContentState.Loading) {
                // Example: on first composition with state IDLE and content not Loading, this
                // fires once; if the page then leaves IDLE, the rerun finds the condition false.
                page.onAction(PageAction.Refresh)
            }
        }

        // ========== UI 渲染 ==========
        AppTheme {
            // The Box stacks its children in order: scaffold, then the centred loading or empty
            // view, then snackbar host and dialog, so later ones draw above the list.
            Box(modifier = Modifier.fillMaxSize()) {
                // The top bar shows the page title, a back button when the page has one, and the
                // menu button whenever the page has menu items.
                val headerState = TopBarState(
                    title = page.getTitle(),
                    showTitle = true,
                    showBackBtn = page.hasTopBarBackIcon(),
                    showCloseBtn = page.isCancelable,
                    animateTitle = page.isScrollable,
                    showCustomActions = menuItems.isNotEmpty(),
                    isLarge = true,
                )

                // Pull-to-refresh is enabled only when page.isRefreshable is true; refreshing is
                // passed as a constant false rather than read from page state.
                ContainerListScaffold(
                    state = headerState,
                    backIconRes = R.drawable.ic_back,
                    actionIconRes = null,
                    pullRefreshEnabled = page.isRefreshable,
                    refreshing = false,
                    onNavigate = { goBack() },
                    onRefresh = { page.onRefresh() },
                    topBarContent = {
                        // 菜单按钮与下拉菜单
                        if (menuItems.isNotEmpty()) {
                            // The icon follows the menu's expanded flag: ic_menu_open while the
                            // dropdown is up, ic_menu_closed otherwise.
                            val menuIcon = if (showFilterBar) R.drawable.ic_menu_open else R.drawable.ic_menu_closed
                            Box {
                                // A tap only opens the menu; closing happens through FilterMenu's
                                // onDismissRequest, which resets the same flag.
                                IconButton(
                                    onClick = { showFilterBar = true },
                                    modifier = Modifier
                                        .padding(end = 16.dp)
                                        .size(26.dp),
                                ) {
                                    Image(
                                        painter = painterResource(menuIcon),
                                        contentDescription = stringResource(R.string.menu),
                                        modifier = Modifier.size(26.dp),
                                    )
                                }
                                // Expanded state and dismissal both go through showFilterBar, so
                                // the dropdown and the button icon read one value.
                                FilterMenu(
                                    modifier = Modifier.background(AppThemeValues.colors.background),
                                    expanded = showFilterBar,
                                    onDismissRequest = { showFilterBar = false },
                                    items = menuItems,
                                    textColor = AppThemeValues.colors.foreground,
                                )
                            }
                        }
                    },
                    content = if (serviceInfo.topActions.isNotEmpty()) {
                        {
                            // The column paints the theme background across the full width behind
                            // both the header buttons and the divider.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(AppThemeValues.colors.background)
                            ) {
                                // Header taps are forwarded as a single HeaderClick action after the
                                // button's own action. Which button was tapped is not passed on.
                                ContainerHeader(serviceInfo.topActions) {
                                    // HeaderClick carries no argument, so the page gets nothing
                                    // here about which header button was used.
                                    page.onAction(ContainerListAction.HeaderClick)
                                }
                                // Inset by the list_divider_padding dimension and drawn 2 dp thick
                                // in the theme's divider colour.
                                HorizontalDivider(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = dimensionResource(R.dimen.list_divider_padding)),
                                    thickness = 2.dp,
                                    color = AppThemeValues.colors.divider,
                                )
                            }
                        }
                    } else {
                        // No actions: the scaffold draws no sticky header at all, divider included.
                        null
                    },
                    listContent = {
                        if (serviceInfo.contentState !is ContentState.Loading) {
                            // No key is given, so rows are identified by position; while content
                            // is Loading no rows are emitted and the centred indicator shows
                            // instead.
                            items(serviceInfo.items) { item ->
                                Column {
                                    // Entries that are neither a CollectionTileState nor a
                                    // GroupTileState reach the empty else branch and take a list
                                    // slot with nothing drawn.
                                    when (item) {
                                        is CollectionTileState -> ContainerRow(
                                            item = item,
                                            modifier = Modifier.fillMaxWidth(),
                                            onClick = { page.onAction(PageAction.Select(item)) },
                                            onLongClick = { page.onItemAction(ItemAction.More(item)) },
                                            onItemShown = { page.loadImage(it) },
                                        )

                                        is GroupTileState -> {
                                            // A group shows its heading, then its children's rows;
                                            // a child's actions name the group as their row.
                                            HeaderText(
                                                text = item.heading,
                                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                                            )
                                            // A collapsed group draws only its heading; its
                                            // children get no rows and so trigger no loadImage
                                            // calls.
                                            if (item.expanded) {
                                                // All children are composed inside the group's
                                                // single lazy item, so a large group is composed at
                                                // once rather than row by row; loadImage also
                                                // receives the group.
                                                item.children.forEach { child ->
                                                    ContainerRow(
                                                        item = child,
                                                        modifier = Modifier.fillMaxWidth(),
                                                        onClick = { page.onItemAction(ItemAction.Open(child, item)) },
                                                        onLongClick = { page.onItemAction(ItemAction.More(child, item)) },
                                                        onItemShown = { page.loadImage(it, item) },
                                                    )
                                                }
                                            }
                                        }

                                        else -> {}
                                    }
                                }
                            }
                            // This footer item, keyed "loading", is always present after the rows.
                            // It draws the spinner only while more items are loading, so the paging
                            // indicator appears without inserting or removing a list item.
                            item(key = "loading") {
                                if (serviceInfo.showLoadingMore) {
                                    // The spinner uses the same theme foreground colour as the
                                    // menu text.
                                    val indicatorColor = AppThemeValues.colors.foreground
                                    CircularProgressIndicator(
                                        modifier = Modifier
                                            .padding(8.dp)
                                            .fillMaxWidth()
                                            .wrapContentWidth(Alignment.CenterHorizontally),
                                        color = indicatorColor,
                                    )
                                }
                            }
                        }
                    },
                )

                // 内容区域
                if (serviceInfo.contentState is ContentState.Loading) {
                    // Loading is checked before emptiness, so an empty list during a load shows
                    // the spinner, not the empty view.
                    LoadingIndicator(modifier = Modifier.align(Alignment.Center))
                } else if (serviceInfo.items.isEmpty()) {
                    // Shown only when not loading and items is empty; a null title or description
                    // becomes an empty string, while noItemIcon is passed unchanged.
                    EmptyView(
                        modifier = Modifier.align(Alignment.Center),
                        title = serviceInfo.noItemTitle ?: "",
                        message = serviceInfo.noItemDesc ?: "",
                        iconRes = serviceInfo.noItemIcon,
                    )
                }

                // Aligned to the bottom and padded by navigationBarsPadding so snackbars sit above
                // the navigation bar.
                SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .navigationBarsPadding(),
                )

                // 显示消息，结束后通知 page
                if (filterText != null) {
                    // Keyed on the text: a new text cancels this effect and starts another, while
                    // recomposition with the same non-null text does not rerun it.
                    LaunchedEffect(filterText) {
                        // showSnackbar suspends until the snackbar is dismissed by its action or
                        // times out, so the steps below run only after it is gone.
                        snackbarHostState.showSnackbar(filterText, withDismissAction = true)
                        // If filterText changes during this 500 ms pause, the effect is cancelled
                        // and MessageShown is not sent for the old text.
                        delay(500L)
                        // After this, clearing or replacing filterText is left to the page.
                        page.onAction(ContainerListAction.MessageShown)
                    }
                }

                // The dialog is driven entirely by page.dialogState. It is visible only while
                // isVisible is true, and all its callbacks (checkbox, text input) belong to the page.
                PageDialog(page.dialogState)
            }
        }
    }

    /**
     * Overridden empty; all drawing for this screen happens in Content.
     */
    @Composable
    override fun ScreenContent() {
        // 此处无内容
    }
}
