/*
 * Runs the sign-in step of the welcome flow, with a demo-account variant when demoMode is set. A
 * Compose-observable formState drives the screen and is rewritten by onUIAction for each
 * DemoSignInEvent, while the private email and password fields hold what is actually submitted.
 * SignIn validates the email, ensures the device controller is running, then calls beforeSubmit,
 * which in demo mode first signs out any current user and resolves demo credentials. attemptSignIn
 * logs in with a token, and its SignInObserver saves the session and routes to consent, marketing
 * preferences or the end of the welcome flow.
 */
package com.velrofen.heos.control.ui.v3.signin

import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.User
import com.velrelor.aios.aci.UserRetrieveObserver
import com.velrelor.aios.aci.UserService
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.marketingpreferences.MarketingPreferencesPage
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeFlow
import com.velrofen.heos.control.ui.v3.common.ComposeScreen
import com.velrofen.heos.control.ui.v3.signin.DemoConfig.DemoLoginResult
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.AppPreferences
import unnamed.BasePage
import unnamed.DeviceControl
import unnamed.EventBus
import unnamed.Logger
import unnamed.ServiceLocator
import unnamed.SignInState
import unnamed.StringResources
import unnamed.Tracker
import unnamed.UiThread
import unnamed.UserSessionManager

class SignInPage(
    private val demoMode: Boolean = false,
) : BasePage() {
    /**
     * Shared with the welcome flow: the page reads prefilled credentials from it, writes them back
     * after a successful sign-in, and delegates back, cancel and recovery navigation to it; when
     * it is null those steps silently do nothing.
     */
    private var welcomePage: WelcomeFlow? =
        ServiceLocator.get(WelcomeFlow::class.java) as? WelcomeFlow

    /**
     * Kotlin runs this initializer before the init block, so this first state, built from the
     * welcome flow's current username, is immediately replaced there.
     */
    var formState by mutableStateOf(
        SignInState(
            welcomePage?.getUsername() ?: "",
            welcomePage?.getPassword() ?: "",
            isSignInEnabled = isCredentialsValid(
                welcomePage?.getUsername() ?: "",
                welcomePage?.getPassword() ?: "",
            ),
        ),
    )

    /**
     * Credentials copied from formState at SignIn time; in demo mode handleDemoPass may replace
     * them with the account returned by DemoConfig.
     */
    private var email = ""
    private var password = ""
    /**
     * True only while the prefilled email and the stored token from preferences are being used
     * unchanged; any edit clears it, and attemptSignIn then requests a fresh token.
     */
    private var usingStoredToken = false

    init {
        welcomePage?.setUsername(AppPreferences.getUserName(demoMode))
        val token = AppPreferences.getUserNameFor(demoMode)
        // Sign-in starts enabled only when both a username and a stored token exist, bypassing
        // isCredentialsValid, since the masked placeholder is not a real password.
        usingStoredToken = welcomePage?.getUsername()?.isNotEmpty() == true && token.isNotEmpty()
        // A stored token is shown as a masked placeholder password
        formState = formState.copy(
            email = welcomePage?.getUsername() ?: "",
            password = if (token.isNotEmpty()) "********" else "",
            isSignInEnabled = usingStoredToken,
        )
    }

    /**
     * Each call builds a new screen and calls onPostContent on it; the !! throws if no application
     * context is available.
     */
    override fun getView(): ComposeScreen = if (demoMode) {
        DemoSignInScreen(AppContext.get()!!).apply {
            onPostContent()
        }
    } else {
        SignInScreen(AppContext.get()!!).apply {
            onPostContent()
        }
    }

    /**
     * Also passed to showRecovery on Retry.
     */
    override fun getIndex(): Int = 0

    override fun getThemeId(): Int = 32

    override fun hasTopBarBackIcon(): Boolean = false

    override fun hasTopBar(): Boolean = false

    override fun isPinned(): Boolean = true

    override fun getTitle(): String = ""

    /**
     * Requires non-blank email and a password of at least five characters, so "abcd" keeps the
     * button disabled and "abcde" enables it.
     */
    private fun isCredentialsValid(
        email: String,
        password: String,
    ): Boolean = !email.isBlank() && !password.isBlank() && password.length >= 5

    fun onUIAction(event: DemoSignInEvent) {
        when (event) {
            is DemoSignInEvent.EmailChanged -> {
                usingStoredToken = false
                // Editing the email while the placeholder is shown clears the password, so the
                // user must type a real one.
                val tempPassword = if (formState.password == "********") "" else formState.password
                formState = formState.copy(
                    email = event.value,
                    password = tempPassword,
                    isSignInEnabled = isCredentialsValid(
                        event.value,
                        tempPassword,
                    ),
                )
            }

            is DemoSignInEvent.PasswordChanged -> {
                usingStoredToken = false
                // While the placeholder is shown, the typed value is discarded and the field
                // becomes empty; only the next edit is kept.
                val tempPassword = if (formState.password == "********") "" else event.value
                formState = formState.copy(
                    password = tempPassword,
                    isSignInEnabled = isCredentialsValid(
                        formState.email,
                        tempPassword,
                    ),
                )
            }

            is DemoSignInEvent.ShowPasswordChanged -> {
                usingStoredToken = false
                val tempPassword = if (formState.password == "********") "" else formState.password
                formState = formState.copy(
                    password = tempPassword,
                    isPasswordVisible = event.value,
                    isSignInEnabled = isCredentialsValid(
                        formState.email,
                        tempPassword,
                    ),
                )
            }
            is DemoSignInEvent.SignIn -> {
                // validateEmail reports its own error, so an invalid address simply ends the event
                // here.
                if(validateEmail()){
                    email = formState.email
                    password = formState.password

                    // Sign-in needs a running controller: a paused one is resumed and a stopped
                    // one started, each with the progress indicator raised first and beforeSubmit
                    // run from the callback; an already running controller proceeds directly.
                    if (DeviceControl.isStartedWithController()) {
                        if (DeviceControl.isPaused()) {
                            Tracker.raise(
                                Tracker(8),
                            )
                            pageScope().launch {
                                DeviceControl.resumeController { beforeSubmit() }
                            }
                        } else {
                            beforeSubmit()
                        }
                    } else {
                        Tracker.raise(
                            Tracker(8),
                        )
                        pageScope().launch {
                            DeviceControl.startWithCallback { beforeSubmit() }
                        }
                    }
                    }
            }

            is DemoSignInEvent.Back -> {
                if (demoMode) {
                    ViewHandlerProvider.showDefaultView()
                }else{
                    welcomePage?.goBack()
                }
            }

            is DemoSignInEvent.Cancel -> {
                welcomePage?.finishWelcome(false)
            }

            is DemoSignInEvent.Retry -> {
                welcomePage?.showRecovery(getIndex())
            }
        }
    }

    /**
     * Demo mode never reuses an existing session: a signed-in user is logged out and cleared, and
     * only then are demo credentials resolved.
     */
    private fun beforeSubmit() {
        if (demoMode) {
            val user = UserSessionManager.getUser()
            if (user != null) {
                Tracker.raise(
                    Tracker(8).setMessage(
                        StringResources.getString(AppResources.StringIds.signing_in),
                    ),
                )
                val result = user.logout()
                Logger.e(TAG, "Sign HEOS user out for Demo acc login = $result")
                if (EventBus.isSuccessCode(result)) {
                    UserSessionManager.setUser(null)
                    pageScope().launch{
                        // Waits 2.5 seconds after the session is cleared before continuing; a
                        // failed logout shows its error and stops the sign-in.
                        delay(2500)
                        handleDemoPass()
                    }
                } else {
                    EventBus.showError(EventBus.createErrorFromCode(result))
                }
            } else {
                pageScope().launch {
                    handleDemoPass()
                }
            }
        } else {
            attemptSignIn()
        }
    }

    /**
     * Attempt to sign in the user
     */
    private fun attemptSignIn() {
        val userService: UserService? = DeviceControl.getUserService()
        if (userService != null) {
            Tracker.raise(
                Tracker(8).setMessage(
                    StringResources.getString(
                        AppResources.StringIds.signing_in,
                    ),
                ),
            )

            // The stored token is only used when usingStoredToken is still true, so the masked
            // placeholder password is never sent to getAuthToken.
            val token = if (usingStoredToken) {
                AppPreferences.getUserNameFor(demoMode)
            } else {
                userService.getAuthToken(email, password)
            }

            // An empty token is logged and an error is shown, which also dismisses the progress
            // indicator shown above.
            if (token.isNotEmpty()) {
                // The returned code only reports whether the request was accepted; the rest of the
                // sign-in arrives through SignInObserver callbacks.
                val result = userService.login(email, token, SignInObserver(this, token), false)
                if (EventBus.isSuccessCode(result)) {
                    // The email is saved on acceptance, before the observer completes, so the
                    // prefill survives even if the later steps fail.
                    AppPreferences.setUserName(formState.email, demoMode)
                } else {
                    EventBus.showError(EventBus.createErrorFromCode(result))
                }
            } else {
                Logger.e(TAG, "Couldn't get credentials token")
                EventBus.showError(EventBus.createErrorFromCode(Status.Result.USER_WRONG_PASSWORD.code))
            }
        } else {
            // No progress indicator has been raised yet on this path, so only a log entry is
            // written.
            Logger.e(TAG, "User Service could not be found")
        }
    }

    private suspend fun handleDemoPass(): Unit {
        Tracker.raise(Tracker(16))
        val login = DemoConfig.fetchDemoLogins("demologins_enc", email, password)
        when(login){
            is DemoLoginResult.Incorrect -> {
                // Clears only the submitted password field; formState keeps what the user typed.
                password = ""
                EventBus.showError(EventBus.createErrorFromCode(Status.Result.USER_WRONG_PASSWORD.code))
            }

            is DemoLoginResult.Bypass -> attemptSignIn()

            is DemoLoginResult.Ready -> {

                // Ready swaps in the account and secret supplied by DemoConfig before signing in.
                email = login.acc
                password = login.secret
                attemptSignIn()
            }
        }

    }

    private fun validateEmail(): Boolean {
        // Empty addresses and ones rejected by the platform email pattern both produce the same
        // email error.
        if (formState.email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(formState.email).matches()) {
            EventBus.showError(EventBus.createErrorFromCode(Status.Result.USER_EMAIL_ERROR.code))
            return false
        } else {
            return true
        }
    }

    companion object {
        private const val TAG = "User"
    }

    /**
     * Holds the page and the token used, so completion can persist that token for later
     * stored-token sign-ins.
     */
    private class SignInObserver(
        private val page: SignInPage,
        private val token: String,
    ) : UserRetrieveObserver {
        companion object {
            private fun finishSignIn(page: SignInPage, token: String) {
                // Skips all saving and navigation when the page is no longer active by the time
                // completion is handled.
                if (page.isActive()) {
                    AppPreferences.setUserName(page.formState.email, page.demoMode)
                    AppPreferences.setTokenFor(
                        token,
                        page.demoMode,
                    )
                    page.welcomePage?.setUsername(page.formState.email)
                    page.welcomePage?.setPassword(page.formState.password)
                    // The !! throws if no user is in the session when this runs; addUser is what
                    // stores one.
                    val passwordMetadataValue = UserSessionManager.getUser()!!
                        .getMetadata(User.UserAttrs.USER_PASSWORD_CHANGE)
                    Tracker.dismiss(8)
                    val consentToMarketing =
                        UserSessionManager.getUser()?.getMetadata(User.UserAttrs.USER_CONSENT_TO_MARKETING)
                    // A non-empty value other than "0" sends the user to the consent step with the
                    // entered password; otherwise the marketing consent value decides the route.
                    if (passwordMetadataValue.isNotEmpty() && passwordMetadataValue != "0") {
                        page.welcomePage?.onConsentRequested(page.formState.password)
                    } else {
                        // Only the exact value "None" shows the marketing preferences page; a null
                        // or any other value finishes the welcome flow.
                        if(consentToMarketing == "None") {
                            ViewHandlerProvider.pushView(
                                MarketingPreferencesPage(
                                    false,
                                    false,
                                    {
                                        // Dismissal always finishes the welcome flow with false,
                                        // unlike the direct path, which passes demoMode.
                                        onMarketingDismissed(page)
                                    },
                                )
                            )
                        }else{
                            page.welcomePage?.returnToSettings()
                            page.welcomePage?.finishWelcome(page.demoMode)
                        }

                    }
                }
            }

            private fun onMarketingDismissed(page: SignInPage) {
                page.welcomePage?.returnToSettings()
                page.welcomePage?.finishWelcome(false)
            }
        }

        override fun error(errorCode: Int) {
            EventBus.showError(EventBus.createErrorFromCode(errorCode))
        }

        /**
         * Stores the signed-in user in the session before completion reads its metadata, then runs
         * the controller condition check.
         */
        override fun addUser(user: User) {
            UserSessionManager.setUser(user)
            Logger.e("Device_Control", "User Sign In - checkCODDCondition")
            DeviceControl.checkCoddCondition()
        }

        override fun complete() {
            // Completion may arrive off the UI thread, so saving and navigation are posted to it.
            UiThread.post { finishSignIn(page, token) }
        }
    }
}
