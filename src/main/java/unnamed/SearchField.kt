package unnamed

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import com.velrofen.heos.phone.R

/**
 * A one-line search field with its icon and hint: the keyboard's action key (imeAction, Search or
 * Go) runs onSearch; while showCancel, a clear button runs onCancel.
 */
@Composable
fun SearchField(
    query: String,
    modifier: Modifier = Modifier,
    onQueryChange: (String) -> Unit = {},
    onSearch: () -> Unit = {},
    onCancel: () -> Unit = {},
    showCancel: Boolean = false,
    enabled: Boolean = true,
    iconRes: Int,
    hintRes: Int,
    imeAction: ImeAction = ImeAction.Search,
) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        enabled = enabled,
        singleLine = true,
        placeholder = { Text(stringResource(hintRes)) },
        leadingIcon = { Icon(painterResource(iconRes), null) },
        trailingIcon = {
            if (showCancel) {
                IconButton(onClick = onCancel) {
                    Icon(painterResource(R.drawable.ic_close), stringResource(R.string.clear))
                }
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = imeAction),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }, onGo = { onSearch() }),
    )
}
