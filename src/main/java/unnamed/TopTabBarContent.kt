package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

/**
 * The tabs over Home's list (TopTabBar): a row of the tabs, spaced and padded by
 * the top-tab-bar dimensions, a tap on one
 * is onTabSelected. While disEnableTab is set (a cold load) ten blank tabs stand in for them and
 * nothing can be selected.
 */
@Composable
fun TopTabBar(
    modifier: Modifier = Modifier,
    tabList: List<TabItem>,
    tabScrollState: LazyListState = rememberLazyListState(),
    onTabSelected: (TabItem) -> Unit = {},
    disEnableTab: Boolean = false,
) {
    val spacing = dimensionResource(AppResources.dimen.top_tab_bar_spacing)
    val padding = dimensionResource(AppResources.dimen.top_tab_bar_padding)
    if (disEnableTab) {
        val placeholders = remember { List(10) { it } }
        LazyRow(
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = padding),
            horizontalArrangement = Arrangement.spacedBy(spacing),
        ) {
            items(placeholders) {
                TitleText("", Modifier.width(28.dp).padding(vertical = 8.dp))
            }
        }
    } else {
        LazyRow(
            modifier = modifier,
            state = tabScrollState,
            contentPadding = PaddingValues(horizontal = padding),
            horizontalArrangement = Arrangement.spacedBy(spacing),
        ) {
            items(tabList, key = { it.name }) { tab ->
                TitleText(
                    stringResource(tab.labelRes),
                    Modifier
                        .clickable(role = Role.Tab) { onTabSelected(tab) }
                        .padding(vertical = 8.dp),
                    color = if (tab.selected) AppTheme.colors.accent else AppTheme.colors.titleText,
                )
            }
        }
    }
}
