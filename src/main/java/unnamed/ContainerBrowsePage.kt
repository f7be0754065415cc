package unnamed

import com.velrelor.aios.aci.ContentRequestParamsFactory
import com.velrelor.aios.aci.Media
import com.velrelor.aios.aci.Status
import com.velrofen.heos.control.ui.v3.browse.containerlist.ContainerListPage

/**
 * A section or tile of a service page opened as a list of its own (BaseBrowseServicePage's
 * ItemAction.Open on pages that do not look the tile up themselves): the contents of the container
 * the tile stands for, asked of the source's service by the tile's id (a section's id is its
 * container's MD_ID, ServiceHomeUsecase), titled with the tile's heading.
 */
class ContainerBrowsePage(sourceType: SourceType, tile: BannerState) : ContainerListPage(
    sourceType,
    title = headingOf(tile),
    browseSource = PagedData(ContentRequestSpec({ observer, start, count, options, metadata ->
        val service = SourceType.getServiceInfo(sourceType)
        if (service == null) {
            Status.Result.INVALID_NULL_ARG.code
        } else {
            val params = ContentRequestParamsFactory.newInstance()
            params.setType(Media.MediaType.MEDIA_MIXED)
            params.setContextId(tile.id)
            params.setStart(start)
            params.setCount(count)
            service.get(params, observer)
        }
    }, { requestId ->
        SourceType.getServiceInfo(sourceType)?.cancel(requestId)
    })),
) {
    private companion object {
        fun headingOf(tile: BannerState): String = when (tile) {
            is SectionState -> tile.title
            is CollectionTileState -> tile.heading
            is GroupTileState -> tile.heading
            else -> ""
        }
    }
}
