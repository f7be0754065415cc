/*
 * Reports through a flow whether a device's TV setup meets four conditions: an HDMI input, ARC,
 * CEC and CEC audio control. The flow emits Loading, looks up the device and its TV config, and
 * records each condition that fails an initial snapshot as an unresolved problem. Observer
 * callbacks remove problems as status events arrive. A mutex-guarded isFinished flag lets at most
 * one terminal result through: Success once the set is empty, or an Error with a remaining problem
 * after a timeout. Closing the flow cancels the timer and unregisters the observer.
 */
package unnamed

import com.velrelor.aios.aci.Status
import com.velrelor.aios.aci.TVConfigCapability
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration.Companion.milliseconds
import unnamed.DeviceLookup as AiosRegistry
import unnamed.ProblemType as Problem
import unnamed.Result as RequestResult
import unnamed.TvConfigListenerAdapter as StatusObserver
import unnamed.TvForCasaException as CasaTvError

class TvForCasaUseCaseImpl : TvForCasaUseCase {
    companion object {
        /**
         * This order sets priority on timeout: the first entry still unresolved is reported, so if
         * NO_ARC and NO_CEC_AUDIO both remain, NO_ARC is sent.
         */
        private val problems = listOf(Problem.NO_HDMI, Problem.NO_ARC, Problem.NO_CEC, Problem.NO_CEC_AUDIO)
    }

    private fun errorResult(problem: Problem): RequestResult.Error<Unit> = RequestResult.Error(CasaTvError(problem))

    /**
     * Queries ARC status with both argument values; a true result from either call counts as
     * connected.
     */
    private fun checkArcConnected(tvConfig: TvConfigWrapper) =
        tvConfig.getArcConnectionStatus(false) || tvConfig.getArcConnectionStatus(true)

    private fun checkAudioControl(tvConfig: TvConfigWrapper) =
        tvConfig.audioControlStatus

    private fun checkCec(tvConfig: TvConfigWrapper)=tvConfig.cecStatus

    private fun checkTvInput(tvConfig: TvConfigWrapper, input: TVConfigCapability.TVInput) = tvConfig.getTvConnectionStatus(input)

    /**
     * A null input matches neither constant and yields false.
     */
    private fun checkHdmiInput(input: TVConfigCapability.TVInput?) = input == TVConfigCapability.TVInput.TV_HDMI_ARC || input == TVConfigCapability.TVInput.TV_HDMI

    private fun checkStatusOk(status: Int) = status == Status.Result.OK.code

    /**
     * Returns null when the set is empty or holds none of the listed problems.
     */
    private fun firstUnresolvedProblem(unresolvedProblems: LinkedHashSet<Problem>) =
        problems.firstOrNull { it in unresolvedProblems }

    override fun invoke(deviceId: Int): Flow<RequestResult<Unit>> = callbackFlow {
        Logger2.e("TvForCasaUseCase", "TV for Casa use case invoked for device ID: $deviceId")
        trySend(RequestResult.Loading())
        // A missing device ends the flow right away: the error is sent and the channel closed
        // before any observer or timer exists.
        val device = AiosRegistry.findDeviceByIndex(deviceId)
        if (device == null) {
            Logger2.e("TvForCasaUseCase", "No device found with ID: $deviceId")
            trySend(errorResult(Problem.NO_DEVICE))
            close()
            return@callbackFlow
        }

        val tvConfig = device.getTvConfig()
        // A missing TV config is reported with the same NO_DEVICE problem as a missing device.
        if (tvConfig == null) {
            Logger2.e("TvForCasaUseCase", "No TV config found for device ID: $deviceId")
            trySend(errorResult(Problem.NO_DEVICE))
            close()
            return@callbackFlow
        }

        // Shared by the launched callback coroutines, the success check and the timeout; after the
        // snapshot, reads and changes happen under problemMutex.
        val unresolvedProblems = LinkedHashSet<Problem>()
        val problemMutex = Mutex()
        // Set true by whichever path first sends a terminal result; every later completion attempt
        // sees it and does nothing.
        var isFinished = false
        var timeoutJob: Job? = null

        // Claims completion under the lock, so only a caller that finds isFinished false cancels
        // the timer, sends the error and closes.
        suspend fun completeWithFailure(problem: Problem) {
            val shouldFail = problemMutex.withLock {
                if (!isFinished) {
                    isFinished = true
                    true
                } else {
                    false
                }
            }
            if (shouldFail) {
                Logger2.e("TvForCasaUseCase", "CASA TV failed for device ID=$deviceId with problem=$problem")
                timeoutJob?.cancel()
                trySend(errorResult(problem))
                close()
            }
        }

        // Succeeds only when nothing is unresolved and no result was sent yet. It is called after
        // each resolution and once after the initial snapshot.
        suspend fun completeWithSuccessIfReady() {
            val isReady = problemMutex.withLock {
                if (!isFinished && unresolvedProblems.isEmpty()) {
                    isFinished = true
                    true
                } else {
                    false
                }
            }
            if (isReady) {
                Logger2.e("TvForCasaUseCase", "CASA TV ready for device ID: $deviceId")
                timeoutJob?.cancel()
                trySend(RequestResult.Success(Unit))
                close()
            }
        }

        suspend fun resolve(problem: Problem) {
            // remove returns false for a problem already resolved or never recorded, so repeated
            // events for the same condition do nothing after the first.
            val wasUnresolved = problemMutex.withLock { !isFinished && unresolvedProblems.remove(problem) }
            if (!wasUnresolved) return

            Logger2.e("TvForCasaUseCase", "Resolved CASA TV problem: $problem")
            completeWithSuccessIfReady()
        }

        val observer = object : StatusObserver() {
            override fun matchesInstance(id: Int): Boolean {
                return id == deviceId
            }

            // Callbacks only remove problems, never add them, so a later negative event does not
            // reopen a resolved one. Resolution is launched because resolve suspends on the mutex.
            override fun tvConnected(tvInput: TVConfigCapability.TVInput?, status: Int) {
                Logger2.e("TvForCasaUseCase", "tvConnected(tvInput=$tvInput, status=$status)")
                if (checkStatusOk(status) && checkHdmiInput(tvInput)) {
                    launch {
                        resolve(Problem.NO_HDMI)
                    }
                }
            }

            override fun arcConnectionChanged(isArcConnected: Boolean, status: Int) {
                Logger2.e(
                    "TvForCasaUseCase",
                    "arcConnectionChanged(connected=$isArcConnected, status=$status)"
                )
                if (isArcConnected && checkStatusOk(status)) {
                    launch {
                        resolve(Problem.NO_ARC)
                    }
                }
            }

            override fun cecStatusChanged(isCecEnabled: Boolean, status: Int) {
                Logger2.e(
                    "TvForCasaUseCase",
                    "cecStatusChanged(status=$isCecEnabled, error=$status)"
                )
                if (isCecEnabled && checkStatusOk(status)) {
                    launch {
                        resolve(Problem.NO_CEC)
                    }
                }
            }

            override fun audioControlStatusChanged(isEnabled: Boolean, error: Int) {
                Logger2.e(
                    "TvForCasaUseCase",
                    "audioControlStatusChanged(status=$isEnabled, error=$error)"
                )
                if (isEnabled && checkStatusOk(error)) {
                    launch {
                        resolve(Problem.NO_CEC_AUDIO)
                    }
                }
            }
        }

        // The observer is registered before the snapshot is filled. An event that resolves before
        // then finds nothing to remove and is dropped.
        TvConfigWrapper.addObserver(observer)
        Logger2.e("TvForCasaUseCase", "CASA TV observer registered for device ID: $deviceId")

        // The initial HDMI check looks at both the HDMI ARC and the plain HDMI inputs. A later HDMI
        // event can still resolve NO_HDMI.
        val hasHdmi = checkTvInput(tvConfig, TVConfigCapability.TVInput.TV_HDMI_ARC) ||
            checkTvInput(tvConfig, TVConfigCapability.TVInput.TV_HDMI)
        val hasArc = checkArcConnected(tvConfig)
        val hasCec = checkCec(tvConfig)
        val hasAudioControl = checkAudioControl(tvConfig)

        // Problems are added in check order. With every check failing, the set becomes NO_HDMI,
        // NO_ARC, NO_CEC, NO_CEC_AUDIO.
        if (!hasHdmi) unresolvedProblems.add(Problem.NO_HDMI)
        if (!hasArc) unresolvedProblems.add(Problem.NO_ARC)
        if (!hasCec) unresolvedProblems.add(Problem.NO_CEC)
        if (!hasAudioControl) unresolvedProblems.add(Problem.NO_CEC_AUDIO)

        Logger2.e(
            "TvForCasaUseCase",
            "Initial CASA TV state for device ID=$deviceId: hdmi=${hasHdmi} arc=${hasArc} cec=${hasCec} audioControl=${hasAudioControl} unresolved=$unresolvedProblems"
        )

        // If all four checks passed, Success is sent here and no timer is started.
        completeWithSuccessIfReady()

        // Reads isFinished under the lock so the timer is skipped once a result has been sent.
        val shouldStartTimeout = problemMutex.withLock { !isFinished }

        if (shouldStartTimeout) {
            // Fails with the first still unresolved problem if not ready within 90 seconds.
            timeoutJob = launch {
                delay(90_000.milliseconds)
                // Rechecks after the delay because a success may have finished the flow meanwhile.
                val problem = problemMutex.withLock {
                    if (isFinished) null else firstUnresolvedProblem(unresolvedProblems)
                }
                if (problem != null) {
                    Logger2.e(
                        "TvForCasaUseCase",
                        "CASA TV timeout for device ID=$deviceId. Unresolved problem=$problem"
                    )
                    // completeWithFailure checks isFinished again, so a success that lands between
                    // that check and this call still stays the only result.
                    completeWithFailure(problem)
                }
            }
        }

        // Runs when the channel closes or the collector cancels, removing the observer so it gets
        // no more callbacks.
        awaitClose {
            timeoutJob?.cancel()
            TvConfigWrapper.removeObserver(observer)
            Logger2.e("TvForCasaUseCase", "CASA TV observer unregistered for device ID: $deviceId")
        }
    }
}
