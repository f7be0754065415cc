package com.velrofen.heos.control.ui.v3.nowplaying.transport

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import unnamed.NowPlayingViewModel2
import unnamed.TransportBarItem

/**
 * The now-playing transport bar of [TransportControlBarView]: one icon button per item, spread
 * across the bar, each [buttonSize] wide. A tap hands the item's TransportItem to the shared
 * NowPlayingViewModel2 (onTransportItemTapped); a disabled item is dimmed and ignores taps.
 */
@Composable
fun TransportBar(items: List<TransportBarItem>, buttonSize: Dp) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items.forEach { transportItem ->
            IconButton(
                onClick = { NowPlayingViewModel2.getInstance().onTransportItemTapped(transportItem.item) },
                enabled = transportItem.isEnabled,
                modifier = Modifier.size(buttonSize),
            ) {
                Image(
                    painter = painterResource(transportItem.iconRes),
                    contentDescription = transportItem.item.name,
                    modifier = Modifier
                        .size(buttonSize)
                        .alpha(if (transportItem.isEnabled) 1f else 0.4f),
                )
            }
        }
    }
}
