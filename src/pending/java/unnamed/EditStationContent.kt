package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The custom station form: the station name (labelled by the state's nameId), the stream URL
 * (marked as an error while showError and the URL is not valid), and Save (enabled by
 * isSaveEnabled). Edits and Save are sent as [FormAction]s.
 */
@Composable
fun EditStationContent(
    state: StationFormState,
    onAction: (FormAction) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
    ) {
        OutlinedTextField(
            value = state.name,
            onValueChange = { onAction(FormAction.TitleChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = { Text(text = stringResource(state.nameId)) },
        )
        OutlinedTextField(
            value = state.url,
            onValueChange = { onAction(FormAction.UrlChanged(it)) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            singleLine = true,
            isError = state.showError && !state.isUrlValid,
            placeholder = { Text(text = "https://") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
        )
        Button(
            onClick = { onAction(FormAction.Submit) },
            enabled = state.isSaveEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
        ) {
            Text(text = stringResource(R.string.save))
        }
    }
}
