/*
 * Turns a work item's network request into a flow of constraint states. track registers a network
 * callback for the request, using a separate registration path below API 30. It forwards every
 * state the callback reports. If no callback arrives within timeoutMillis, it sends NotMet. When
 * the collector stops, awaitClose calls the returned unregister function.
 */
package unnamed

import android.net.ConnectivityManager
import android.os.Build
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * A [ConstraintController] that tracks the network request a work item requires.
 *
 * @param connectivityManager The connectivity-manager to use for checking for network
 * connectivity.
 * @param timeoutMillis Amount of time (ms) after which constraints are reported as not met
 * when no network callback arrived.
 */
internal class NetworkRequestConstraintController(
    private val connectivityManager: ConnectivityManager,
    private val timeoutMillis: Long = 1000L,
) : ConstraintController {

    override fun isCurrentlyConstrained(player: Player): Boolean {
        // Throws IllegalStateException for any player that has a network request; for the rest it
        // returns false.
        check(!hasConstraint(player)) {
            "isCurrentlyConstrained() must never be called on" +
                "NetworkRequestConstraintController." +
                " isCurrentlyConstrained() is called only on older platforms" +
                " where NetworkRequest isn't supported"
        }
        return false
    }

    override fun hasConstraint(player: Player): Boolean =
        player.constraints.networkRequest() != null

    override fun track(constraints: ConstraintTracker): Flow<ConstraintState> =
        channelFlow {
            // Without a request the channel is closed, so the flow completes without emitting.
            val request = constraints.networkRequest() ?: run {
                channel.close()
                return@channelFlow
            }

            // Runs beside the registration and fires only if no callback has cancelled it within
            // timeoutMillis (1000 ms by default).
            val timeoutJob = launch {
                delay(timeoutMillis)
                WorkLogger.get().debug(
                    workConstraintsTag,
                    "NetworkRequestConstraintController didn't receive " +
                        "neither onCapabilitiesChanged/onLost callback, " +
                        "sending `ConstraintsNotMet` after $timeoutMillis ms"
                )
                trySend(ConstraintState.NotMet(7))
            }

            val constraint = if (Build.VERSION.SDK_INT >= 30) {
                // Each callback cancels the timeout before forwarding, so once a state arrives the
                // timeout no longer sends NotMet.
                NetworkCallbacks.register(
                    connectivityManager, request
                ) { state ->
                    timeoutJob.cancel()
                    trySend(state)
                }
            } else {
                LegacyNetworkCallbacks.register(
                    connectivityManager, request
                ) { state ->
                    timeoutJob.cancel()
                    trySend(state)
                }
            }

            // Keeps the flow open until collection ends and then runs the unregister function
            // returned by the registration.
            awaitClose {
                constraint()
            }
        }
}
