/*
 * When a server result is a network server attached to the given device, the page's active device
 * and server ids are set and that server's browser is asked to list its inputs. Each stream that
 * is not hidden and that the page accepts for the active device is appended to the page's dialog
 * items, and is marked selected when it matches the page's current entry. Picking an entry plays
 * its stream and closes the dialog. When listing finishes, the UI thread logs the entries and sets
 * whether the page has more than one input.
 */
package unnamed

import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Stream

class CinemaStreamListener(
        private val device: DevicePlayer,
        private val page: CinemaPage,
        private val dialog: InputDialog
) : Callback<MediaServerWrapper?>() {
    override fun onResult(server: MediaServerWrapper?) {
        // A null result, a non-network server or a server attached to another device is ignored
        // without any report.
        if (server != null && server.isNetwork() && server.isAttachedTo(device)) {
            // This must be set before listing starts, because InputSourceCallback reads
            // activeDeviceId to load the device config for every stream.
            page.activeDeviceId = page.deviceId
            page.serverId = server.id
            val browser = MediaServerRegistry.find(page.serverId)
            if (browser != null) {
                // The returned code only tells whether the listing request started; streams arrive
                // later through the callback.
                val result: Int = browser.getInputs2(InputSourceCallback(page, dialog))
                if (!EventBus.isSuccess(result)) {
                    EventBus.report(EventBus.createErrorFromCode(result))
                }
            }
        }
    }

    class InputSourceCallback(private val page: CinemaPage, private val dialog: InputDialog) :
        MediaServerWrapper.StreamSupplier() {
        override fun onStream(stream: Stream) {
            val hidden = stream.getBoolMetadata(Metadata.MetadataKey.MD_HIDDEN)
            val title = stream.getMetadata(Metadata.MetadataKey.MD_SHORT_DESC)
            val id = stream.getMetadata(Metadata.MetadataKey.MD_ID)
            val config = DeviceConfigProvider.getDevice(page.activeDeviceId)
            val supported = page.isSupportedInput(config, id, title)
            if (!hidden && supported) {
                val current = page.currentEntry
                val currentId = current?.getMetadata(Metadata.MetadataKey.MD_ID)
                val incomingId = stream.getMetadata(Metadata.MetadataKey.MD_ID)

                // An aux1 input also counts as selected while aux_single is the current source
                val matched = (currentId == incomingId && incomingId != null) ||
                        (incomingId != null && incomingId.startsWith("aux1") && currentId != null && currentId.startsWith("aux_single"))

                val entry = Entry(stream.title, selected = matched, action = {
                    page
                            .PlayStreamTask(stream)
                            .run()
                    dialog.dismiss()
                })
                // A new list is built for each accepted stream, so entries keep their arrival
                // order.
                page.dialogItemsList = page.dialogItemsList + entry
            }
        }

        override fun complete() {
            UiThread.post {
                val size = page.dialogItemsList.size
                val allInputs = page.dialogItemsList.map { it.title }
                val selectedInputs = page.dialogItemsList.filter { it.selected }.map { it.title }
                Logger.info(
                    "CinemaPage",
                    "=== INPUT SOURCES === count=$size, available=$allInputs, selected=$selectedInputs"
                )
                // For example, one accepted entry gives false and two or more give true.
                page.viewModel.hasMultipleInputs.value = page.dialogItemsList.size >= 2
            }
        }
    }
}
