package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaList

/**
 * The banner text for what AddToQueue hands to the player (NowPlayingHelper.updateBannerInfo's
 * title and description): the name of the media that plays first and the kind of media it is. A
 * MediaList is named by its first entry, a single Media by itself; anything else has neither.
 */
object QueueHelper {

    fun getDisplayName(items: Any?): String? = firstMedia(items)?.title

    fun getDisplayType(items: Any?): String? =
        firstMedia(items)?.let { ContentServiceWrapper.getMediaTypeLabel(it) }

    private fun firstMedia(items: Any?): Media? = when (items) {
        is MediaList -> if (items.numEntries > 0) items.getEntry(0) else null
        is Media -> items
        else -> null
    }
}
