package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.AppResources

/**
 * Body of the Dirac filter page (DiracFilterView): the device's maker and model, its Dirac link
 * (opened in the browser) and Done. The state and actions come from the page.
 */
@Composable
fun DiracFilter(state: DiracFilterState, onAction: (PageAction) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = state.manufacturer)
        Text(text = state.model)
        if (state.imageUrl != null) {
            TextButton(onClick = { onAction(PageAction.UrlAction(state.imageUrl)) }) { Text(text = state.imageUrl) }
        }
        TextButton(onClick = { onAction(PageAction.DefaultAction) }) {
            Text(text = stringResource(AppResources.StringIds.done))
        }
    }
}
