/*
 * Drives a multi-step TV setup page for one player and keeps its state, meaning device type, model
 * name, current step and problem type, in one state flow. A UI action is turned into a navigation
 * value by the current step, and handleEvent then calls a callback, moves to a step, or starts
 * connecting. Connecting collects results from the use case and maps them onto steps. Where a step
 * needs to keep a problem, setError must run before setStep(PROBLEM) so that setStep carries the
 * problem forward.
 */
package com.velrofen.heos.control.ui.v3.settings.casatv

import com.velrofen.heos.control.ui.ViewHandlerProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.DeviceLookup as AiosRegistry
import unnamed.AppContext
import unnamed.BasePage
import unnamed.DeviceType
import unnamed.Navigation
import unnamed.ProblemType
import unnamed.Result as RequestResult
import unnamed.TvForCasaException
import unnamed.TvForCasaUseCase
import unnamed.TvForCasaUseCaseImpl

/**
 * Page model for the "TV for Casa" setup flow.
 *
 * It manages step transitions and starts the connection request.
 */
open class TvForCasaModel(
    private val playerId: Int,
    private val casaRepo: TvForCasaUseCase = TvForCasaUseCaseImpl(),
    private val onContinue: () -> Unit = ViewHandlerProvider::showDefaultView,
    private val onCancel: () -> Unit = ViewHandlerProvider::showDefaultView
) : BasePage() {

    /**
     * Built once at construction, so the device type and model name reflect the registry at that
     * moment. modelName is null when no device is found for playerId.
     */
    private val state = MutableStateFlow(
        TvForCasaState(
            deviceType = resolveDeviceType(playerId),
            step = TvForCasaStep.INTRO,
            modelName = AiosRegistry.findDeviceByIndex(playerId)?.modelName
        )
    )
    /**
     * Read-only view of the state for the UI; all writes go through setStep and setError.
     */
    val stateFlow: StateFlow<TvForCasaState> = state.asStateFlow()

    /**
     * Each call builds a new screen. The `!!` throws if the app context is null.
     */
    override fun getView(): TvForCasaScreen =
        TvForCasaScreen(AppContext.getContext()!!).apply { onPostContent() }

    val isFullScreen: Boolean
        get() = true

    override fun hasTopBar(): Boolean = true

    override fun getTitle(): String = ""

    override fun hasTopBarBackIcon(): Boolean = true

    val titleResId: Int
        get() = 0

    override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.Settings

    override fun hasTopBarCloseIcon(): Boolean = true

    /**
     * Route UI interaction from action-based interface.
     */
    fun handleAction(action: TvForCasaAction) = when (action) {
        // Which navigation a click triggers depends on the current step. The primary click asks
        // the step for secondNav, the secondary click for thirdNav, and back for firstNav.
        TvForCasaAction.OnPrimaryClick -> handleSecondAction()
        TvForCasaAction.OnSecondaryClick -> handleThirdAction()
        TvForCasaAction.OnBack -> handleFirstAction()
        // Close skips step navigation and calls onContinue directly.
        TvForCasaAction.OnClose -> onContinue()
    }

    /**
     * Start connecting and respond to result.
     */
    private fun startConnecting() {
        // Shows CONNECTING right away, before the use case emits anything.
        setStep(TvForCasaStep.CONNECTING)

        pageScope().launch {
            // Each call launches a new collector in pageScope. collectLatest cancels handling of
            // an older result when a newer one arrives.
            casaRepo(playerId).collectLatest { result ->
                when (result) {
                    is RequestResult.Loading -> setStep(TvForCasaStep.CONNECTING)
                    is RequestResult.Success -> setStep(TvForCasaStep.READY)
                    is RequestResult.Error -> {
                        // An Error whose throwable is not a TvForCasaException falls back to
                        // NO_HDMI.
                        val problem = (result.throwable as? TvForCasaException)?.problem
                            ?: ProblemType.NO_HDMI
                        setError(problem)
                        // setError already moved to PROBLEM. Because setStep keeps the previous
                        // problemType only for PROBLEM, the problem just set survives this call.
                        setStep(TvForCasaStep.PROBLEM)
                    }
                    else -> {
                        // Any other result type is also reported as NO_HDMI.
                        setError(ProblemType.NO_HDMI)
                        setStep(TvForCasaStep.PROBLEM)
                    }
                }
            }
        }
    }

    /**
     * Act on navigation events (from TvForCasaStep logic).
     */
    private fun handleEvent(nav: TvForCasaNavigation) = when (nav) {
        // By default onCancel and onContinue both show the default view, so Back, Exit and Close
        // behave alike unless other callbacks are passed.
        TvForCasaNavigation.Back -> onCancel()
        TvForCasaNavigation.Exit -> onContinue()
        TvForCasaNavigation.None -> Unit
        TvForCasaNavigation.StartConnecting -> startConnecting()
        TvForCasaNavigation.Close -> onContinue()
        is TvForCasaNavigation.ToStep -> setStep(nav.step)
    }

    /**
     * Sets the step. It enforces the constraint that a "problem" can only occur on the PROBLEM step.
     */
    private fun setStep(step: TvForCasaStep) {
        state.update {
            // For example, with {step=PROBLEM, problemType=X}, setStep(READY) gives
            // problemType=null, while setStep(PROBLEM) keeps X.
            val next = it.copy(step = step, problemType = null)
            if (step == TvForCasaStep.PROBLEM) {
                next.copy(problemType = it.problemType)
            } else {
                next
            }
        }
    }

    /**
     * Set a specific error and move to the PROBLEM step.
     */
    private fun setError(error: ProblemType?) {
        state.update {
            // Sets the step and the problem in one atomic update, so observers never see a
            // problemType without the PROBLEM step.
            it.copy(step = TvForCasaStep.PROBLEM, problemType = error)
        }
    }

    /**
     * Resolves whether the player is a soundbar or a plain speaker.
     */
    private fun resolveDeviceType(playerId: Int): DeviceType {
        val device = AiosRegistry.findDeviceByIndex(playerId)
        // A device with isBwPano true maps to SOUNDBAR. A missing device or isBwPano false maps to
        // SPEAKER.
        return if (device?.isBwPano == true) DeviceType.SOUNDBAR else DeviceType.SPEAKER
    }

    private fun handleFirstAction() {
        // Reads the step at the moment of the action, so the same action can lead somewhere
        // different on each step.
        handleEvent(state.value.step.firstNav())
    }

    private fun handleSecondAction() {
        handleEvent(state.value.step.secondNav())
    }

    private fun handleThirdAction() {
        handleEvent(state.value.step.thirdNav())
    }
}
