package com.velrofen.heos.control.ui.settings.marketingpreferences

import com.velrelor.aios.aci.User
import com.velrelor.aios.aci.UserRequestObserver
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeFlow
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BasePage
import unnamed.ErrorMessage
import unnamed.EventBus
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.Tracker
import unnamed.UiThread
import unnamed.UserSessionManager

/**
 * The marketing e-mail consent page. While an account is being registered (isFirstRun) the choice
 * is handed to the welcome flow, which sends it with the new account; otherwise it is stored on the
 * signed-in user (USER_CONSENT_TO_MARKETING, "Yes"/"No"). onComplete runs once the choice is made;
 * without one the page closes. Opened from the account settings (fromSettings) it starts from the
 * user's current choice, elsewhere from "No".
 */
class MarketingPreferencesPage @JvmOverloads constructor(
    private val isFirstRun: Boolean,
    private val fromSettings: Boolean = false,
    private val onComplete: (() -> Unit)? = null,
) : BasePage() {

    private val _optIn = MutableStateFlow(fromSettings && currentConsent() == CONSENT_YES)
    val optIn: StateFlow<Boolean> = _optIn.asStateFlow()

    fun setOptIn(value: Boolean) {
        _optIn.value = value
    }

    /**
     * Applies the choice. A failed update of the user's consent shows the error and keeps the
     * page, so the user can try again.
     */
    fun confirm() {
        val consent = if (_optIn.value) CONSENT_YES else CONSENT_NO
        if (isFirstRun) {
            ServiceLocator.get(WelcomeFlow::class.java).setConsentToMarketing(consent)
            finish()
            return
        }
        val user = UserSessionManager.getUser()
        if (user == null) {
            finish()
            return
        }
        user.setMetadata(User.UserAttrs.USER_CONSENT_TO_MARKETING, consent)
        Tracker.raise(Tracker(8))
        val sent = user.applyMetadata(object : UserRequestObserver {
            override fun failure(user: User, value: Int) {
                Tracker.dismiss(8)
                EventBus.showError(EventBus.createErrorFromCode(value))
            }

            override fun success(user: User) {
                Tracker.dismiss(8)
                // The observer may run off the UI thread.
                UiThread.post { finish() }
            }
        })
        if (!sent) {
            Tracker.dismiss(8)
            EventBus.showError(ErrorMessage(StringResources.getString(AppResources.StringIds.genericError)))
        }
    }

    private fun finish() {
        val done = onComplete
        if (done != null) {
            done()
        } else {
            ViewHandlerProvider.showDefaultView()
        }
    }

    override fun getTitle(): String = StringResources.getString(AppResources.StringIds.marketingPreferences)

    override fun getView(): MarketingPreferencesScreen =
        MarketingPreferencesScreen(ViewHandlerProvider.getInflater().context).also { it.onPostContent() }

    private companion object {
        const val CONSENT_YES = "Yes"
        const val CONSENT_NO = "No"

        fun currentConsent(): String? =
            UserSessionManager.getUser()?.getMetadata(User.UserAttrs.USER_CONSENT_TO_MARKETING)
    }
}
