package unnamed

import androidx.compose.ui.text.AnnotatedString

/** Text with styled and clickable link ranges: Compose's AnnotatedString. */
typealias ActionLink = AnnotatedString
