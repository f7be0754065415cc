package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.Modifier

/** Makes a tile or row respond to a tap (onClick) and a long press (onLongClick). */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.tileClickable(
    onLongClick: () -> Unit = {},
    onClick: () -> Unit,
): Modifier = combinedClickable(onLongClick = onLongClick, onClick = onClick)

/** Makes a row respond to a tap; semanticName is read out as the click's label. */
fun Modifier.buildClickable(onClick: () -> Unit, semanticName: String): Modifier =
    clickable(onClickLabel = semanticName, onClick = onClick)
