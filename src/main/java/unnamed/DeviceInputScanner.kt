/*
 * Counts the visible inputs that the page supports on a network server attached to the given
 * device, using the supplied device config. It then posts to the UI thread whether that count is
 * at least two. Unlike the dialog listing, it builds no entries and leaves the page's ids
 * unchanged.
 */
package unnamed

import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Stream

class DeviceInputScanner(
        private val device: DevicePlayer,
        private val page: CinemaPage,
        private val config: DeviceConfigWrapper
) : Callback<MediaServerWrapper?>() {
    override fun onResult(server: MediaServerWrapper?) {
        if (server != null && server.isNetwork() && server.isAttachedTo(device)) {
            val browser = MediaServerRegistry.find(server.id)
            if (browser != null) {
                // A fresh counter is made for each result and shared with DeviceInputCounter, so
                // counts from earlier scans never add up.
                val inputCount = IntBox()
                val result: Int =
                    browser.getInputs2(DeviceInputCounter(page, config, inputCount))
                if (!EventBus.isSuccess(result)) {
                    EventBus.report(EventBus.createErrorFromCode(result))
                }
            }
        }
    }

    class DeviceInputCounter(
        private val page: CinemaPage,
        private val config: DeviceConfigWrapper,
        private val inputCount: IntBox,
    ) : MediaServerWrapper.StreamSupplier() {
        override fun onStream(stream: Stream) {
            val hidden = stream.getBoolMetadata(Metadata.MetadataKey.MD_HIDDEN)
            val title = stream.getMetadata(Metadata.MetadataKey.MD_SHORT_DESC)
            val id = stream.getMetadata(Metadata.MetadataKey.MD_ID)
            if (!hidden && page.isSupportedInput(config, id, title)) {
                inputCount.value++
            }
        }

        override fun complete() {
            UiThread.post {
                Logger.debug(
                        "CinemaPage",
                        "deviceId=${page.deviceId} model=${config.getDeviceModel()} inputCount=${inputCount.value}"
                )
                // For example, three supported streams with one hidden give a count of 2, so this
                // is true.
                page.viewModel.hasMultipleInputs.value = inputCount.value >= 2
            }
        }
    }
}
