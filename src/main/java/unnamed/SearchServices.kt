package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/** A service the search can be limited to. */
data class SearchService(val id: String, val name: String)

/**
 * The services a search can ask and those the user picked (none picked: every service is
 * searched).
 */
data class SearchServicesState(
    val services: List<SearchService> = emptyList(),
    val selected: List<SearchService> = emptyList(),
) {
    val selectedCount: Int
        get() = selected.size
}

/** One chip per service; a tap reports the service (selecting or unselecting it). */
@Composable
fun SearchServiceChips(
    modifier: Modifier = Modifier,
    services: List<SearchService>,
    onServiceClick: (SearchService) -> Unit = {},
    selected: List<SearchService> = emptyList(),
) {
    Row(
        modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        services.forEach { service ->
            val selection = if (service in selected) FilterItem.SelectionState.SELECTED else FilterItem.SelectionState.UNSELECTED
            SearchFilterChip(
                model = FilterItem(label = service.name, id = service.id, selectionState = selection),
                onClick = { onServiceClick(service) },
            )
        }
    }
}

/**
 * The list of services with a check each (a tap reports the service); Done reports onDone, then
 * closes the picker.
 */
@Composable
fun SearchServicesPicker(
    state: SearchServicesState,
    modifier: Modifier = Modifier,
    onDone: () -> Unit = {},
    onClose: () -> Unit = {},
    onServiceClick: (SearchService) -> Unit = {},
) {
    Column(modifier) {
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.End) {
            LabelText(
                stringResource(R.string.done),
                Modifier.clickable(role = Role.Button) {
                    onDone()
                    onClose()
                },
                color = AppTheme.colors.actionText,
            )
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            items(state.services, key = { it.id }) { service ->
                Row(
                    Modifier.fillMaxWidth().clickable { onServiceClick(service) }.padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    LabelText(service.name, Modifier.weight(1f))
                    Checkbox(checked = service in state.selected, onCheckedChange = { onServiceClick(service) })
                }
            }
        }
    }
}
