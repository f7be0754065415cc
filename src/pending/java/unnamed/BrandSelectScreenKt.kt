package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import com.velrofen.heos.control.ui.settings.wizard.selectmodel.SelectModelListState
import com.velrofen.heos.phone.AppResources

@Composable
fun BrandGridItem(brandItem: BrandItem, modifier: Modifier, onClick: (BrandItem) -> Unit) {
    // Compact width gets 120.dp tiles, any wider class 180.dp; the logo and the tile share this
    // height so the cropped logo fills it exactly.
    val isCompact = currentWindowAdaptiveInfo().windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT
    val height = if (isCompact) 120.dp else 180.dp

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clickable { onClick(brandItem) },
        contentAlignment = Alignment.Center
    ) {
        // Logo and icon are both optional and drawn in order, so when both are set the icon sits
        // centred on top of the logo; with neither the tile is an empty clickable box.
        brandItem.logoRes?.let { logoRes ->
            Image(
                painter = painterResource(logoRes),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(height),
                contentScale = ContentScale.Crop
            )
        }
        brandItem.iconRes?.let { iconRes ->
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(16.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
fun BrandListItem(brandItem: BrandItem, modifier: Modifier, onClick: (BrandItem) -> Unit) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(96.dp)
            .clickable { onClick(brandItem) },
        contentAlignment = Alignment.Center
    ) {
        brandItem.iconRes?.let { iconRes ->
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(16.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * Shows either a two-column grid or a titled list of state.items, both reporting taps through
 * onClick.
 */
@Composable
fun SelectBrandListScreenContent(
    state: SelectModelListState,
    onClick: (BrandItem) -> Unit = {}
) {
    Column {
        // The message line is left out entirely when empty, so no padded blank space appears above
        // the items.
        if (state.message.isNotEmpty()) {
            BodyText(
                text = state.message,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp).fillMaxWidth()
            )
        }
        // One dimension resource drives both row and column gaps so the grid spacing stays even.
        val spacing = dimensionResource(AppResources.DimenIds.brandGridSpacing)
        if (state.showBrandsAsGrid) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(spacing),
                horizontalArrangement = Arrangement.spacedBy(spacing)
            ) {
                items(state.items) { brandItem ->
                    BrandGridItem(
                        brandItem = brandItem,
                        modifier = if (brandItem.backgroundColorRes != null) {
                            Modifier.background(colorResource(brandItem.backgroundColorRes), RoundedCornerShape(8.dp))
                        } else {
                            Modifier.clip(RoundedCornerShape(8.dp))
                        },
                        onClick = onClick
                    )
                }
            }
        } else {
            // Header and subtitle appear only in list mode; the grid shows just the optional
            // message.
            TitleText(
                text = stringResource(AppResources.StringIds.brandListHeader),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth()
            )
            BodyText(
                text = stringResource(AppResources.StringIds.brandListSubtitle),
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth()
            )
            LazyColumn(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(state.items) { brandItem ->
                    BrandListItem(
                        brandItem = brandItem,
                        modifier = Modifier
                            .background(AppTheme.colors.surface)
                            .border(
                                width = 2.dp,
                                color = AppTheme.colors.border,
                                shape = RoundedCornerShape(6.dp)
                            ),
                        onClick = onClick
                    )
                }
            }
        }
    }
}
