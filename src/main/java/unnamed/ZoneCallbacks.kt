/*
 * Adapts ZoneObserver events into two callbacks: each success event calls onSuccess, and each
 * failure event calls onFailure with a result code.
 */
package unnamed

import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.ZoneObserver

class ZoneCallbacks(
    private val onSuccess: () -> Unit,
    private val onFailure: (Int) -> Unit,
    ) : ZoneObserver {
        override fun createZoneFailed(result: Int) {
            onFailure(result)
        }

        override fun createZoneSucceeded() {
            onSuccess()
        }

        /**
         * Link and unlink failures carry no code of their own, so onFailure receives the OK code
         * here.
         */
        override fun zoneLinkFailed() {
            onFailure(Status.Result.OK.code)
        }

        override fun zoneLinkSucceeded() {
            onSuccess()
        }

        override fun zoneUnlinkFailed() {
            onFailure(Status.Result.OK.code)
        }

        override fun zoneUnlinkSucceeded() {
            onSuccess()
        }

}
