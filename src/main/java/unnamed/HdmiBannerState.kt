package unnamed

import androidx.compose.ui.text.TextStyle

/**
 * What the HDMI connection banner shows: the card (uiModel) and its action (buttons). A fresh
 * state shows nothing until a producer fills the card in and makes it visible.
 */
data class HdmiBannerState(
    val buttons: BannerAction? = null,
    val uiModel: HdmiBannerContent? = HdmiBannerContent(),
)

/**
 * The banner card: icon and its tint colour (resource ids), title, body and an optional note
 * (HTML) under them.
 */
data class HdmiBannerContent(
    val isVisible: Boolean = false,
    val title: String = "",
    val titleStyle: TextStyle = TextStyle.Default,
    val body: String = "",
    val icon: Int = 0,
    val color: Int = 0,
    val note: String? = null,
)

/**
 * An action offered by a banner: its label and detail text, the call-to-action button text and
 * what a tap on the button runs.
 */
data class BannerAction(
    val label: String,
    val detail: String,
    val ctaPrimary: String,
    val onTap: () -> Unit,
    val highlight: Boolean = false,
)
