package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.launch.CobrowseButton
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeFlow
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R

/**
 * First page of the welcome wizard (WelcomeFlow.startFrom): sign in to an existing account,
 * register a new one, or try the app in demo mode. Each choice is a step of the running flow.
 */
class WelcomeStartPage : BasePage() {

    private val flow: WelcomeFlow
        get() = ServiceLocator.get(WelcomeFlow::class.java)

    fun signIn() {
        flow.showSignIn(false)
    }

    fun register() {
        flow.showRegister(0)
    }

    fun tryDemo() {
        flow.showDemoIngress(mode ?: Navigation.NavigationScreen.NoUser)
    }

    /** OnBoardingScreen's buttons: sign in, register, or the demo. */
    fun onUiAction(button: CobrowseButton) {
        when (button) {
            CobrowseButton.AccessAccount -> signIn()
            CobrowseButton.CreateAccount -> register()
            CobrowseButton.Help -> tryDemo()
        }
    }

    override fun getTitle(): String = StringResources.getString(R.string.welcome_title)

    override fun getIndex(): Int = flow.flags

    override fun getView(): WelcomeStartScreen =
        WelcomeStartScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }
}

/** View of WelcomeStartPage. */
class WelcomeStartScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        val page = screenState as? WelcomeStartPage ?: return
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            HeadlineText(text = stringResource(R.string.sign_in_title))
            BodyText(text = stringResource(R.string.sign_in_subtitle))
            Button(onClick = { page.signIn() }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.sign_in_button))
            }
            OutlinedButton(onClick = { page.register() }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.register_button))
            }
            LinkText(
                text = stringResource(R.string.demo_mode),
                modifier = Modifier.clickable { page.tryDemo() }
            )
        }
    }
}
