package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/** The colour of a tile's text given as a colour resource id (CollectionTileState.headingColor and subHeadingColor). */
@Composable
fun resolveTileColor(colorRes: Int): Color = colorResource(colorRes)
