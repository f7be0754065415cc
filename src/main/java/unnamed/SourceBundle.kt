package unnamed

import android.os.Bundle

/** Analytics payload of a search: how long it took and whether the phone, a USB drive and a media server were searched. */
class SourceBundle(
    private val searchTime: Long,
    private val thisPhone: Boolean,
    private val usb: Boolean,
    private val server: Boolean,
) : EventBase() {
    override fun toBundle(): Bundle = Bundle().apply {
        putLong("search_time", searchTime)
        putBoolean("this_phone", thisPhone)
        putBoolean("usb", usb)
        putBoolean("media_server", server)
    }
}
