/*
 * Groups three Compose Dp measurements into one immutable value.
 */
package com.velrofen.heos.control.ui.v3.settings.inroomgroups

import androidx.compose.ui.unit.Dp

internal data class ChannelGridMetrics(
    val outerGap: Dp,
    val innerGap: Dp,
    val contentWidth: Dp
)
