package com.velrofen.heos.control.ui.v3.browse

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import unnamed.BannerState
import unnamed.CollectionRow
import unnamed.CollectionTileState
import unnamed.SectionState

/**
 * The sections of a service's home screen, one below the other: each section (SectionState) as a
 * row of its tiles under its title. A tap on the title opens the section (OpenSection, through
 * onSelect), a tap or long tap on a tile is its primary or secondary action, and a tile that comes
 * into view asks for its artwork (onLoadImage, in this composition's scope). onMove is for moving
 * a section to another one's place.
 */
@Composable
fun serviceHomeContent(
    sections: List<BannerState>,
    onMove: (BannerState, BannerState?) -> Unit = { _, _ -> },
    onItem: (CollectionTileState, BannerState) -> Unit = { _, _ -> },
    onItemSecondary: (CollectionTileState, BannerState) -> Unit = { _, _ -> },
    onSelect: (ServiceHomeAction) -> Unit = {},
    onLoadImage: (CollectionTileState, BannerState, CoroutineScope) -> Unit = { _, _, _ -> },
) {
    val scope: CoroutineScope = rememberCoroutineScope()
    Column(modifier = Modifier.fillMaxWidth()) {
        sections.filterIsInstance<SectionState>().forEach { section ->
            CollectionRow(
                collection = section,
                modifier = Modifier.fillMaxWidth(),
                onTap = { onSelect(ServiceHomeAction.OpenSection(section)) },
                onSelect = { tile -> onItem(tile, section) },
                onLongSelect = { tile -> onItemSecondary(tile, section) },
                onItemShown = { tile, banner -> onLoadImage(tile, banner, scope) },
            )
        }
    }
}
