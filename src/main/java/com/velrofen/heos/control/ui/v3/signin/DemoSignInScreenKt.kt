/*
 * Draws a guest-mode sign-in form from a SignInState and reports each user action to the caller as
 * a DemoSignInEvent through onEvent. Field text, password visibility and whether sign-in is
 * allowed are all read from SignInState, so every edit makes a round trip: the field emits an
 * event, the caller produces a new state, and recomposition shows the result. The private helpers
 * at the bottom turn UI callbacks into these events. Both ways of signing in, the button and the
 * keyboard's action key, hide the software keyboard before they send SignIn.
 */
package com.velrofen.heos.control.ui.v3.signin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import unnamed.AppTheme
import unnamed.ButtonEditorial
import unnamed.HeosEditTextForm
import unnamed.SignInState
import unnamed.TextCellGeneral
import unnamed.TextCellSecondary
import unnamed.TextEditorial

@Composable
internal fun DemoSignInContent(
    signInState: SignInState,
    onEvent: (DemoSignInEvent) -> Unit,
) {
    // This is null when no software keyboard controller is available, so every hide call below
    // uses a safe call and is skipped in that case.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The scroll state is remembered so the scroll position survives recomposition, for example
    // while the user types.
    val scrollState = rememberScrollState()
    // The requester is remembered so the same instance stays attached to the email field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .verticalScroll(scrollState, reverseScrolling = true),
        verticalArrangement = Arrangement.SpaceBetween,
    )
    {
        Column(modifier = Modifier.fillMaxWidth()) {
            Image(
                painter = painterResource(R.drawable.demo_sign_in_header),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .height(80.dp),
            )

            Spacer(Modifier.height(10.dp))

            // The title is hidden from accessibility services, so screen readers skip it and move
            // straight to the description text below.
            TextEditorial(
                text = stringResource(R.string.guest_mode_title),
                modifier = Modifier
                    .semantics { hideFromAccessibility() }
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                textColor = AppTheme.colors.listText,
            )

            TextCellGeneral(
                text = stringResource(R.string.guest_mode_description),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                textColor = AppTheme.colors.listText,
            )

            Spacer(Modifier.height(16.dp))

            // This is read once and shared by the leading icons of both fields, so both icons
            // announce the same description.
            val iconDescription = stringResource(R.string.text_field_icon_description)

            HeosEditTextForm(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .focusRequester(focusRequester),
                text = signInState.email,
                style = ContentType.EmailAddress,
                onValueChange = { onEmailChanged(onEvent, it) },
                onDismiss = { onEmailCleared(onEvent) },
                enabled = signInState.email.isNotBlank(),
                placeholderRes = R.string.my_music_account_email_label,
                leadingIcon = {
                    Image(
                        painter = painterResource(R.drawable.icon_24_settings_nav_account),
                        contentDescription = null,
                        modifier = Modifier
                            .semantics { applyEmailLabelSemantics(iconDescription) }
                            .size(26.dp),
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                interactionSource = KeyboardActions.Default,
            )

            Spacer(Modifier.height(16.dp))

            HeosEditTextForm(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = signInState.password,
                style = ContentType.Password,
                onValueChange = { onPasswordChanged(onEvent, it) },
                onDismiss = { onPasswordCleared(onEvent) },
                enabled = signInState.password.isNotBlank(),
                placeholderRes = R.string.my_music_account_password_label,
                keyboardType = if (signInState.isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                leadingIcon = {
                    Image(
                        painter = painterResource(R.drawable.icon_24_settings_nav_account),
                        contentDescription = null,
                        modifier = Modifier
                            .semantics { applyPasswordLabelSemantics(iconDescription) }
                            .size(26.dp),
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                interactionSource = KeyboardActions(onAny = {
                    keyboardController?.hide()
                    // Submitting from the keyboard only signs in when the form allows it
                    if (signInState.isSignInEnabled) {
                        onEvent(DemoSignInEvent.SignIn)
                    }
                }),
            )

            Spacer(Modifier.height(8.dp))

            Row(
                modifier = Modifier
                    .height(40.dp)
                    .padding(horizontal = 16.dp)
                    .clickable { onShowPasswordToggled(onEvent, signInState) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon shows the action that a tap will perform: while the password is
                // visible, the hide icon appears.
                val drawableId = if (signInState.isPasswordVisible) {
                    R.drawable.icon_24_hide
                } else {
                    R.drawable.icon_24_show
                }
                Image(
                    painter = painterResource(drawableId),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                )

                Spacer(Modifier.width(8.dp))

                TextCellSecondary(
                    text = stringResource(R.string.label_show_password),
                    modifier = Modifier.padding(vertical = 10.dp),
                    textColor = AppTheme.colors.secondaryText,
                )
            }

            Spacer(Modifier.height(8.dp))
        }

        // signInState.isSignInEnabled, the last argument, is the same flag that decides whether
        // the keyboard submit sends SignIn, so both paths follow one rule.
        ButtonEditorial(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            stringResource(R.string.label_sign_in),
            AppTheme.colors.listText,
            AppTheme.colors.accent,
            AppTheme.colors.background,
            { onSignInClicked(keyboardController, onEvent) },
            signInState.isSignInEnabled,
        )
    }
}

// region Actions
private fun onEmailChanged(onEvent: (DemoSignInEvent) -> Unit, email: String) {
    // The raw field text is forwarded without trimming or validation, and any checks are left to
    // whoever handles the event.
    onEvent(DemoSignInEvent.EmailChanged(email))
}

private fun onEmailCleared(onEvent: (DemoSignInEvent) -> Unit) {
    // Clearing is sent as an ordinary change to the empty string instead of as a separate event.
    onEvent(DemoSignInEvent.EmailChanged(""))
}

/**
 * Sets the button role and the given description on the email icon, so accessibility services
 * announce it as a button.
 */
private fun SemanticsPropertyReceiver.applyEmailLabelSemantics(text: String) {
    role = Role.Button
    contentDescription = text
}

private fun onPasswordChanged(onEvent: (DemoSignInEvent) -> Unit, password: String) {
    // Like the email handler, this forwards the raw text without trimming or validation.
    onEvent(DemoSignInEvent.PasswordChanged(password))
}

private fun onPasswordCleared(onEvent: (DemoSignInEvent) -> Unit) {
    // Clearing sends PasswordChanged with the empty string, on the same path as typing.
    onEvent(DemoSignInEvent.PasswordChanged(""))
}

/**
 * Sets the same properties as applyEmailLabelSemantics, but for the password field's icon.
 */
private fun SemanticsPropertyReceiver.applyPasswordLabelSemantics(text: String) {
    role = Role.Button
    contentDescription = text
}

private fun onShowPasswordToggled(onEvent: (DemoSignInEvent) -> Unit, state: SignInState) {
    // The state is the one captured by the click lambda in the latest composition. For example, if
    // isPasswordVisible is false when the row is tapped, ShowPasswordChanged(true) is sent.
    onEvent(DemoSignInEvent.ShowPasswordChanged(!state.isPasswordVisible))
}

@OptIn(ExperimentalComposeUiApi::class)
private fun onSignInClicked(keyboardController: SoftwareKeyboardController?, onEvent: (DemoSignInEvent) -> Unit) {
    // The keyboard is hidden before the event is sent, so it is already closing whatever the
    // caller does in response to SignIn.
    keyboardController?.hide()
    onEvent(DemoSignInEvent.SignIn)
}
// endregion Actions
