package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Retrieves [NetworkCapabilities] for the given network handle.
 *
 * @param connectivityManager the system connectivity service
 * @param network             the network handle
 * @return the capabilities object, or null if unavailable
 */
fun getNetworkCapabilities(
    connectivityManager: ConnectivityManager,
    network: Network?
): NetworkCapabilities? {
    // Returns null when the platform has no capabilities for this network, including a null
    // handle.
    return connectivityManager.getNetworkCapabilities(network)
}

/**
 * Checks whether the network capabilities include the requested capability.
 *
 * @param capabilities the network capabilities object
 * @param capability   one of the [NetworkCapabilities] constants
 * @return true if the capability is present
 */
fun hasCapability(capabilities: NetworkCapabilities, capability: Int): Boolean {
    // capability is expected to be one of the NET_CAPABILITY_* constants.
    return capabilities.hasCapability(capability)
}

/**
 * Unregisters a previously registered network callback.
 *
 * @param connectivityManager the system connectivity service
 * @param callback            the callback to unregister
 */
fun unregisterCallback(
    connectivityManager: ConnectivityManager,
    callback: ConnectivityManager.NetworkCallback
) {
    // The platform throws IllegalArgumentException for a callback that is not registered.
    connectivityManager.unregisterNetworkCallback(callback)
}
