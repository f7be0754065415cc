/*
 * Runs the email verification page. It gets a token either from the constructor, for a
 * verification link, or from registerEmail, then polls verifyEmail through VerifyRunnable: first
 * about one second after queueVerifyCheck, then every five seconds. Alongside the poll it runs a
 * 60-second resend countdown and a one-hour timeout, and cancelAllTimers stops all three when a
 * result, a failure or onHide ends the flow. A verified result pushes EmailConfirmationScreen,
 * while a service failure or the timeout pushes EmailVerificationFailurePage. The UI reads
 * progress from uiState, a Compose state replaced by copy on each change.
 */
package unnamed

import android.os.CountDownTimer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.velrelor.aios.aci.SimpleRequestObserver
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.settings.wizard.welcome.VerifyEmailScreen
import com.velrofen.heos.control.ui.settings.wizard.welcome.WelcomeFlow
import com.velrofen.heos.phone.AppResources
import java.util.Timer
import java.util.TimerTask

internal class VerifyEmailPresenter(
    isVerifyLink: Boolean = false,
    token: String = "",
    accountName: String = "",
): BasePage() {
    /**
     * Backs uiState, so it must be assigned in init before anything calls updateState or reads
     * uiState.
     */
    private val state: MutableState<VerifyEmailUiState>
    private val verifyTask : Runnable
    /**
     * Token used by the poll and by Confirm. It stays empty unless init gets a non-empty link
     * token or registerEmail succeeds with one.
     */
    private var token : String = ""
    private val accountName : String
    private var welcomeScreen : WelcomeFlow? = null

    /**
     * Set on a verified result. VerifyRunnable checks it at the start of each run and stops
     * rescheduling once it is true.
     */
    private var verified = false

    private var countDownTimer: CountDownTimer? = null

    private var timeoutTimer : Timer? = null

    val uiState: VerifyEmailUiState
        get() = state.value

    init {
        this.verifyTask = VerifyRunnable()
        this.accountName = accountName
        this.welcomeScreen = ServiceLocator.get(WelcomeFlow::class.java) as? WelcomeFlow
        // The state is built before the link branch below, because that branch calls updateState
        // and reads uiState.
        this.state = mutableStateOf(
            VerifyEmailUiState(
                true,
                title = welcomeScreen?.getUsername() ?: "",
                resendButtonState = HeaderContent(
                    AppResources.ColorIds2.verifyEmailColor,
                    AppResources.StringIds.verifyEmailTitle,
                    AppResources.StringIds.verifyEmailMessage
                )
            ))
        // A link starts the flow only when it carries a token, and here it starts the timeout as
        // well as the countdown and the first poll.
        if (isVerifyLink && token.isNotEmpty()) {
            Logger4.log(TAG, "token received")
            this.token = token
            updateState(uiState.copy(resendingInProgress = false))
            startTimeout()
            startCountdown()
            queueVerifyCheck()
        }
    }


    private fun registerEmail(isResend: Boolean) {
        val service = DeviceControl.getUserService()
        if (service != null) {
            Tracker.raise(Tracker(8))
            service.registerEmail(
                welcomeScreen?.getUsername(),
                welcomeScreen?.getUsername(),
                accountName,
                object : SimpleRequestObserver {
                    override fun success(token: String?) {
                        Logger4.log(TAG, "RegisterEmail Service - Successful")

                        // Posted so that the snackbar, the state updates and the UiThread
                        // scheduling all run on the UI thread.
                        UiThread.post {
                            Tracker.dismiss(8)
                            if (isResend) {
                                val message = String.format(StringResources.getString(
                                    AppResources.StringIds.verificationEmailSent), welcomeScreen?.getUsername())
                                SnackbarProvider.showShort(message)
                            }

                            if (token != null) {
                                Logger4.log(TAG, "token received")
                                this@VerifyEmailPresenter.token = token
                                updateState(uiState.copy(resendingInProgress = false))
                                startCountdown()
                                queueVerifyCheck()
                                // Only the first registration starts the one-hour timeout. A
                                // resend restarts the countdown and the poll but keeps the
                                // existing deadline.
                                if (!isResend){
                                    startTimeout()
                                }
                            }
                        }

                    }

                    override fun failure(error: String?, code: Int) {
                        Logger4.log(
                            TAG,
                            "RegisterEmail Service  - Failed with code - $code and error - $error"
                        )
                        // The timers are cancelled before the error is shown, so no poll or
                        // timeout pushes a page while the error is up.
                        cancelAllTimers()
                        // show error
                        UiThread.post {
                            ErrorController.showError(
                                ErrorController.createErrorFromCode(
                                    code
                                ).addAction(
                                    ActionButton(
                                        StringResources.getString(
                                            AppResources.StringIds.ok
                                        ),
                                        object : ActionButton.ButtonAction() {
                                            // Dismissing the error leaves the flow for the default
                                            // view.
                                            override fun onClick() {
                                                ViewHandlerProvider.showDefaultView()
                                            }
                                        },
                                        ActionButton.ButtonType.NEUTRAL
                                    )
                                )
                            )
                        }
                    }
                })
        }
    }

    private fun startCountdown() {
        // Cancelling the earlier countdown keeps a restart from running two timers that both write
        // the state.
        countDownTimer?.cancel()
        countDownTimer = object: CountDownTimer(60000, 1000) {
            override fun onFinish() {
                // After 60 seconds without a new send, resendingInProgress becomes true.
                updateState(uiState.copy(resendingInProgress = true))
            }

            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds remaining, so 42,500 ms gives 42; the value is stored in
                // lastSentEpochSeconds.
                val seconds = millisUntilFinished / 1000
                updateState(uiState.copy(lastSentEpochSeconds = seconds))
            }

        }
        countDownTimer?.start()
    }

    /**
     * Stops and drops only the one-hour timeout; cancelAllTimers also stops the countdown and the
     * poll.
     */
    private fun cancelTimers() {
        // Cancel the timeout timer
        timeoutTimer?.cancel()
        timeoutTimer = null
    }

    private fun updateState(newState: VerifyEmailUiState) {
        state.value = newState
    }

    private fun startTimeout() {
        // Clearing any earlier timer first leaves at most one timeout pending.
        cancelTimers()

        timeoutTimer = Timer()
        timeoutTimer?.schedule(object : TimerTask() {
            // Runs on the Timer's own thread after 3,600,000 ms (one hour), which is why the page
            // push is posted to the UI thread.
            override fun run() {
                cancelAllTimers()
                UiThread.post {
                    Logger4.log(TAG, "TimedOut!!")
                    ViewHandlerProvider.pushView(EmailVerificationFailurePage())
                }
             }}, 3600000)
    }

    private fun verifyEmail(token: String) {
        val service = DeviceControl.getUserService()
        if (service != null) {
            service.verifyEmail(welcomeScreen?.getUsername(), welcomeScreen?.getUsername(), token, object : SimpleRequestObserver {
                override fun success(result: String?) {
                    // Only the result "1" counts as verified. Any other success result does
                    // nothing, and the poll keeps running.
                    if (result != null && result == "1"){
                        Logger4.log(TAG, "VerifyEmail Service - Verified")
                        verified =true
                        welcomeScreen?.setEmailVerified("1")
                        cancelAllTimers()
                        UiThread.post {
                            ViewHandlerProvider.pushView(EmailConfirmationScreen())
                        }
                    }
                }

                // A service failure ends polling at once instead of retrying, and records "0" on
                // the welcome flow.
                override fun failure(error: String?, code: Int) {
                    Logger4.log(TAG, "VerifyEmail Service - Failed with error $code")
                    welcomeScreen?.setEmailVerified("0")
                    cancelAllTimers()
                    UiThread.post { ViewHandlerProvider.pushView(EmailVerificationFailurePage()) }
                }
            })
        }
    }


    /**
     * Each ending path calls this. It stops the countdown, removes any pending VerifyRunnable from
     * the UI queue and cancels the timeout.
     */
    fun cancelAllTimers() {
        countDownTimer?.cancel()
        UiThread.remove(verifyTask)
        cancelTimers()
    }

    /**
     * Runs for the Confirm action with the stored token; a null success result leaves the page as
     * it is.
     */
    private fun confirmEmail(confirmationToken: String){
        val service = DeviceControl.getUserService()
        if (service != null) {
            Tracker.raise(Tracker(8))
            service.confirmEmail(
                confirmationToken,
                object : SimpleRequestObserver {
                    override fun success(result: String?) {
                        if (result != null) {
                            verified = true
                            cancelAllTimers()
                            UiThread.post {
                                Tracker.dismiss(8)
                                ViewHandlerProvider.pushView(EmailConfirmationScreen())
                            }
                        }
                    }

                    override fun failure(error: String?, code: Int) {
                        cancelAllTimers()
                        UiThread.post {
                            Tracker.dismiss(8)
                            ViewHandlerProvider.pushView(EmailVerificationFailurePage())
                        }
                    }
                })
        }
    }

    private fun queueVerifyCheck() {
        // Posting first and then delaying places the first check about one second after the
        // current UI work, whichever thread calls this.
        UiThread.post {
            UiThread.postDelayed(
                verifyTask,
                1000
            )
        }
    }


    fun handleAction(action: VerifyEmailAction) {
        when (action) {
            is VerifyEmailAction.Resend -> registerEmail(true)
            VerifyEmailAction.Confirm -> confirmEmail(token)
            else-> Errors.noWhenBranch()
        }
    }

    override fun hasTopBarBackIcon(): Boolean {
        return false
    }

    fun isModal(): Boolean {
        return true
    }

    override fun hasTopBar(): Boolean = false

    override fun getTitle(): String = ""

    fun getTitleId(): Int = 0

    /**
     * Builds a new screen on each call, and the !! throws if AppContext.get() returns null.
     */
    override fun getView(): VerifyEmailScreen = VerifyEmailScreen(AppContext.get()!!).apply { onPostContent() }

    /**
     * Leaving the page stops every timer, so no poll or timeout pushes a page after the page is
     * hidden.
     */
    fun onHide() {
        cancelAllTimers()
    }

    fun onShow() {
        // Sets hasError only for an unsupported region; a supported region leaves the flag as it
        // was.
        if(!ReleaseChannel.isSupportedRegion(AppPreferences.getRegion())) {
            updateState(uiState.copy(hasError = true))
        }
    }

    // Polls the verification state every five seconds until the email is verified
    private inner class VerifyRunnable() : Runnable {
        /**
         * verifyEmail only sends the request, so the next run is scheduled before the answer
         * arrives. A verified result is seen on the following run, or the pending run is removed
         * by cancelAllTimers.
         */
        override fun run() {
            if (verified) {
                Logger4.log(TAG, "----Email Verified----")
                return
            }
            verifyEmail(token)
            UiThread.postDelayed(
                this,
                5000
            )
        }
    }


    companion object {
        private const val TAG = "VerifyEmailPage"
    }
}
