package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R

/**
 * The e-mail registration form of RegisterView. Every value comes from state (RegisterPage's
 * screen state) and every edit goes out through the callbacks: the page validates the input and
 * feeds a new state back, so the register button is enabled only while state.canSubmit.
 */
@Composable
fun registerContent(
    state: RegisterEmailState,
    onSkip: () -> Unit = {},
    onEmailChange: (String) -> Unit = {},
    onPasswordChange: (String) -> Unit = {},
    onToggle: (Boolean) -> Unit = {},
    onPrimaryCloseAction: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        HeadlineText(text = stringResource(R.string.register_title))
        BodyText(text = stringResource(R.string.register_description))

        OutlinedTextField(
            value = state.username,
            onValueChange = onEmailChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.email_hint)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
        )

        OutlinedTextField(
            value = state.password,
            onValueChange = onPasswordChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.password_hint)) },
            singleLine = true,
            visualTransformation = if (state.passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            // Done submits like the button, but only when the page says the input can be sent.
            keyboardActions = KeyboardActions(onDone = { if (state.canSubmit) onPrimaryCloseAction() }),
        )

        Row(
            modifier = Modifier.clickable { onToggle(!state.passwordVisible) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(checked = state.passwordVisible, onCheckedChange = onToggle)
            BodyText(text = stringResource(R.string.show_password))
        }

        // The agreement text the page gives (China's registration): shown above Register.
        state.agreement?.let { Text(it) }

        Button(
            onClick = onPrimaryCloseAction,
            enabled = state.canSubmit,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.register_button))
        }

        LinkText(
            text = stringResource(R.string.cancel),
            modifier = Modifier.clickable { onSkip() }
        )
    }
}
