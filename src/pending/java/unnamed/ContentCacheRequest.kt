/*
 * Content request spec that passes its request, cancel and media arguments to the base and shows
 * containers as filterable items.
 */
package unnamed

import com.velrelor.aios.aci.ContentObserver
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaContainer
import com.velrelor.aios.aci.Metadata

open class ContentCacheRequest(
    requestFunction: (ContentObserver, Int, Int, ContentOptions, Metadata) -> Int,
    cancelFunction: (Int) -> Unit,
    media: Media? = null
) : ContentRequestSpec(requestFunction, cancelFunction, media) {
    /**
     * Any non-null metadata held by the base counts as more items to load.
     */
    public override fun hasMoreItems(): Boolean {
        return metadata != null
    }

    override fun createContainerItem(container: MediaContainer): ItemNode {
        return FilterableItem(container).apply { setEndIconVisible(true) }
    }
}
