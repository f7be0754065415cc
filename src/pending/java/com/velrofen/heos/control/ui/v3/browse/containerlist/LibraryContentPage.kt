package com.velrofen.heos.control.ui.v3.browse.containerlist

import com.velrelor.aios.aci.Media
import kotlinx.coroutines.launch
import unnamed.ContainerNames
import unnamed.PagedData
import unnamed.SourceType

/**
 * Title and container name both come from ContainerNames for the given media and source type; no
 * parent id is passed.
 */
class LibraryContentPage(
    private val mediaType: Media.MediaType, sourceType: SourceType?,
    containerId: String = "", isFiltrable: Boolean = false,
     shuffle: Boolean = false,  pagedData: PagedData<*>
) : ContainerListPage(
    sourceType, containerId,
    ContainerNames.title(mediaType, sourceType),
    ContainerNames.containerName(mediaType, sourceType),
    null,
    isFiltrable,
    shuffle,
    pagedData
) {
    override fun onInit() {
        // Loading is started on the page scope, so it does not block init and cannot outlive the
        // page; false is passed to load as its only argument.
        pageScope().launch { getBrowseSource().load(false) }
    }

}
