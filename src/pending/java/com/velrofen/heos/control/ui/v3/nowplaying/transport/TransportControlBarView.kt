package com.velrofen.heos.control.ui.v3.nowplaying.transport

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class TransportControlBarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Compose state, so assigning itemList recomposes the bar.
     */
    private var items by mutableStateOf(emptyList<QueueItem>())
    /**
     * Starts at 34dp and cannot be changed from outside; barWidth is read-only.
     */
    private var width by mutableStateOf(34.dp)

    var itemList: List<QueueItem>
        get() = items
        set(value) {
            items = value
        }

    val barWidth: Dp
        get() = width

    @Composable
    override fun Content() {
        AppTheme {
            TransportBar(items, width)
        }
    }
}
