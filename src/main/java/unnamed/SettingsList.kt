package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The quick select settings: the quick select's name (edited in place; Done submits it, the
 * clear button empties it) above the list of the choices it can hold, the selected one marked;
 * a tap on a choice selects it.
 */
@Composable
fun SettingsList(
    modifier: Modifier = Modifier,
    uiState: QuickSelectUiState,
    onSelect: (QuickSelectUi) -> Unit,
    onNameChanged: (String) -> Unit,
    onSubmitQuickName: () -> Unit,
    onClearName: () -> Unit,
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            OutlinedTextField(
                value = uiState.name,
                onValueChange = onNameChanged,
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onSubmitQuickName() }),
                modifier = Modifier.weight(1f),
            )
            TextButton(onClick = onClearName) {
                Text(text = stringResource(R.string.clear), color = AppTheme.colors.actionText)
            }
        }
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(uiState.items, key = { it.id }) { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(item) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        TitleText(item.name)
                        item.value?.let { SubtitleText(it) }
                    }
                    RadioButton(selected = item.selected, onClick = { onSelect(item) })
                }
                HorizontalDivider(color = AppTheme.colors.divider)
            }
        }
    }
}
