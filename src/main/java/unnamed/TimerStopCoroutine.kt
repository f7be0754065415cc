/*
 * Cancels the main zone's sleep timer on the page's current device. On success it cancels the
 * page's timer, marks the timer state as stopped with the stopped title and button text, and
 * dismisses the timer view. With no current device it does nothing, and a failure code goes to
 * EventBus and leaves all state as it was.
 */
package unnamed

import com.velrelor.aios.aci.PowerConfigCapability
import com.velrofen.heos.phone.R
import kotlinx.coroutines.flow.update

class TimerStopCoroutine(private val page: CinemaPage, private val timerViewModel: TimerViewModel) {
    suspend fun invoke() {
        val device = page.currentDeviceInstance
        if (device != null) {
            val result: Int =
                    device.cancelSleepTimer(
                            PowerConfigCapability.PowerZoneId.MAIN
                    )

            if (!EventBus.isSuccess(result)) {
                EventBus.report(EventBus.createErrorFromCode(result))

            } else {
                // The page is updated only after the device confirms, so a failed cancel leaves
                // the page's timer untouched.
                page.cancelSleepTimer()

                timerViewModel.timerState.update {
                    // Only status, texts and detail change; the earlier duration and options flag
                    // are kept in the copied state.
                    it.copy(
                            status = TimerStatus.STOPPED,
                            title = StringResources.getString(R.string.timer_stopped),
                            timerActionText = StringResources.getString(R.string.timer_button),
                            instructionAnnotatedText = null,
                    )
                }
                timerViewModel.dismiss()

            }

        }
    }
}
