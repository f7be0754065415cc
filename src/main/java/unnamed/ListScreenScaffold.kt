package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * A list page (the favourite stations): the large top bar (back, the page's actions) over a list
 * whose first item is the header: the header icon and the title on the header background (a tap
 * on the title calls onTitleClick), with a divider under it when showDivider; then the content.
 * The header being item 0, the content's items sit at list positions 1, 2, ...
 * showSearch: no caller asks for it and none gives a query callback, so no search field is drawn.
 */
@Composable
fun ListScreenScaffold(
    lazyListState: LazyListState,
    topBarState: TopBarState,
    headerIcon: Int,
    headerBackground: Int,
    showSearch: Boolean,
    showDivider: Boolean,
    onBack: () -> Unit,
    onTitleClick: () -> Unit,
    actions: @Composable () -> Unit,
    content: LazyListScope.() -> Unit,
) {
    LargeTopBarScreen(
        listState = lazyListState,
        state = topBarState.copy(showCustomActions = true, isLarge = true),
        headerContent = {
            Column {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Image(
                        painter = painterResource(headerBackground),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.matchParentSize(),
                    )
                    Column(modifier = Modifier.padding(16.dp)) {
                        Image(painterResource(headerIcon), contentDescription = null, modifier = Modifier.size(48.dp))
                        HeaderText(
                            topBarState.title,
                            Modifier.padding(top = 8.dp).clickable(onClick = onTitleClick),
                            topBarState.titleColor() ?: AppTheme.colors.headingText,
                        )
                    }
                }
                if (showDivider) {
                    HorizontalDivider(color = AppTheme.colors.divider)
                }
            }
        },
        backIconRes = R.drawable.ic_back,
        actionIconRes = null,
        pullRefreshEnabled = false,
        onNavigate = onBack,
        topBarContent = actions,
        listContent = content,
    )
}
