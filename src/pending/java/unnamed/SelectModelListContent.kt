package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelItemStyle
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelListState
import com.velrofen.heos.phone.AppResources

/**
 * The category and model levels of the select-model wizard: the optional message, then one row
 * per item laid out by state.style (panel or plain row, image, centred or leading title, arrow).
 */
@Composable
fun SelectModelListContent(
    state: SelectModelListState,
    onClick: (BrandItem) -> Unit = {}
) {
    val style = state.style
    Column {
        if (state.message.isNotEmpty()) {
            BodyText(
                text = state.message,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp).fillMaxWidth()
            )
        }
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(style.spaceBetweenItems)
        ) {
            items(state.items) { item ->
                SelectModelRow(item, style, onClick)
            }
        }
    }
}

@Composable
private fun SelectModelRow(item: BrandItem, style: SelectModelItemStyle, onClick: (BrandItem) -> Unit) {
    val panel = if (style.usePanel) {
        Modifier
            .padding(vertical = style.itemPaddingV, horizontal = style.itemPaddingH)
            .clip(RoundedCornerShape(8.dp))
            .background(AppTheme.colors.surface)
    } else {
        Modifier
    }
    val click = if (style.useClickIndication) {
        Modifier.clickable { onClick(item) }
    } else {
        Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) { onClick(item) }
    }
    Column(
        modifier = Modifier.fillMaxWidth().then(panel).then(click),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A style with no image height (the arrow rows) shows titles only.
        item.iconRes?.takeIf { style.imageHeight > 0.dp }?.let { iconRes ->
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(style.imageHeight)
                    .padding(style.imagePadding),
                contentScale = ContentScale.Fit
            )
        }
        if (item.title.isNotEmpty() || style.showArrow) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = style.titlePaddingTop, bottom = style.titlePaddingBottom),
                horizontalArrangement = style.titleArrangementH,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TitleText(
                    text = item.title,
                    modifier = if (style.showArrow) Modifier.weight(1f) else Modifier,
                    textAlign = style.titleAlign,
                    maxLines = 2
                )
                if (style.showArrow) {
                    Image(
                        painter = painterResource(AppResources.ColorIds2.arrowIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }
    }
}
