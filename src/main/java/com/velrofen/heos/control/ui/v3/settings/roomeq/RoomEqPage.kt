/*
 * Runs a room EQ calibration page. It subscribes to a use case's status stream, turns each status
 * into a page UI state, and maps user events to use case calls, confirmation dialogs or
 * navigation. Status results are shared eagerly with a replay of one. The collector in init
 * updates uiState from them, while the event handlers read the latest status synchronously from
 * the replay cache. Dialog content lives in its own Compose state, which handlers set and dialog
 * callbacks clear. Embedded pages report through the onDone, onBack and onClose callbacks, while
 * standalone pages navigate through Navigation and ViewHandlerProvider.
 */
package com.velrofen.heos.control.ui.v3.settings.roomeq

import androidx.compose.runtime.mutableStateOf
import com.velrelor.aios.aci.RoomEqConfigCapability
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources.StringIds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import unnamed.AppContext
import unnamed.BasePage
import unnamed.CalibrationPhase
import unnamed.Logger
import unnamed.Navigation
import unnamed.Result
import unnamed.RoomEqProgressState
import unnamed.RoomEqUiState
import unnamed.RoomEqUseCase
import unnamed.StringResources

class RoomEqPage @JvmOverloads constructor(
    private val deviceId: Int,
    private val containerId: Int = 0,
    private val embedded: Boolean = false,
    private val illustrated: Boolean = false,
    private val useCase: RoomEqUseCase = RoomEqUseCaseImpl(deviceId),
    private val onDone: (() -> Unit)? = null,
    private val onBack: (() -> Unit)? = null,
    private val onClose: (() -> Unit)? = null,
) : BasePage() {
    /**
     * This is the state shown before any status arrives. Embedded pages skip the intro and start
     * in the calibration state; standalone pages start on the intro.
     */
    private val uiState =
        MutableStateFlow(
            value =
                if (embedded) {
                    RoomEqStates.State.calibrationState()
                } else {
                    RoomEqStates.State(
                        introState = if (illustrated) RoomEqStates.IntroState.firstIntro() else RoomEqStates.IntroState(),
                    )
                },
        )

    // Shared with replay so the latest status can be read synchronously.
    private val statusItems =
        useCase
            .invoke()
            .shareIn(
                scope = pageScope,
                started = SharingStarted.Eagerly,
                replay = 1,
            )

    /**
     * This is Compose state, so setting it makes composables that read currentMessage recompose
     * with the new dialog.
     */
    private val messageBox = mutableStateOf(RoomEqStates.MessageState())

    init {
        // A Success result replaces the whole uiState. An Error result goes to handleError only if
        // it carries a throwable. Any other Result case is ignored.
        pageScope.launch {
            statusItems.collect { result ->
                when (result) {
                    is Result.Error -> result.throwable?.let { handleError(it) }
                    is Result.Success -> uiState.value = result.data.toUiState()
                    else -> Unit
                }
            }
        }
    }

    /**
     * Read-only view of uiState for the screen, so only this page can change it.
     */
    val stateFlow = uiState.asStateFlow()
    val currentMessage get() = messageBox.value

    /**
     * Back is blocked while a calibration runs and also once it has completed, which leaves the
     * primary CTA or close as the ways out.
     */
    override fun isBackEnabled(): Boolean = !isBusy() && !uiState.value.isCalibrationComplete

    override fun hasTopBar(): Boolean = true

    fun isFullScreen(): Boolean = false

    override fun getTitle(): String = StringResources.getString(StringIds.room_eq_title)

    override fun getView(): RoomEqScreen {
        // The !! throws if the application context is not set. A new screen is built on every
        // call.
        val screen = RoomEqScreen(AppContext.getContext()!!)
        screen.onPostContent()
        return screen
    }

    override fun getContainerId(): Int = containerId

    fun getOrder(): Int = 0

    override fun getMode(): Navigation.NavigationScreen = Navigation.NavigationScreen.Settings

    fun canExit(): Boolean = !isBusy()

    /**
     * Returns null before the first emission and also when the latest replayed item is an Error,
     * so any code that reads a null status treats the page as not busy.
     */
    private fun currentStatus(): RoomEqUiState? = (statusItems.replayCache.lastOrNull() as? Result.Success)?.data

    /**
     * The intro and complete screens never count as busy, whatever the status says. For example,
     * showIntro true with status SOUND_SWEEPS gives false. On other screens only a non-null phase
     * other than IDLE and CALIBRATION_COMPLETE is busy.
     */
    private fun isBusy(status: RoomEqUiState? = currentStatus()): Boolean =
        when {
            uiState.value.showIntro -> false
            uiState.value.isCalibrationComplete -> false
            else ->
                status != null &&
                    status.calibrationState != CalibrationPhase.IDLE &&
                    status.calibrationState != CalibrationPhase.CALIBRATION_COMPLETE
        }

    private fun setMessage(message: RoomEqStates.MessageState) {
        messageBox.value = message
    }

    private fun dismissMessage() = setMessage(RoomEqStates.MessageState(showDialog = false))

    /**
     * This is the error dialog's positive action. It hides the dialog and asks the use case for
     * fresh status.
     */
    private fun dismissMessageAndRefresh() {
        dismissMessage()
        useCase.requestRefresh()
    }

    /**
     * The dialog is hidden before the action runs, so an action that opens a new dialog is not
     * overwritten.
     */
    private fun dismissMessageAndRun(action: () -> Unit) {
        dismissMessage()
        action()
    }

    /**
     * Stops the calibration but stays on the page. It is used when the user confirms stopping from
     * the primary CTA.
     */
    private fun stopCalibrationOnly() {
        useCase.stopCalibration()
    }

    /**
     * Stops the calibration first and then leaves. Embedded pages call onClose; standalone pages
     * reselect the current tab.
     */
    private fun closeCalibrationFlow() {
        useCase.stopCalibration()
        if (embedded) {
            onClose?.invoke()
        } else {
            Navigation.selectTab(Navigation.getCurrentScreen())
            ViewHandlerProvider.reselectCurrentTab()
        }
    }

    /**
     * Like closeCalibrationFlow, but it leaves through onBack or the default view instead of
     * reselecting the tab.
     */
    private fun goBackFromPage() {
        useCase.stopCalibration()
        if (embedded) {
            onBack?.invoke()
        } else {
            ViewHandlerProvider.showDefaultView()
        }
    }

    private fun showErrorMessage() {
        setMessage(
            RoomEqStates.MessageState(
                showDialog = true,
                title = StringResources.getString(StringIds.error_dialog_title),
                message = StringResources.getString(StringIds.error_dialog_message),
                positiveText = StringResources.getString(StringIds.error_dialog_positive),
                onPositiveClick = ::dismissMessageAndRefresh,
                onDismiss = ::dismissMessage,
            ),
        )
    }

    private fun showConfirmMessage(
        messageResId: Int,
        onConfirm: () -> Unit,
    ) {
        setMessage(
            RoomEqStates.MessageState(
                showDialog = true,
                title = StringResources.getString(StringIds.confirm_dialog_title),
                message = StringResources.getString(messageResId),
                positiveText = StringResources.getString(StringIds.confirm_dialog_positive),
                negativeText = StringResources.getString(StringIds.confirm_dialog_negative),
                onPositiveClick = { dismissMessageAndRun(onConfirm) },
                onNegativeClick = ::dismissMessage,
                onDismiss = ::dismissMessage,
            ),
        )
    }

    /**
     * The phase is mapped to an index among five fixed steps. For example, ROOM_ABSORPTION gives
     * 2, which yields Completed, Completed, InProgress, Pending, Pending. Any phase outside the
     * five, such as IDLE, gives -1 and all five rows Pending.
     */
    private fun progressRowsFor(state: CalibrationPhase): List<RoomEqProgressState> {
        val activeIndex =
            when (state) {
                CalibrationPhase.SOUND_SWEEPS -> 0
                CalibrationPhase.ROOM_DIMENSIONS -> 1
                CalibrationPhase.ROOM_ABSORPTION -> 2
                CalibrationPhase.SPEAKER_POSITION -> 3
                CalibrationPhase.STATIC_ACOUSTIC_FILTER_COEFFICIENTS -> 4
                else -> -1
            }
        return List(5) { index ->
            when {
                activeIndex < 0 -> RoomEqProgressState.Pending
                index < activeIndex -> RoomEqProgressState.Completed
                index == activeIndex -> RoomEqProgressState.InProgress
                else -> RoomEqProgressState.Pending
            }
        }
    }

    /**
     * IDLE goes to one of three starting states depending on embedded and isEnabled.
     * CALIBRATION_COMPLETE gives a finished processing state. Every other phase gives a processing
     * state with per-step progress.
     */
    private fun RoomEqUiState.toUiState(): RoomEqStates.State =
        when (calibrationState) {
            CalibrationPhase.IDLE ->
                if (embedded) {
                    RoomEqStates.State.calibrationState(
                        calibrationEnabled = calibrationEnabled,
                        processDuration = elapsedMs,
                    )
                } else if (!isEnabled) { // the status asks for the intro while the room needs calibrating
                    RoomEqStates.State.initialState().copy(
                        introState = if (illustrated) RoomEqStates.IntroState.firstIntro() else RoomEqStates.IntroState(),
                        calibrationEnabled = calibrationEnabled,
                        processDuration = elapsedMs,
                    )
                } else {
                    RoomEqStates.State.emptyState().copy(
                        introState = if (illustrated) RoomEqStates.IntroState.firstIntro() else RoomEqStates.IntroState(),
                        calibrationEnabled = calibrationEnabled,
                        processDuration = elapsedMs,
                    )
                }
            // All five rows are marked Completed here. The primary CTA text differs between
            // embedded and standalone pages.
            CalibrationPhase.CALIBRATION_COMPLETE ->
                RoomEqStates.State
                    .processingState()
                    .copy(
                        isCalibrationComplete = true,
                        processDuration = elapsedMs,
                        progressRows = RoomEqStates.buildProgressRows(List(5) { RoomEqProgressState.Completed }),
                        primaryCtaText = if (embedded) StringIds.complete_cta_embedded else StringIds.complete_cta,
                        primaryCtaStyle = RoomEqStates.CtaStyle.PRIMARY,
                    )
            else ->
                RoomEqStates.State
                    .processingState()
                    .copy(
                        isCalibrationComplete = false,
                        processDuration = elapsedMs,
                        progressRows = RoomEqStates.buildProgressRows(progressRowsFor(calibrationState)),
                    )
        }

    /**
     * DeviceUnavailable leaves the page at once, without asking for confirmation. A reported
     * calibration error shows the error dialog unless it is CE_ABORTED. Other exception types are
     * ignored.
     */
    private fun handleError(error: Throwable) {
        if (error is RoomEqException.DeviceUnavailable) {
            if (!embedded) {
                Navigation.selectTab(Navigation.getCurrentScreen())
                ViewHandlerProvider.reselectCurrentTab()
            } else {
                onClose?.invoke()
            }
        } else if (error is RoomEqException.CalibrationErrorReported &&
            error.error != RoomEqConfigCapability.CalibrationError.CE_ABORTED
        ) {
            showErrorMessage()
        }
    }

    /**
     * This is the single entry point for screen events. Each branch reads the replayed status once
     * and uses that same value for both its log line and its decision.
     */
    fun dispatchEvent(event: RoomEqStates.RoomEqEvent) {
        when (event) {
            RoomEqStates.RoomEqEvent.BackPressed -> {
                val status = currentStatus()
                Logger.e(TAG, "BackClicked currentState=${status?.calibrationState} showIntro=${uiState.value.showIntro} isCalibrationComplete=${uiState.value.isCalibrationComplete}")
                // While busy, back asks for confirmation, and confirming stops the calibration
                // before leaving. Otherwise back leaves at once without stopping anything.
                if (isBusy(status)) {
                    showConfirmMessage(StringIds.confirm_stop_message) { goBackFromPage() }
                } else {
                    if (!embedded) {
                        ViewHandlerProvider.showDefaultView()
                    } else {
                        onBack?.invoke()
                    }
                }
            }

            RoomEqStates.RoomEqEvent.CloseClicked -> {
                val status = currentStatus()
                Logger.e(TAG, "CloseClicked currentState=${status?.calibrationState} showIntro=${uiState.value.showIntro} isCalibrationComplete=${uiState.value.isCalibrationComplete}")
                // Same pattern as back, but confirming goes through closeCalibrationFlow and uses
                // the close message.
                if (isBusy(status)) {
                    showConfirmMessage(StringIds.confirm_close_message) { closeCalibrationFlow() }
                } else {
                    if (!embedded) {
                        Navigation.selectTab(Navigation.getCurrentScreen())
                        ViewHandlerProvider.reselectCurrentTab()
                    } else {
                        onClose?.invoke()
                    }
                }
            }

            RoomEqStates.RoomEqEvent.PrimaryCtaClicked -> {
                val status = currentStatus()
                Logger.e(TAG, "PrimaryCtaClicked action=$event currentState=${status?.calibrationState} showIntro=${uiState.value.showIntro} isCalibrationComplete=${uiState.value.isCalibrationComplete}")
                // This check comes before isBusy because a completed status is not busy and would
                // otherwise fall through to startCalibration. Standalone pages request a refresh
                // here instead of starting a new calibration.
                if (status?.calibrationState == CalibrationPhase.CALIBRATION_COMPLETE) {
                    if (!embedded) {
                        useCase.requestRefresh()
                    } else {
                        onDone?.invoke()
                    }
                } else if (isBusy(status)) {
                    // Confirming stops the calibration, but the page stays open.
                    showConfirmMessage(StringIds.confirm_stop_message) { stopCalibrationOnly() }
                } else {
                    // Reached when the status is null, IDLE, or when the intro or complete screen
                    // is showing.
                    useCase.startCalibration()
                }
            }

            // On standalone pages the secondary CTA does nothing.
            RoomEqStates.RoomEqEvent.SecondaryCtaClicked ->
                if (embedded) {
                    onDone?.invoke()
                }

            is RoomEqStates.RoomEqEvent.CalibrationToggleChanged ->
                useCase.toggleCalibration(
                    event.enabled,
                )
        }
    }

    companion object {
        /**
         * Log tag passed to Logger by every event branch.
         */
        private const val TAG = "RoomEqPage"
    }

    /** The top bar's back button shows while back is allowed (RoomEqScreen asks). */
    fun isShowBackBtn(): Boolean = isBackEnabled()

    /** The top bar has no action button on this page (RoomEqScreen asks). */
    fun isShowAction(): Boolean = false

    /** The title does not animate (RoomEqScreen asks). */
    fun isAnimateTitle(): Boolean = false
}
