/*
 * Drives an email registration screen. It pre-fills credentials from a WelcomeFlow fetched through
 * ServiceLocator and keeps the screen state and an optional web dialog in Compose MutableState. UI
 * RegisterEvents arrive through onEvent. A register click validates the input, copies the
 * credentials back into the welcome flow and launches the use case in the page scope. Success
 * pushes a VerifyEmailPresenter; failure posts an error on EventBus. The
 * AppPreferences.isInChina() check picks the view and the agreement and consent defaults.
 */
package unnamed

import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.wizard.welcome.RegisterView
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeFlow
import com.velrofen.heos.control.ui.v3.china.AgreementType
import com.velrofen.heos.control.ui.v3.china.ChinaRegisterScreen
import com.velrofen.heos.control.ui.v3.china.RegisterEvent
import com.velrofen.heos.phone.AppResources
import kotlinx.coroutines.launch

class RegisterPage(
    private val registerEmailUseCase: RegisterEmailUseCase = DefaultRegisterEmailUseCase
) : BasePage() {

    /**
     * Null when the locator's result is not a WelcomeFlow; every use goes through a safe call, so
     * events then change only local state and registration receives a null username.
     */
    private var welcomeFlow: WelcomeFlow? = null

    /**
     * Written only by updateState and showDialog and read through screenState and dialogState, so
     * Compose readers see every change.
     */
    private val state: MutableState<RegisterEmailState>
    private val dialog: MutableState<WebDialogState?>

    init {
        welcomeFlow = ServiceLocator.get(WelcomeFlow::class.java) as? WelcomeFlow

        val preFilledEmail = welcomeFlow?.username.orEmpty()
        val preFilledPassword = welcomeFlow?.password.orEmpty()

        // Uses the raw nullable values, so a missing username or a password such as "1234567" (7
        // chars) starts with canSubmit false.
        val canSubmit = validCredentials(welcomeFlow?.username, welcomeFlow?.password)

        // Outside China the agreement text stays null.
        val defaultAgreement = if (AppPreferences.isInChina()) {
            AgreementType.buildLinkText(AppResources.string.register_agreement)
        } else null

        // Always false in China; elsewhere it follows AppInfo.isConsentDefault().
        val consentDefault = !AppPreferences.isInChina() && AppInfo.isConsentDefault()

        state = mutableStateOf(
            RegisterEmailState(
                username = preFilledEmail,
                password = preFilledPassword,
                canSubmit = canSubmit,
                agreement = defaultAgreement,
                consentGiven = consentDefault
            )
        )

        // No web dialog is shown at first; null means hidden.
        dialog = mutableStateOf(null)
    }

    // ------------------------------------------------------------
    // Property accessors
    // ------------------------------------------------------------

    val screenState: RegisterEmailState get() = state.value

    val dialogState: WebDialogState? get() = dialog.value

    private fun getOpenSourceScreenTitle(): String {
        return StringResources2.get(AppResources.string.open_source_title)
    }

    // ------------------------------------------------------------
    // Page lifecycle
    // ------------------------------------------------------------

    override fun getView(): PageView {
        // Keys on the same AppPreferences.isInChina() check used for the agreement and consent
        // defaults.
        return if (AppPreferences.isInChina()) {
            ChinaRegisterScreen(ViewHandlerProvider.getInflater().context)
        } else {
            RegisterView(ViewHandlerProvider.getInflater().context)
        }
    }

    override fun getMode(): Navigation.NavigationScreen {
        return Navigation.NavigationScreen.NoUser
    }

    override fun getIndex(): Int = 0x20  // 32

    override fun getTitle(): String = ""

    fun isModal(): Boolean = true

    fun isCancelable(): Boolean = false

    fun getStyle(): Int = 0

    // ------------------------------------------------------------
    // Event dispatcher
    // ------------------------------------------------------------

    fun onEvent(event: RegisterEvent) {
        when (event) {
            RegisterEvent.RegisterClicked -> {
                // The credentials are copied into welcomeFlow before registerEmail because it
                // reads the username from welcomeFlow, not from screenState.
                if (validateInput()) {
                    welcomeFlow?.username = screenState.username
                    welcomeFlow?.password = screenState.password
                    registerEmail()
                }
            }

            RegisterEvent.ConsentRequested -> welcomeFlow?.onConsentRequested()

            is RegisterEvent.PasswordVisibilityChanged -> {
                updateState(screenState.copy(passwordVisible = event.visible))
            }

            is RegisterEvent.EmailChanged -> {
                val newCanSubmit = validCredentials(event.email, screenState.password)
                updateState(screenState.copy(username = event.email, canSubmit = newCanSubmit))
            }

            is RegisterEvent.PasswordChanged -> {
                val newCanSubmit = validCredentials(screenState.username, event.password)
                // Same rule, using the current email and the new password.
                updateState(screenState.copy(password = event.password, canSubmit = newCanSubmit))
            }

            RegisterEvent.CancelClicked -> welcomeFlow?.cancel()

            RegisterEvent.LoginClicked -> welcomeFlow?.onLoginRequested()

            is RegisterEvent.AgreementLinkClicked -> {
                // Codes that findByCode does not resolve are ignored and no dialog opens.
                val agreement = AgreementType.findByCode(event.code)
                if (agreement != null) {
                    openAgreement(agreement)
                }
            }

            // Clearing the dialog state to null hides the web dialog.
            RegisterEvent.DialogDismissed -> showDialog(null)
        }
    }

    // ------------------------------------------------------------
    // State updates
    // ------------------------------------------------------------

    fun updateState(newState: RegisterEmailState) {
        state.value = newState
    }

    fun showDialog(dialogState: WebDialogState?) {
        dialog.value = dialogState
    }

    private fun openAgreement(agreementType: AgreementType) {
        // The URL and the title resource both come from LegalLinks for the same agreement type,
        // and the result is shown through the dialog state.
        val url = LegalLinks.getUrl(agreementType)
        val title = StringResources2.get(LegalLinks.getTitleRes(agreementType))
        showDialog(WebDialogState(title = title, url = url))
    }

    // ------------------------------------------------------------
    // Registration logic
    // ------------------------------------------------------------

    private fun registerEmail() {
        // The title is read on the calling thread before the coroutine starts and is passed to the
        // use case as its second argument.
        val openSourceTitle = getOpenSourceScreenTitle()

        // Matched by Tracker.dismiss(8) in the success branch.
        Tracker.raise(Tracker(8))

        // Runs in the page's own scope, so the call is tied to that scope rather than to the
        // caller.
        pageScope().launch {
            val result = registerEmailUseCase.register(welcomeFlow?.username, openSourceTitle)

            when (result) {
                is ApiResult.Success<*> -> {
                    // Dismisses tracker 8 before the verification view is pushed.
                    Tracker.dismiss(8)
                    // The success payload is cast to String for accountName, so any other type
                    // throws ClassCastException inside the coroutine.
                    ViewHandlerProvider.pushView(
                        VerifyEmailPresenter(
                            accountName = result.data as String,
                        )
                    )
                }

                is ApiResult.Failure -> {
                    // Maps the failure code to an error event through EventBus.errorFromCode.
                    EventBus.post(
                        EventBus.errorFromCode(result.code)
                    )
                }
            }
        }
    }

    /**
     * Checks the email first and then the password, and returns at the first failure, so one click
     * posts at most one message.
     */
    private fun validateInput(): Boolean {
        val email = screenState.username

        // The explicit empty check and Android's Patterns.EMAIL_ADDRESS together reject "" and
        // strings such as "abc".
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            EventBus.post(EventBus.errorFromCode(Status.Result.USER_EMAIL_ERROR.code))
            return false
        }

        // Invalid passwords raise a titled dialog, while a bad email posts a status error code.
        if (screenState.password.isEmpty() || !StringUtils.isValidPassword(screenState.password)) {
            EventBus.post(
                DialogModel(
                    StringResources2.get(AppResources.string.invalid_password_title),
                    StringResources2.get(AppResources.string.invalid_password_message)
                )
            )
            return false
        }

        return true
    }

    /**
     * Looser than validateInput: it checks only for blank values and a length of at least 8, so
     * "x" with "abcdefgh" enables submit, and the click then posts USER_EMAIL_ERROR.
     */
    private fun validCredentials(email: String?, password: String?): Boolean {
        return !email.isNullOrBlank()
                && !password.isNullOrBlank()
                && password.length >= 8
    }
}
