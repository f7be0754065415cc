package unnamed

import android.os.SystemClock

/**
 * Start-up condition for the state with no user. While
 * [UserSessionManager.isInitPending] is true, it does not time out
 * during the first 15 seconds after its start time.
 */
class NoUserCondition : StartUpTask(
    StartUpTask.Issue.ID_NO_USER,
    "No User"
) {
    /**
     * While init is pending, a timeout needs more than 15000 ms since startTime as well as the
     * base check; otherwise only the base check decides.
     */
    override fun isTimedOut(): Boolean {
        val isInit = UserSessionManager.isInitPending()
        val timeSinceCreate =
            SystemClock.elapsedRealtime() - startTime
        val timedOut =
            (!isInit || timeSinceCreate > 15000) && super.isTimedOut()
        Logger4.info(
            "StartUp",
            "RuntimeConditionState.ID_NO_USER timeout=$timedOut"
        )
        return timedOut
    }
}
