package com.velrofen.heos.control.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.velrelor.aios.aci.User
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R
import unnamed.BasePage
import unnamed.DeviceControl
import unnamed.DialogModel
import unnamed.EventBus
import unnamed.StringResources
import unnamed.UserSessionManager

/**
 * Asks the signed-in user for the account password before an account action (AccountView's
 * delete): the password is checked by asking the user service for a token with the account's
 * e-mail and that password (as sign-in does); the token the sign-in saved means verified
 * (onVerified, as AccountChangePasswordView checks the current password), another or none shows
 * the wrong-password error.
 */
class PasswordVerificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    abstract class VerificationPage : BasePage() {

        abstract fun onVerified()

        override fun getTitle(): String = StringResources.getString(R.string.password_label)

        /** Checks the password; true (and onVerified) when it is the account's. */
        fun verify(password: String): Boolean {
            val email = UserSessionManager.getUser()?.getMetadata(User.UserAttrs.USER_EMAIL)
            val token = if (email.isNullOrEmpty() || password.isEmpty()) null
                else DeviceControl.getUserService()?.getAuthToken(email, password)
            if (token.isNullOrEmpty() || token != unnamed.AppPreferences.getUserNameFor(false)) {
                EventBus.showError(DialogModel(StringResources.getString(R.string.currentPasswordIncorrect)))
                return false
            }
            onVerified()
            return true
        }

        override fun getView(): PasswordVerificationView =
            PasswordVerificationView(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }
    }

    private val page: VerificationPage?
        get() = screenState as? VerificationPage

    @Composable
    override fun ScreenContent() {
        val page = page ?: return
        var password by remember { mutableStateOf("") }
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                singleLine = true,
                placeholder = { Text(stringResource(R.string.password_hint)) },
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth()
            )
            TextButton(onClick = { page.verify(password) }, modifier = Modifier.padding(top = 16.dp)) {
                Text(stringResource(R.string.done))
            }
        }
    }
}
