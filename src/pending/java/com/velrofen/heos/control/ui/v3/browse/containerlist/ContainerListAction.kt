package com.velrofen.heos.control.ui.v3.browse.containerlist

import unnamed.ContainerItem

/**
 * What a container list screen reports to its page besides item actions: a tap on the list
 * header, a tap on a container row, the filter message having been shown, and a request for
 * the details of the container itself.
 */
sealed interface ContainerListAction {
    data object HeaderClick : ContainerListAction

    data class ContainerClick(val item: ContainerItem) : ContainerListAction

    data object MessageShown : ContainerListAction

    data object ShowDetails : ContainerListAction
}
