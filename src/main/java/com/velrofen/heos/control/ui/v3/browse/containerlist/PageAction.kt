package com.velrofen.heos.control.ui.v3.browse.containerlist

import unnamed.CollectionTileState

/**
 * What a container list screen asks its page to do: open the tapped tile's item, reload the
 * list, or clear the filter text.
 */
sealed interface PageAction {
    data class Select(val item: CollectionTileState) : PageAction

    data object Refresh : PageAction

    data object ClearFilter : PageAction
}
