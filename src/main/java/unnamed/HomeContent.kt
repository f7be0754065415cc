package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.BrandProvider.Brand as AvrType

/**
 * The Home tab (HomeScreen draws it from HomeScreenStateHolder): a title bar with the AVR button
 * (only while the active zone is an AVR: bannerState is its brand) and the settings button, the
 * loading indicator while a refresh runs, then the list: the tabs (when there are any), the
 * customise-home tip, and one row of tiles per section with items (its title opens the section).
 * Every user action goes out through onEvent; loadImage is called for each tile that is shown.
 */
@Composable
fun HomeContent(
    state: HomeState,
    modifier: Modifier = Modifier,
    bannerState: AvrType = state.avrType,
    isLoading: Boolean = false,
    loadImage: suspend (CollectionTileState, BannerState) -> Unit = { _, _ -> },
    onEvent: (UiAction) -> Unit = {},
) {
    Column(modifier = modifier) {
        HomeTitleBar(
            avrType = bannerState,
            onAvrClick = { onEvent(UiAction.AvrButtonClick()) },
            onSettingsClick = { onEvent(UiAction.SettingsClick()) },
        )
        if (isLoading) {
            LoadingIndicator(Modifier.fillMaxWidth().padding(8.dp))
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = state.mainListState,
        ) {
            if (state.tabList.isNotEmpty()) {
                item(key = "tabs") {
                    HomeTabs(state.tabList) { tab -> onEvent(UiAction.TabClick(tab)) }
                }
            }
            if (state.showToolTip) {
                item(key = "tooltip") {
                    HomeTip(
                        onLearnMore = { onEvent(UiAction.LearnMoreClick()) },
                        onClose = { onEvent(UiAction.ToolTipClose) },
                    )
                }
            }
            // The first load shows a loading row until a section has come in.
            if (state.coldLoading && state.sectionList.isEmpty()) {
                item(key = "cold_loading") {
                    LoadingIndicator(Modifier.fillMaxWidth().padding(24.dp))
                }
            }
            state.sectionList.forEach { section ->
                if (section.visible && section is SectionState && section.items.isNotEmpty()) {
                    item(key = section.id) {
                        HomeSectionRow(section, loadImage, onEvent)
                    }
                }
                if (section.visible && section is ButtonRowState && section.tiles.isNotEmpty()) {
                    item(key = section.id) {
                        HomeButtonRow(section, onEvent)
                    }
                }
            }
            item(key = "footer_space") {
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

@Composable
private fun HomeTitleBar(
    avrType: AvrType,
    onAvrClick: () -> Unit,
    onSettingsClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HeaderText(
            stringResource(R.string.tabHome),
            Modifier
                .weight(1f)
                .semantics { heading() },
        )
        // NONE hides the AVR button; any other brand shows the button of that brand's AVR app.
        if (avrType != AvrType.NONE) {
            val brandName = stringResource(R.string.category_avr_title)
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .semantics { contentDescription = brandName }
                    .clickable(role = Role.Button) { onAvrClick() },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painterResource(if (avrType == AvrType.MARANTZ) R.drawable.button_marantz_app else R.drawable.button_denon_app),
                    null,
                    Modifier.size(24.dp),
                )
            }
        }
        val settingsLabel = stringResource(R.string.settings)
        Box(
            modifier = Modifier
                .size(48.dp)
                .semantics { contentDescription = settingsLabel }
                .clickable(role = Role.Button) { onSettingsClick() },
            contentAlignment = Alignment.Center,
        ) {
            Image(painterResource(R.drawable.button_settings), null, Modifier.size(24.dp))
        }
    }
}

@Composable
private fun HomeTabs(tabs: List<TabItem>, onTabClick: (TabItem) -> Unit) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        items(tabs, key = { it.name }) { tab ->
            TitleText(
                stringResource(tab.labelRes),
                Modifier
                    .clickable(role = Role.Tab) { onTabClick(tab) }
                    .padding(vertical = 8.dp),
                color = if (tab.selected) AppTheme.colors.accent else AppTheme.colors.titleText,
            )
        }
    }
}

@Composable
private fun HomeTip(onLearnMore: () -> Unit, onClose: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        TitleText(stringResource(R.string.tips_customize_home))
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            renderTextGeneralNote(
                text = stringResource(R.string.HOME_GO_TO_LEARN_MORE_TITLE),
                modifier = Modifier.clickable(role = Role.Button) { onLearnMore() },
                color = AppTheme.colors.actionText,
            )
            renderTextGeneralNote(
                text = stringResource(R.string.close),
                modifier = Modifier.clickable(role = Role.Button) { onClose() },
                color = AppTheme.colors.actionText,
            )
        }
    }
}

@Composable
private fun HomeSectionRow(
    section: SectionState,
    loadImage: suspend (CollectionTileState, BannerState) -> Unit,
    onEvent: (UiAction) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        TitleText(
            section.title,
            Modifier
                .fillMaxWidth()
                .clickable(role = Role.Button) { onEvent(UiAction.TitleClick(section)) }
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .semantics { heading() },
        )
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(section.items) { tile ->
                CollectionTile(
                    tile,
                    onClick = { onEvent(UiAction.ItemClick(tile, section)) },
                    onLongClick = { onEvent(UiAction.ItemLongClick(tile, section)) },
                    onImpression = { loadImage(it, section) },
                )
            }
        }
    }
}

/** A row of button tiles (music services, sources): its title, then the tiles, wrapping. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun HomeButtonRow(section: ButtonRowState, onEvent: (UiAction) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        TitleText(
            section.title,
            Modifier
                .fillMaxWidth()
                .clickable(role = Role.Button) { onEvent(UiAction.TitleClick(section)) }
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .semantics { heading() },
        )
        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            section.tiles.forEach { tile ->
                ButtonTile(tile, Modifier.width(96.dp).height(72.dp)) { onEvent(UiAction.ButtonClick(tile, section)) }
            }
        }
    }
}
