/*
 * Action that, when run, logs a tracking event and asks the Deezer service to add its media to the
 * library, with a QueueCallback for the result.
 */
package unnamed

import com.velrelor.aios.aci.Media
import com.velrofen.heos.phone.AppResources

class AddToQueueAction(
    private val media: Media,
    label: String,
) : ActionItem(label) {

    override fun run() {
        // Without a Deezer service it returns at once, so no event is logged.
        val deezer = ServiceProvider2.getDeezer() ?: return
        Tracker.raise(Tracker(8).setMessage(StringResources.getString(AppResources.StringIds.addToLibraryEvent)))
        deezer.addToLibrary(media, QueueCallback(media))
    }
}
