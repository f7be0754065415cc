package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.launch.EnterDemoScreen
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeFlow
import com.velrofen.heos.phone.R

/**
 * Demo-mode ingress of the welcome wizard (WelcomeFlow.showDemoIngress), drawn by EnterDemoScreen:
 * the first option starts the demo (the wizard finishes, then DeviceControl enters demo mode), the
 * second signs in to the demo account instead. fromSettings is true when the demo was asked for
 * from Settings.
 */
open class DemoIngressPage(val fromSettings: Boolean) : BasePage() {

    private val flow: WelcomeFlow
        get() = ServiceLocator.get(WelcomeFlow::class.java)

    /** Both options are offered. */
    val uiState: DemoModel = DemoModel(firstVisible = true)

    fun onUiAction(option: DemoOption) {
        when (option) {
            DemoOption.First -> startDemo()
            DemoOption.Second -> signInToDemo()
        }
    }

    /** Back is left to the host. */
    fun onBackPressed(): Boolean = false

    fun startDemo() {
        flow.finishWelcome(true)
    }

    fun signInToDemo() {
        flow.showSignIn(true)
    }

    override fun getTitle(): String = StringResources.getString(R.string.demo_mode)

    override fun getView(): EnterDemoScreen =
        EnterDemoScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }
}

/** What EnterDemoScreen shows of the demo ingress: whether its first option is offered. */
class DemoModel(private val firstVisible: Boolean) {
    fun isFirstVisible(): Boolean = firstVisible
}

/** The demo ingress' options, as EnterDemoScreen reports a tap. */
enum class DemoOption { First, Second }
