/*
 * Welcome-wizard page that shows the email confirmation view, seeded with the username from the
 * WelcomeFlow presenter, and handles its Next action. In China, Next pushes a first-run marketing
 * preferences page whose completion sets the country to CN and registers the account; elsewhere
 * Next asks the presenter to request location. The presenter is fetched from ServiceLocator once
 * at construction and used only through safe calls, so if it is absent every action does nothing.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.marketingpreferences.MarketingPreferencesPage
import com.velrofen.heos.control.ui.settings.wizard.welcome.EmailConfirmationView
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeAction
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeFlow

class EmailConfirmationScreen : BasePage()
{
    /**
     * The as? cast turns a missing or wrongly typed entry into null instead of throwing.
     */
    private var presenter: WelcomeFlow? = ServiceLocator.get(WelcomeFlow::class.java) as? WelcomeFlow

    /**
     * The username is captured once at construction, with "" when the presenter or its username is
     * null; later changes in the presenter do not update this state.
     */
    private val viewModelState = mutableStateOf(
        AccountState(
            presenter?.username ?: ""
        )
    )

    val viewModel: AccountState
        get() = viewModelState.value

    override fun getView(): EmailConfirmationView?
    {
        // AppContext.get()!! throws if no context is available; onPostContent runs on the new view
        // before it is returned.
        return EmailConfirmationView(AppContext.get()!!).apply()
        {
            onPostContent()
        }
    }

    override fun getIndex(): Int = 32

    fun getPageIndex(): Int = 0

    override fun getTitle(): String = ""

    fun isDismissable(): Boolean = true

    fun needsConsent(): Boolean = false

    fun isBlocking(): Boolean = false

    fun handleAction(action: WelcomeAction)
    {
        when(action)
        {
            is WelcomeAction.Next -> {
                if(AppPreferences.isInChina())
                {
                    ViewHandlerProvider.pushView(
                        MarketingPreferencesPage(
                            isFirstRun = true,
                            onComplete = { selectChinaAndContinue() }
                        )
                    )
                    // Returning here keeps the China path from also requesting location; that path
                    // continues only through the onComplete callback.
                    return
                }
                presenter?.requestLocation()
            }
        }
    }

    private fun selectChinaAndContinue()
    {
        // The country is set before registration is requested.
        presenter?.setCountry("CN")
        presenter?.registerAccount()
    }
}
