package unnamed

import android.net.Uri

/**
 * The web address the Dirac pages open for a device (its quick guide): the address the
 * speaker reports for itself (ConfigDevice.getURL); none when it reports none.
 */
object DeviceUrls {
    @JvmStatic
    fun forDevice(device: DeviceConfigWrapper): Uri? {
        val url = device.url
        return if (url.isNullOrEmpty()) null else Uri.parse(url)
    }
}
