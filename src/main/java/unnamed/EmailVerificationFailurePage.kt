/*
 * Defines a welcome-wizard page that shows the email verification failure view, with an empty
 * title, back navigation disabled, no full screen and priority zero.
 */
package unnamed

import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.wizard.welcome.EmailVerificationFailureView
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeOutcome

/**
 * Welcome wizard page shown when email verification fails.
 */
class EmailVerificationFailurePage : BasePage() {

    override fun getView(): PageView =
        EmailVerificationFailureView(ViewHandlerProvider.getInflater().context)

    override fun getTitle(): String = ""

    val isFullScreen: Boolean
        get() = false

    override fun isBackEnabled(): Boolean = false

    val priority: Int
        get() = 0

    /**
     * StartAgain passes a new LongScreenFilter to showViewWithFilter to restart the flow, and
     * every other outcome goes to Errors.noWhenBranch.
     */
    fun onEvent(event: WelcomeOutcome) {
        when (event) {
            is WelcomeOutcome.StartAgain -> ViewHandlerProvider.showViewWithFilter(
                LongScreenFilter()
            )
            else -> Errors.noWhenBranch()
        }
    }
}
