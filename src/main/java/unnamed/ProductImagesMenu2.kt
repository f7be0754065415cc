/*
 * Renders a Compose screen with a light-mode switch row above a list of brands taken from a
 * BrandListState. Nothing is changed here. The switch and each row click become
 * ProductImagesAction values passed to the caller's onAction, so the screen only changes when the
 * caller supplies a new state.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.velrofen.heos.phone.R

object ProductImagesMenu2 {
    @Composable
    fun show(state: BrandListState, onAction: (ProductImagesAction) -> Unit) { showContent(state, onAction) }

    @Composable
    private fun showContent(state: BrandListState, onAction: (ProductImagesAction) -> Unit) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.settings_row_spacing)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.settings_row_spacing)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted spacer takes up the free width, which pushes the label and the
                // switch to the end of the row.
                Spacer(modifier = Modifier.weight(1.0f))
                Text(if (state.lightMode) "Light" else "Dark")
                // The switch shows state.lightMode and reports each new checked value through
                // emitToggle as SetLightMode.
                SettingSwitchDefault(state.lightMode,
                    {
                        emitToggle(onAction, it)
                    }, "Light"
                )
            }
            LazyColumn {
                buildList(state, onAction, this)
            }

        }

    }

    private fun buildList(state: BrandListState, onAction: (ProductImagesAction) -> Unit, scope: LazyListScope) {
        val list = state.brands
        // Rows are keyed by brand name, so names must be distinct, because LazyColumn throws on
        // duplicate keys.
        scope.items(list, key = { it.name }) { brand ->
            SettingRow(
                modifier = Modifier.fillMaxWidth(),
                state = SettingRowData(
                    text = brand.name,
                    secondaryText = brand.label
                ),
                onClick = { onAction(ProductImagesAction.SelectBrand(brand)) }
            )
        }
    }

    private fun emitToggle(onAction: (ProductImagesAction) -> Unit, checked: Boolean) {
        onAction(ProductImagesAction.SetLightMode(checked))
    }

}
