/*
 * Draws the email registration screen as a stateless composable. Every field value, flag and
 * message is read from a RegisterEmailState, and every edit, toggle, link tap and submit goes out
 * through callbacks, so the screen changes only when the caller supplies a new state. A scrolling
 * column stacks the logo, title, description and sign-in link, then the email, password and
 * optional confirm-password inputs, the show-password toggle and any error text, then the register
 * button. Both the last visible password input's keyboard action and the button hide the keyboard
 * before calling onRegister. On first composition a blank email field gets focus.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.velrofen.heos.phone.R
import kotlinx.coroutines.job

/**
 * Each callback defaults to an empty lambda, so a caller can pass only state. Clearing a field is
 * reported through that field's change callback with an empty string rather than through a
 * separate callback.
 */
@Composable
fun RegisterContent(
    state: RegisterEmailState,
    onSignInClicked: () -> Unit = {},
    onEmailChanged: (String) -> Unit = {},
    onPasswordChanged: (String) -> Unit = {},
    onConfirmPasswordChanged: (String) -> Unit = {},
    onShowPasswordChanged: (Boolean) -> Unit = {},
    onLinkClicked: (String) -> Unit = {},
    onRegister: () -> Unit = {}
) {
    // Read once per composition and reused when choosing the IME action of both password inputs,
    // so the two inputs agree on when Done is offered.
    val isInputComplete = state.isInputComplete
    // Starts at offset 0. With reverseScrolling on the column below, offset 0 refers to the bottom
    // end of the content rather than the top.
    val scrollState = rememberScrollState(0)
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the same requester survives recomposition. It is attached only to the email
    // input and is used by the launched effect at the end.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // reverseScrolling flips the meaning of the scroll offset. When the content is taller than
        // the screen, it therefore opens scrolled to the bottom, where the register button sits,
        // instead of at the logo.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState, reverseScrolling = true),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Groups everything above the button into one child, so the scrolling column has
            // exactly two children: this block and the button.
            Column(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.height(20.dp))
                // Logo
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.logo),
                        contentDescription = stringResource(R.string.logo_content_description),
                        modifier = Modifier.size(127.dp, 42.dp)
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.content_spacing)))
                // Title
                HeadlineText(
                    text = stringResource(R.string.register_title),
                    modifier = Modifier
                        .semantics { heading() }
                        .padding(vertical = 10.dp, horizontal = 16.dp)
                )
                // Description
                BodyText(
                    text = stringResource(R.string.register_description),
                    modifier = Modifier.padding(vertical = 10.dp, horizontal = 16.dp)
                )
                // Only the padded link text is clickable. It calls onSignInClicked and does not
                // touch any form state.
                LinkText(
                    text = stringResource(R.string.sign_in_link),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clickable { onSignInClicked() }
                )
                Spacer(modifier = Modifier.height(20.dp))

                // Email input
                val clearLabel = stringResource(R.string.clear_text)
                // clearLabel is resolved outside the icon lambdas because stringResource needs a
                // composable context and semantics blocks are not composable. The email input's
                // enabled value follows whether it holds non-blank text, and its clear handler
                // reports an empty string through onEmailChanged.
                HeosEditTextForm(
                    text = state.email,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .focusRequester(focusRequester),
                    style = ContentType.EmailAddress,
                    onValueChange = { onEmailChanged(it) },
                    onDismiss = { onEmailChanged("") },
                    enabled = state.email.isNotBlank(),
                    placeholderRes = R.string.email_label,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    interactionSource = KeyboardActions.Default,
                    leadingIcon = {
                        Image(
                            painter = painterResource(R.drawable.ic_clear_text),
                            contentDescription = null,
                            modifier = Modifier
                                .semantics {
                                    // Marks the clear icon as a button for accessibility services
                                    // and names it with clearLabel. The image's own
                                    // contentDescription stays null, so this label is the only one
                                    // it carries.
                                    role = Role.Button
                                    contentDescription = clearLabel
                                }
                                .size(26.dp)
                        )
                    }
                )
                Spacer(modifier = Modifier.height(20.dp))

                // Password input
                HeosEditTextForm(
                    text = state.password,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    style = ContentType.NewPassword,
                    onValueChange = { onPasswordChanged(it) },
                    onDismiss = { onPasswordChanged("") },
                    enabled = state.password.isNotBlank(),
                    placeholderRes = R.string.password_label,
                    keyboardType = if (state.isPasswordVisible) {
                        // When the password is visible the raw text is shown; otherwise the
                        // characters are masked. The same flag drives the confirm input, so both
                        // inputs switch together.
                        VisualTransformation.None
                    } else {
                        PasswordVisualTransformation()
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = if (state.showConfirmPassword) {
                            ImeAction.Next
                        } else if (isInputComplete) {
                            ImeAction.Done
                        } else {
                            ImeAction.Default
                        }
                    ),
                    interactionSource = if (state.showConfirmPassword) {
                        // When the confirm input follows, submitting is left to that input, so
                        // this input keeps the default keyboard actions.
                        KeyboardActions.Default
                    } else {
                        // When this is the last input, any IME action hides the keyboard and calls
                        // onRegister, including Default. This matches the button's click handler.
                        KeyboardActions(onAny = {
                            keyboardController?.hide()
                            onRegister()
                        })
                    },
                    leadingIcon = {
                        Image(
                            painter = painterResource(R.drawable.ic_clear_text),
                            contentDescription = null,
                            modifier = Modifier
                                .semantics {
                                    role = Role.Button
                                    contentDescription = clearLabel
                                }
                                .size(26.dp)
                        )
                    }
                )

                // Confirm password input
                if (state.showConfirmPassword) {
                    // The spacer sits inside the condition, so no empty gap is left when the
                    // confirm input is hidden.
                    Spacer(modifier = Modifier.height(20.dp))
                    // When shown, this is always the last input, so its keyboard actions always
                    // submit. Its IME action is Done once isInputComplete is true and Default
                    // otherwise. It passes no content type style, unlike the two inputs above.
                    HeosEditTextForm(
                        text = state.confirmPassword,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        onValueChange = { onConfirmPasswordChanged(it) },
                        onDismiss = { onConfirmPasswordChanged("") },
                        enabled = state.confirmPassword.isNotBlank(),
                        placeholderRes = R.string.confirm_password_label,
                        keyboardType = if (state.isPasswordVisible) {
                            VisualTransformation.None
                        } else {
                            PasswordVisualTransformation()
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = if (isInputComplete) ImeAction.Done else ImeAction.Default
                        ),
                        interactionSource = KeyboardActions(onAny = {
                            keyboardController?.hide()
                            onRegister()
                        }),
                        leadingIcon = {
                            Image(
                                painter = painterResource(R.drawable.ic_clear_text),
                                contentDescription = null,
                                modifier = Modifier.size(26.dp)
                            )
                        }
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))

                // Show password toggle
                Row(
                    modifier = Modifier
                        .height(54.dp)
                        .padding(horizontal = 16.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Sends the negation of the current flag instead of toggling locally,
                            // so the checkbox only changes after the caller supplies a state with
                            // the new value. The whole 54dp row is the tap target. It shows no
                            // ripple because indication is null and it uses its own remembered
                            // interaction source.
                            onShowPasswordChanged(!state.isPasswordVisible)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the picture switches between the checked and unchecked drawables. The
                    // description is null, so the text label beside it is the row's readable
                    // content.
                    Image(
                        painter = painterResource(
                            if (state.isPasswordVisible) R.drawable.checkbox_checked else R.drawable.checkbox_unchecked
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    BodyText(
                        text = stringResource(R.string.show_password),
                        modifier = Modifier.padding(vertical = 10.dp)
                    )
                }

                // Error message; annotated parts are passed to onLinkClicked
                if (state.errorMessage != null) {
                    // getStringAnnotations(offset, offset) returns annotations of any tag that
                    // cover the tapped character. Only the first one's item string is passed on,
                    // and a tap outside every annotation does nothing.
                    ClickableText(
                        text = state.errorMessage,
                        modifier = Modifier.padding(dimensionResource(R.dimen.content_spacing)),
                        style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.error),
                        onClick = { offset ->
                            state.errorMessage.getStringAnnotations(offset, offset).firstOrNull()?.item?.let {
                                // The annotation's item string is forwarded unchanged;
                                // interpreting it is left to the caller.
                                onLinkClicked(it)
                            }
                        }
                    )
                }
            }

            // Register button
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                text = stringResource(R.string.register_button),
                textColor = MaterialTheme.colorScheme.background,
                backgroundColor = if (state.isRegisterEnabled) {
                    // isRegisterEnabled drives both this color and the enabled flag, so a disabled
                    // button always appears in surfaceVariant and a tappable one in primary.
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.surfaceVariant
                },
                enabled = state.isRegisterEnabled,
                onClick = {
                    keyboardController?.hide()
                    onRegister()
                }
            )
        }

        // Focus the email field and show the keyboard when no email was entered yet
        LaunchedEffect(Unit) {
            // LaunchedEffect keyed on Unit runs once when the screen enters composition. This
            // check therefore uses the email value at that moment, and later edits never rerun it.
            if (state.email.isBlank()) {
                // The focus request is deferred until this effect's job completes, which happens
                // as soon as the block returns. keyboardController.show() is therefore issued
                // first. A null controller skips only the show; the focus request still runs.
                coroutineContext.job.invokeOnCompletion { focusRequester.requestFocus() }
                keyboardController?.show()
            }
        }
    }
}
