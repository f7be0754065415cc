/*
 * Starts the main zone's sleep timer on the page's current device for the minutes in a start
 * action. On success it restarts the page's timer, marks the timer state as running with the full
 * duration, and dismisses the timer view. With no current device nothing happens, and a failure
 * code is reported through EventBus without changing any state.
 */
package unnamed

import com.velrelor.aios.aci.PowerConfigCapability
import com.velrofen.heos.phone.R
import kotlinx.coroutines.flow.update

class TimerStartCoroutine(
        private val page: CinemaPage,
        private val action: TimerAction,
        private val timerViewModel: TimerViewModel
) {
    suspend fun invoke() {
        val device = page.currentDeviceInstance
        if (device != null) {
            // The cast throws if the action is not a Start, so callers must pass only that kind.
            val minutes = (action as TimerAction.Start).minutes
            val result = device.setSleepTimer(PowerConfigCapability.PowerZoneId.MAIN, minutes.toInt())
            if (!EventBus.isSuccess(result)) {
                EventBus.report(EventBus.createErrorFromCode(result))

            } else {
                page.restartSleepTimer()
                timerViewModel.timerState.update {
                    // Remaining time is in milliseconds, so 15 minutes gives 900000.
                    it.copy(
                            showOptions = false,
                            remainingTime = minutes * 60000L,
                            status = TimerStatus.RUNNING,
                            title = StringResources.getString(R.string.timer_running),
                            timerActionText = StringResources.getString(R.string.timer_button),
                            instructionAnnotatedText = null,
                    )
                }
                timerViewModel.dismiss()

            }
        }
    }
}
