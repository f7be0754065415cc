/*
 * Draws the sign-in screen from a SignInState and sends user actions to onEvent as DemoSignInEvent
 * values. Apart from scroll position and a remembered FocusRequester, it keeps no state of its
 * own, so every value shown is read from the state passed in. The small extension functions on the
 * event callback each build one event, and some hide the software keyboard first. Two control
 * paths share that keyboard controller: the IME action on the password field and the primary
 * button. When the email is blank on first composition, focus moves to the email field.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import unnamed.AppTheme
import unnamed.BodyText
import unnamed.HeadlineText
import androidx.compose.ui.autofill.ContentType as InputContentType
import unnamed.HeosEditTextForm as InputTextField
import unnamed.ButtonEditorial as PrimaryButton
import unnamed.SignInState
import unnamed.prefersDoneImeAction

@Composable
fun SignInContent(state: SignInState, onEvent: (DemoSignInEvent) -> Unit) {
    // Picks the password field's IME action further down: Done when true, Go when false.
    val prefersDone = prefersDoneImeAction()
    val scrollState = rememberScrollState()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the same requester is attached to the email field and used by the launched
    // effect across recompositions.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier.fillMaxSize().background(AppTheme.colors.background)
    ) {
        // With reverseScrolling, scroll offset 0 is the bottom end, so overflowing content opens
        // showing the button group. SpaceBetween pins the form to the top and the button group to
        // the bottom when everything fits.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scrollState, reverseScrolling = true),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painterResource(R.drawable.sign_in_logo),
                    stringResource(R.string.sign_in_logo_description),
                    Modifier.align(Alignment.CenterHorizontally).height(80.dp)
                )
                Spacer(Modifier.height(10.dp))
                HeadlineText(
                    stringResource(R.string.sign_in_title),
                    Modifier.semantics { clearTextFieldSemantics() }.padding(horizontal = 16.dp, vertical = 10.dp),
                    AppTheme.colors.text
                )
                BodyText(
                    stringResource(R.string.sign_in_subtitle),
                    Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                    color = AppTheme.colors.text
                )
                Spacer(Modifier.height(16.dp))
                // One clear-text description is read here and shared by the email and password
                // leading icons.
                val iconDescription = stringResource(R.string.clear_text)
                // Typing sends EmailChanged with the new text, and dismissing sends
                // EmailChanged(""). The enabled argument is the negation of isBlank(), so "" gives
                // false and "a" gives true. ImeAction.Next is set with default keyboard actions.
                InputTextField(
                    state.email,
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp).focusRequester(focusRequester),
                    InputContentType.EmailAddress,
                    { onEvent.emitEmailChanged(it) },
                    onDismiss = { onEvent.emitEmailCleared() },
                    enabled = !state.email.isBlank(),
                    placeholderRes = R.string.email_hint,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                    interactionSource = KeyboardActions.Default,
                    leadingIcon = { EmailLabel(iconDescription) }
                )
                Spacer(Modifier.height(16.dp))
                // The visual transformation follows isPasswordVisible: None shows plain text, and
                // PasswordVisualTransformation masks it. Any IME action, whether Done or Go, goes
                // through handleImeAction.
                InputTextField(
                    state.password,
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    InputContentType.Password,
                    { onEvent.emitPasswordChanged(it) },
                    onDismiss = { onEvent.emitPasswordCleared() },
                    enabled = !state.password.isBlank(),
                    placeholderRes = R.string.password_hint,
                    keyboardType = if (state.isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = if (prefersDone) ImeAction.Done else ImeAction.Go
                    ),
                    interactionSource = KeyboardActions(onAny = { onEvent.handleImeAction(keyboardController, state) }),
                    leadingIcon = { PasswordLabel(iconDescription) }
                )
                Spacer(Modifier.height(8.dp))
                // Tapping anywhere in the row asks for the opposite of the current password
                // visibility. The icon inside mirrors the current value.
                Row(
                    modifier = Modifier.height(40.dp).padding(horizontal = 16.dp).clickable { onEvent.emitRememberToggle(state) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null content description is passed because the text next to the icon
                    // already names the action.
                    Image(
                        painterResource(if (state.isPasswordVisible) R.drawable.ic_password_visible else R.drawable.ic_password_hidden),
                        null,
                        Modifier.size(24.dp)
                    )
                    Spacer(Modifier.width(8.dp))
                    BodyText(
                        stringResource(R.string.show_password),
                        Modifier.padding(vertical = 10.dp),
                        color = AppTheme.colors.secondaryText
                    )
                }
                Spacer(Modifier.height(8.dp))
            }
            Column {
                // The same string resource is passed twice: once as raw text and once parsed from
                // HTML into an AnnotatedString. Tapping the text sends Retry.
                BodyText(
                    stringResource(R.string.sign_in_link_text),
                    Modifier.padding(horizontal = 16.dp).fillMaxWidth().background(AppTheme.colors.background)
                        .clickable { onEvent.emitCancelEvent() },
                    AnnotatedString.fromHtml(stringResource(R.string.sign_in_link_text)),
                    AppTheme.colors.text,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                // The button is enabled only when state.isSignInEnabled is true. A click hides the
                // keyboard before SignIn is sent.
                PrimaryButton(
                    Modifier.fillMaxWidth().padding(16.dp),
                    stringResource(R.string.sign_in_button),
                    AppTheme.colors.text,
                    AppTheme.colors.accent,
                    AppTheme.colors.background,
                    { onEvent.handleDismissClick(keyboardController) },
                    state.isSignInEnabled
                )
            }
            // Without an email yet, focus the email field once the effect completes and show the keyboard.
            LaunchedEffect(Unit) {
                // Because the effect is keyed on Unit, the email is checked only on first
                // composition, not each time it changes later.
                if (state.email.isBlank()) {
                    // The focus request waits until this effect's job completes, while the
                    // keyboard is asked to show right away.
                    coroutineContext.job.invokeOnCompletion { SignInEffectSetup(focusRequester) }
                    keyboardController?.show()
                }
            }
        }
    }
}

/**
 * Sends Retry; it is wired to the link text above the button.
 */
private fun ((DemoSignInEvent) -> Unit).emitCancelEvent() {
    this(DemoSignInEvent.Retry)
}

/**
 * Does not check isSignInEnabled itself; it relies on the button's enabled flag.
 */
private fun ((DemoSignInEvent) -> Unit).handleDismissClick(keyboardController: SoftwareKeyboardController?) {
    keyboardController?.hide()
    this(DemoSignInEvent.SignIn)
}

/**
 * Marks the title as a heading for accessibility services.
 */
private fun SemanticsPropertyReceiver.clearTextFieldSemantics() {
    heading()
}

private fun ((DemoSignInEvent) -> Unit).emitEmailChanged(email: String) {
    this(DemoSignInEvent.EmailChanged(email))
}

/**
 * Clearing is sent as an ordinary email change to the empty string, so the receiver handles it the
 * same way as deleting all the text.
 */
private fun ((DemoSignInEvent) -> Unit).emitEmailCleared() {
    this(DemoSignInEvent.EmailChanged(""))
}

@Composable
private fun EmailLabel(description: String) {
    Image(
        painterResource(R.drawable.ic_clear),
        null,
        Modifier.semantics { applyEmailSemantics(description, this) }.size(26.dp)
    )
}

/**
 * Gives the icon a Button role and a spoken description so screen readers announce it as an
 * action.
 */
private fun applyEmailSemantics(description: String, receiver: SemanticsPropertyReceiver) {
    receiver.role = Role.Button
    receiver.contentDescription = description
}

/**
 * Any IME action hides the keyboard, but SignIn is sent only when sign-in is enabled. For example,
 * with isSignInEnabled false the keyboard closes and no event is sent.
 */
private fun ((DemoSignInEvent) -> Unit).handleImeAction(keyboardController: SoftwareKeyboardController?, state: SignInState) {
    keyboardController?.hide()
    if (state.isSignInEnabled) {
        this(DemoSignInEvent.SignIn)
    }
}

private fun ((DemoSignInEvent) -> Unit).emitPasswordChanged(password: String) {
    this(DemoSignInEvent.PasswordChanged(password))
}

/**
 * Mirrors emitEmailCleared: it sends PasswordChanged with the empty string.
 */
private fun ((DemoSignInEvent) -> Unit).emitPasswordCleared() {
    this(DemoSignInEvent.PasswordChanged(""))
}

@Composable
private fun PasswordLabel(description: String) {
    Image(
        painterResource(R.drawable.ic_clear),
        null,
        Modifier.semantics { applyPasswordSemantics(description, this) }.size(26.dp)
    )
}

/**
 * Same role and description setup as the email icon, applied to the password field's icon.
 */
private fun applyPasswordSemantics(description: String, receiver: SemanticsPropertyReceiver) {
    receiver.role = Role.Button
    receiver.contentDescription = description
}

/**
 * Sends the negation of the current value, so isPasswordVisible true sends
 * ShowPasswordChanged(false).
 */
private fun ((DemoSignInEvent) -> Unit).emitRememberToggle(state: SignInState) {
    this(DemoSignInEvent.ShowPasswordChanged(!state.isPasswordVisible))
}

/**
 * Focus can only move once the requester is attached to the email field's modifier, which has
 * happened by the time the launched effect's job completes.
 */
private fun CoroutineScope.SignInEffectSetup(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
