package com.velrofen.heos.control.ui.v3.browse.containerlist

import com.velrelor.aios.aci.Media
import kotlinx.coroutines.launch
import unnamed.ContainerNames
import unnamed.PagedData
import unnamed.SourceType

/**
 * A library list of one media type: its page title is containerId (what its opener passes), and
 * the texts it shows while empty come from ContainerNames for the media and source type; no
 * parent id is passed.
 */
open class LibraryContentPage(
    private val mediaType: Media.MediaType, sourceType: SourceType,
    containerId: String = "", isFiltrable: Boolean = false,
     shuffle: Boolean = false,  pagedData: PagedData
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
        pageScope().launch { browseSource.loadFirst(false) }
    }

}
