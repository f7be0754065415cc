package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.velrofen.heos.phone.R

/**
 * A page of a lazy list (content) under a large top bar (topBar; back runs onBackClick, close
 * onCloseClick), on the pageContentBackgroundColor drawable, with the options bar
 * (optionsBarContent) above the list while showOptionsBar is set and modalContent over it all.
 * contentPadding pads the options bar. The page has no snackbar of its own and its title takes no
 * click, so pageOptionsBarText, hideScaffoldSnackbar and onTitleClick change nothing here.
 */
@Composable
fun LazyListPage(
    modifier: Modifier = Modifier,
    topBar: TopBarState,
    optionsBarContent: @Composable () -> Unit,
    pageOptionsBarText: Int,
    pageContentBackgroundColor: Int,
    contentPadding: Dp,
    showOptionsBar: Boolean,
    hideScaffoldSnackbar: Boolean,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onTitleClick: () -> Unit,
    modalContent: @Composable () -> Unit,
    content: LazyListScope.() -> Unit,
) {
    Box(modifier.paint(painterResource(pageContentBackgroundColor), contentScale = ContentScale.FillBounds)) {
        LargeTopBarScreen(
            state = topBar,
            headerContent = if (showOptionsBar) optionsBarContent else null,
            backIconRes = R.drawable.top_bar_start_icon,
            actionIconRes = R.drawable.top_bar_end_icon,
            headerPadding = contentPadding,
            onNavigate = onBackClick,
            onAction = onCloseClick,
            listContent = content,
        )
        modalContent()
    }
}
