package com.velrofen.heos.control.ui.v3.browse.containerlist

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.itemsIndexed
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
import com.velrofen.heos.phone.R
import kotlinx.coroutines.delay
import unnamed.AppText
import unnamed.AppTheme
import unnamed.AppThemeValues
import unnamed.ContainerHeader
import unnamed.ContainerItem
import unnamed.ContainerListScaffold
import unnamed.ContainerRow
import unnamed.ContentState
import unnamed.EmptyView
import unnamed.FilterMenu
import unnamed.ItemAction
import unnamed.ItemRowContainer
import unnamed.LabeledCheckbox
import unnamed.LoadingIndicator
import unnamed.MediaItem
import unnamed.MediaItemRow
import unnamed.MediaUiAction
import unnamed.MessageDialog
import unnamed.rememberToolbarState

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
     * Renders nothing when screenState is not a ContainerListPage, so a screen bound to another
     * page type stays blank instead of failing the cast.
     */
    @Composable
    override fun Content() {
        // 获取类型安全的 page
        val page = containerListPage ?: return

        val uiState by page.browseStateFlow.collectAsState()
        val serviceInfo by page.containerStateFlow.collectAsState()

        // 本地 UI 状态 (非业务逻辑)
        var showFilterBar by remember { mutableStateOf(false) }
        val menuItems = page.getMenuItems()

        val snackbarHostState = remember { SnackbarHostState() }
        val filterText = page.getFilterText()

        // 尚未初始化且不在加载中时触发刷新
        LaunchedEffect(serviceInfo.items, page.createPaginator().initialized) {
            // This effect reruns whenever the item list or the paginator's initialized flag
            // changes. It asks for a refresh only when the paginator is not yet initialized and no
            // load is already running, so a load in progress is not started twice.
            if (!page.createPaginator().initialized && serviceInfo.contentState !is ContentState.Loading) {
                page.handleUiAction(MediaUiAction.Refresh)
            }
        }

        // ========== UI 渲染 ==========
        AppTheme {
            Box(modifier = Modifier.fillMaxSize()) {
                // The toolbar state is derived from uiState, then overridden below with values the
                // page controls.
                val toolbarState = rememberToolbarState(uiState)
                // 工具栏已有标题文字时不再使用标题资源
                val titleRes = if (toolbarState.title.isNotEmpty()) null else uiState.titleRes
                // showMenuButton follows menuItems, so the toolbar button and the actions block
                // agree on when a menu exists.
                val headerState = toolbarState.copy(
                    showBackButton = page.showBackButton,
                    showCloseButton = page.showCloseButton,
                    subtitle = page.subtitle,
                    showMenuButton = menuItems.isNotEmpty(),
                    showTitle = true,
                    titleRes = titleRes,
                )

                ContainerListScaffold(
                    paginator = page.createPaginator(),
                    toolbarState = headerState,
                    backIcon = R.drawable.ic_back,
                    closeIcon = R.drawable.ic_close,
                    showDivider = false,
                    showSearchBar = false,
                    onBackClick = ::onBackClick,
                    onCloseClick = ::onCloseClick,
                    header = if (serviceInfo.showHeader) {
                        {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(AppThemeValues.colors.background)
                            ) {
                                // Header taps are forwarded as a single HeaderClick action. Which
                                // header item was tapped is not passed on.
                                ContainerHeader(serviceInfo.headerItems) {
                                    page.handleScreenAction(ContainerListAction.HeaderClick)
                                }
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
                        // A null header tells the scaffold to draw no header slot at all,
                        // including the divider.
                        null
                    },
                    onTitleClick = {},
                    actions = {
                        // 菜单按钮与下拉菜单
                        if (menuItems.isNotEmpty()) {
                            // The icon reflects whether the dropdown is expanded.
                            val menuIcon = if (showFilterBar) R.drawable.ic_menu_open else R.drawable.ic_menu_closed
                            Box {
                                // The button only opens the menu. Closing happens through the
                                // menu's onDismissRequest.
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
                    content = {
                        if (serviceInfo.contentState !is ContentState.Loading) {
                            // List rows are emitted only when content is not loading. While
                            // loading, the list is empty and the centred LoadingIndicator below is
                            // shown instead.
                            itemsIndexed(serviceInfo.items) { index, item ->
                                Column {
                                    when (item) {
                                        is ContainerItem -> {
                                            // The 16 dp top gap is added only when the first row
                                            // is a container. A MediaItem in first place gets no
                                            // gap.
                                            if (index == 0) {
                                                Spacer(modifier = Modifier.height(16.dp).fillMaxWidth())
                                            }
                                            ContainerRow(
                                                container = item,
                                                modifier = Modifier.fillMaxWidth(),
                                                contentAlpha = if (item.isUnavailable) alpha else 1f,
                                                onClick = {
                                                    page.handleScreenAction(ContainerListAction.ContainerClick(item))
                                                },
                                                onPlay = { child -> page.handleItemAction(ItemAction.Play(child, item)) },
                                                onQueue = { child -> page.handleItemAction(ItemAction.Queue(child, item)) },
                                                loadDetails = { child, container ->
                                                    page.loadChildDetails(child, container)
                                                },
                                            )
                                        }

                                        is MediaItem -> {
                                            // Selection is enabled only for playable items. The
                                            // play, queue and more callbacks inside the row are
                                            // passed regardless.
                                            ItemRowContainer(
                                                modifier = Modifier.fillMaxWidth(),
                                                enabled = item.isPlayable,
                                                onClick = { page.handleItemAction(ItemAction.Select(item)) },
                                            ) {
                                                MediaItemRow(
                                                    item = item,
                                                    modifier = Modifier.fillMaxWidth(),
                                                    onPlay = { page.handleItemAction(ItemAction.Play(item)) },
                                                    onQueue = { page.handleItemAction(ItemAction.Queue(item)) },
                                                    onMore = { page.handleItemAction(ItemAction.More(item)) },
                                                    loadDetails = { page.loadItemDetails(it) },
                                                )
                                            }
                                        }

                                        else -> {}
                                    }
                                }
                            }
                            // This footer item, keyed "loading", is always present after the rows.
                            // It draws the spinner only while isLoadingMore is true, so the paging
                            // indicator appears without inserting or removing a list item.
                            item(key = "loading") {
                                if (serviceInfo.isLoadingMore) {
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
                    // Overlaid at the centre of the Box, on top of the scaffold. This works
                    // because the list content is skipped while loading.
                    LoadingIndicator(modifier = Modifier.align(Alignment.Center))
                } else if (serviceInfo.items.isEmpty()) {
                    // Shown only when loading has finished and there are no items. A missing title
                    // or description is passed as an empty string.
                    EmptyView(
                        modifier = Modifier.align(Alignment.Center),
                        title = serviceInfo.noItemTitle ?: "",
                        desc = serviceInfo.noItemDesc ?: "",
                        icon = serviceInfo.noItemIcon,
                    )
                }

                // Anchored to the bottom edge and padded for the navigation bar, so the snackbar
                // is not covered by system navigation.
                SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .navigationBarsPadding(),
                )

                // 显示消息，结束后通知 page
                if (filterText != null) {
                    // Keyed on filterText, so a new text cancels the running effect and starts
                    // over. showSnackbar suspends until the snackbar is dismissed or times out.
                    // MessageShown is sent 500 ms after that, so the page can clear the text. If
                    // this block leaves composition first, MessageShown is not sent.
                    LaunchedEffect(filterText) {
                        snackbarHostState.showSnackbar(filterText, withDismissAction = true)
                        delay(500L)
                        page.handleScreenAction(ContainerListAction.MessageShown)
                    }
                }

                // The dialog is driven entirely by page.dialogState. It is visible only while
                // isVisible is true, and all its callbacks belong to the page.
                val dialog = page.dialogState
                if (dialog.isVisible) {
                    MessageDialog(
                        title = dialog.title,
                        content = if (dialog.message == null) {
                            // Without a message the dialog has no body, so the checkbox cannot
                            // appear either.
                            null
                        } else {
                            {
                                Column {
                                    AppText(
                                        text = dialog.message,
                                        color = AppThemeValues.colors.foreground,
                                    )
                                    // The checkbox state lives in the page. Its changes are sent
                                    // back through onCheckedChange rather than held locally.
                                    if (dialog.showCheckbox) {
                                        LabeledCheckbox(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(top = 16.dp),
                                            checked = dialog.isChecked,
                                            onCheckedChange = dialog.onCheckedChange,
                                            label = dialog.checkboxLabel,
                                            textStyle = AppThemeValues.typography.body,
                                        )
                                    }
                                }
                            }
                        },
                        confirmText = dialog.confirmText,
                        onConfirm = dialog.onConfirm,
                        dismissText = dialog.dismissText,
                        onDismiss = dialog.onDismiss,
                        onDismissRequest = dialog.onDismissRequest,
                        dismissOnClickOutside = dialog.dismissOnClickOutside,
                    )
                }
            }
        }
    }

    /**
     * Left empty because this screen draws everything in Content.
     */
    @Composable
    override fun ScreenContent() {
        // 此处无内容
    }
}
