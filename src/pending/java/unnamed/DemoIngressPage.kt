package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeFlow
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.phone.R

/**
 * Demo-mode ingress of the welcome wizard (WelcomeFlow.showDemoIngress): the first option starts
 * the demo (the wizard finishes, then DeviceControl enters demo mode), the second signs in to the
 * demo account instead. fromSettings is true when the demo was asked for from Settings.
 */
open class DemoIngressPage(val fromSettings: Boolean) : BasePage() {

    private val flow: WelcomeFlow
        get() = ServiceLocator.get(WelcomeFlow::class.java)

    fun startDemo() {
        flow.finishWelcome(true)
    }

    fun signInToDemo() {
        flow.showSignIn(true)
    }

    override fun getTitle(): String = StringResources.getString(R.string.demo_mode)

    override fun getView(): DemoIngressScreen =
        DemoIngressScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }
}

/** View of DemoIngressPage: the two demo options, each a title and a text. */
class DemoIngressScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ComposeScreen(context, attrs) {

    @Composable
    override fun ScreenContent() {
        val page = screenState as? DemoIngressPage ?: return
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            BodyText(text = stringResource(R.string.demo_mode_message))
            Column(modifier = Modifier.fillMaxWidth().clickable { page.startDemo() }) {
                TitleText(text = stringResource(R.string.demo_first_option_title))
                BodyText(text = stringResource(R.string.demo_first_option_text))
            }
            Column(modifier = Modifier.fillMaxWidth().clickable { page.signInToDemo() }) {
                TitleText(text = stringResource(R.string.demo_second_option_title))
                BodyText(text = stringResource(R.string.demo_second_option_text))
            }
        }
    }
}
