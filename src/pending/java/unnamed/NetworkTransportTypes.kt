package unnamed

import android.net.NetworkRequest
import android.os.Build

/**
 * Fixed list of network values shared with callers.
 */
val transportTypes = intArrayOf(13, 15, 14)

/**
 * Gets the capabilities of a [NetworkRequest].
 * @param request The request to get the capabilities of.
 * @return the capabilities of the request.
 */
fun getCapabilities(request: NetworkRequest): IntArray {
    // From API 31 the request reports its capabilities directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        return NetworkRequestApi31.capabilities(request)
    }
    // Below API 31 every value of this list is checked one by one
    val possibleCapabilities = intArrayOf(
        17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 36, 23, 0, 33,
        20, 11, 13, 18, 21, 15, 35, 34, 8, 1, 25, 14, 16, 6, 9,
    )

    // Results follow the order of possibleCapabilities, not numeric order, and values outside that
    // list are never reported. For example, a request holding 12 and 0 gives [12, 0].
    val list = mutableListOf<Int>()
    possibleCapabilities.forEach {
        if (LegacyNetworkRequestApi.hasCapability(request, it)) {
            list.add(it)
        }
    }
    // When nothing matches, this is an empty array.
    return list.toIntArray()
}

/**
 * Gets the transport types of a [NetworkRequest].
 * @param request The request to get the transports of.
 * @return the transport types of the request.
 */
fun getTransports(request: NetworkRequest): IntArray {
    // From API 31 the request reports its transports directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        return NetworkRequestApi31.transportTypes(request)
    }
    // Below API 31 every value of this list is checked one by one
    val possibleTransports = intArrayOf(2, 0, 3, 6, 10, 9, 8, 4, 1, 5)

    // Results follow the order of possibleTransports; an empty array means none matched.
    val list = mutableListOf<Int>()
    possibleTransports.forEach {
        if (LegacyNetworkRequestApi.hasTransport(request, it)) {
            list.add(it)
        }
    }
    return list.toIntArray()
}
