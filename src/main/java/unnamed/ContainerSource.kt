package unnamed

import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.MediaContainer

/**
 * Where a search result's artwork comes from: its container, or else a search of mediaType for
 * query; size and id are the requested image size and the result's id.
 */
data class ContainerSource(
    val container: MediaContainer?,
    val mediaType: Media.MediaType?,
    val query: String?,
    val size: Int,
    val id: Int,
)
