package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.Modifier

/** Makes a tile or row respond to a tap (onClick) and a long press (onLongClick). */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.tileClickable(
    onLongClick: () -> Unit = {},
    onClick: () -> Unit,
): Modifier = combinedClickable(onLongClick = onLongClick, onClick = onClick)
