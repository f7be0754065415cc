/*
 * Hosts a Compose service home page inside a view-based screen: Content fetches the
 * ServiceHomePage model, collects its two state flows and hands them to a large-top-bar scaffold.
 * The ServiceStyle state drives the top bar's title, colour and title button, while the
 * SectionedContentState drives the list body and a centred loading indicator. User events from the
 * body and the top bar become ServiceHomeAction or ItemAction values sent back to the model. Each
 * dispatcher looks the model up again when the event fires and drops the event if screenState is
 * no longer a ServiceHomePage.
 */
package com.velrofen.heos.control.ui.v3.browse

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import unnamed.*

class ServiceHomeScreen(context: Context, set: AttributeSet? = null) :
    ComposeScreen(context, set) {

    @Composable
    override fun Content() {
        // When screenState is not a ServiceHomePage, getScreenModel returns null and nothing is
        // emitted, so the screen stays blank until such a model is set.
        val screenModel: ServiceHomePage? = getScreenModel()
        if (screenModel != null) {
            val uiStateFlow = screenModel.stateFlowView
            val renderedContentFlow = screenModel.uiStateFlow
            // stateFlowView is paired with the ServiceStyle state and uiStateFlow with the
            // SectionedContentState; collectAsState makes every new flow value recompose whatever
            // reads the state.
            val contentState = uiStateFlow.collectAsState()
            val renderedContentState = renderedContentFlow.collectAsState()
            AppTheme {
                composeScaffold(screenModel, this@ServiceHomeScreen, renderedContentState, contentState)
            }
        }
    }

    @Composable
    override fun ScreenContent() {
        // Nothing to draw here; the screen is drawn by renderBody().
    }

    @Composable
    private fun composeScaffold(
        screenModel: ServiceHomePage,
        screen: ServiceHomeScreen,
        renderedContentState: State<SectionedContentState>,
        contentState: State<ServiceStyle>
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            val bannerState: ServiceStyle = unwrapUiState(contentState)
            // asTopBarState gives the base state; the copy below overrides its fields from the
            // model, with the back button and the large bar always on.
            var topBarState: TopBarState = bannerState.asTopBarState()
            // The resource string is formatted with the style's title as its argument.
            val titleText =
                stringResource(R.string.title, bannerState.title)
            topBarState = topBarState.copy(
                showAction = screenModel.showAction,
                paneTitle = screenModel.paneTitle,
                showBackBtn = true,
                showCloseBtn = screenModel.showCloseButton,
                isLarge = true,
                title = titleText
            )

            // The back icon calls goBack, the close icon calls goHome, and topBarContent hosts the
            // tappable title that sends TopBarAction.
            LargeTopBarScreen(
                listState = screenModel.home,
                state = topBarState,
                backIconRes = R.drawable.ic_back,
                actionIconRes = R.drawable.ic_close,
                onNavigate = screen::goBack,
                onAction = screen::goHome,
                topBarContent = {
                    composeNavigationBar(screenModel, contentState)
                }
            ) {
                buildContentLayout(screen, renderedContentState)
            }
            // Drawn after the bar inside the Box, so the indicator sits on top, centred. While
            // loading, buildContentLayout also omits the body item, so only the spinner shows.
            if (unwrapContentState(renderedContentState).contentState is ContentState.Loading) {
                LoadingIndicator(Modifier.align(Alignment.Center))
            }
        }
    }

    @Composable
    private fun composeNavigationBar(
        screenModel: ServiceHomePage,
        contentState: State<ServiceStyle>
    ) {
        TextButton(onClick = { dispatchDefaultAction(screenModel) }) {
            composeTitle(
                unwrapUiState(contentState)
            )
        }
    }

    @Composable
    private fun composeTitle(
        topBarContentValue: ServiceStyle
    ) {
        LabelText(
            stringResource(R.string.title_text),
            color = when (val textColorId = topBarContentValue.textColor) {
                null -> AppTheme.colors.text
                else -> colorResource(textColorId)
            }
        )
    }

    // The content item is left out while the content is still loading.
    private fun LazyListScope.buildContentLayout(
        screen: ServiceHomeScreen,
        contentState: State<SectionedContentState>
    ) {
        if (unwrapContentState(contentState).contentState !is ContentState.Loading) {
            // The fixed key keeps the item's identity stable across recompositions, so its state
            // survives content updates.
            item(key = "content") {
                composeContentSection(screen, contentState)
            }
        }
    }

    @Composable
    private fun composeContentSection(
        screen: ServiceHomeScreen,
        contentState: State<SectionedContentState>
    ) {
        screen.renderServiceHomeContent(
            unwrapContentState(
                contentState
            )
        )
    }

    private fun dispatchDefaultAction(screenModel: ServiceHomePage) {
        screenModel.handleAction(ServiceHomeAction.TopBarAction)
    }

    private fun dispatchMove(
        screen: ServiceHomeScreen,
        from: BannerState,
        to: BannerState?
    ) {
        // The model is fetched at event time rather than captured during composition, so a
        // replaced model gets the event; a null model drops it silently.
        val screenModel = screen.getScreenModel()
        screenModel?.handleAction(ServiceHomeAction.Move(from, to))
    }

    private fun dispatchItemAction(
        screen: ServiceHomeScreen,
        item: CollectionTileState,
        banner: BannerState
    ) {
        val screenModel = screen.getScreenModel()
        screenModel?.handleItemAction(ItemAction.Select(item, banner))
    }

    private fun dispatchItemSecondaryAction(
        screen: ServiceHomeScreen,
        item: CollectionTileState,
        banner: BannerState
    ) {
        val screenModel = screen.getScreenModel()
        screenModel?.handleItemAction(ItemAction.More(item, banner))
    }

    private fun dispatchEvent(
        screen: ServiceHomeScreen,
        action: ServiceHomeAction
    ) {
        val screenModel = screen.getScreenModel()
        screenModel?.handleAction(action)
    }

    @Composable
    fun renderServiceHomeContent(content: SectionedContentState) {
        val sections = content.sections
        // onMove becomes a Move action, onItem an ItemAction.Select and onItemSecondary an
        // ItemAction.More; onSelect forwards its action unchanged, and onLoadImage goes straight
        // to the model's loadImage.
        serviceHomeContent(
            sections = sections,
            onMove = { x, y -> dispatchMove(this, x, y) },
            onItem = { item, bannerState -> dispatchItemAction(this, item, bannerState) },
            onItemSecondary = { item, bannerState ->
                dispatchItemSecondaryAction(
                    this,
                    item,
                    bannerState
                )
            },
            onSelect = { event -> dispatchEvent(this, event) },
            onLoadImage = { item, state, scope ->
                getScreenModel()?.loadImage(item, state, scope)
            }
        )
    }

    // Returns screenState only when it is a ServiceHomePage, otherwise null; every dispatcher and
    // Content go through this check.
    fun getScreenModel(): ServiceHomePage? {
        val model = screenState
        return if (model is ServiceHomePage)
            model
        else
            null
    }

    // Reading value inside a composable registers the read, so the calling scope recomposes when
    // the state changes.
    private fun unwrapUiState(state: State<ServiceStyle>): ServiceStyle = state.value

    private fun unwrapContentState(state: State<SectionedContentState>): SectionedContentState =
        state.value
}
