/*
 * Post-processes browse results from ContentRequestSpec by folding items into highlight groups.
 * Items whose media type metadata is "highlight" act as markers. An ID starting with "Start" opens
 * a group and stays in the list. An ID starting with "End" closes the group and is removed. While
 * a group is open, each ordinary item is attached as a sub-item of the item whose ID equals the
 * open marker's ID, then dropped from the top level. A failed result is returned unchanged. The
 * three overrides choose the item classes built for stations, streams and shows.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Metadata
import com.velrelor.aios.aci.Show
import com.velrelor.aios.aci.Station
import com.velrelor.aios.aci.Stream
import unnamed.Result as RequestResult

open class MediaHighlightFilter(
    request: Function5<in ContentObserver, in Int, in Int, in ContentSource, in Metadata?, Int>,
    callback: Function1<in Int, Unit>,
    media: Media? = null,
) : ContentRequestSpec(request, callback, media) {


    override suspend fun suspendingRequest(
        source: ContentSource,
        refresh: Boolean
    ): RequestResult<List<BrowseItem>> {
        val result = super.suspendingRequest(source, refresh)
        if (result is RequestResult.Success) {
            // A mutable copy is needed so the iterator can remove folded items and end markers in
            // place.
            val list = result.data.toMutableList()
            val iterator = list.iterator()
            var highlightId: String? = null
            while (iterator.hasNext()) {
                val item = iterator.next()
                val media = item.getCurrentMedia()
                val metadata: String? = media?.getMetadata(Metadata.MetadataKey.MD_ID)
                val typeMedia = item.getCurrentMedia()
                if (typeMedia?.getMetadata(Metadata.MetadataKey.MD_TYPE) == "highlight") {
                    // A highlight item whose ID is null or starts with neither prefix stays in the
                    // list and leaves the open group unchanged.
                    if (metadata != null && metadata.startsWith("Start")) {
                        highlightId = metadata
                    } else {
                        if (metadata == null || !metadata.startsWith("End")) {
                            continue
                        }
                        iterator.remove()
                        // an end marker closes the current highlight group
                        highlightId = null
                    }
                    continue
                }
                // Example: [Start1, A, B, End1, C] becomes [Start1 with sub-items A and B, C]. A
                // blank open ID folds nothing.
                if (highlightId != null && !highlightId.isBlank()) {
                    // The search covers the whole list, including the still-present start marker.
                    // If no item matches, the current item is removed anyway and is lost.
                    val target = list.firstOrNull {
                        it.getCurrentMedia()?.getMetadata(Metadata.MetadataKey.MD_ID) == highlightId
                    }
                    if (target != null) {
                        target.addSubItem(item)
                    }
                    iterator.remove()
                }
            }
            return RequestResult.Success(list)
        }
        return result
    }

    override fun createStationItem(station: Station?): EntryItem = StationItem(station)

    override fun createStreamItem(stream: Stream?): ItemNode = EntryItem(stream)

    override fun createShowItem(show: Show?): ItemNode = ShowItem(show)
}
