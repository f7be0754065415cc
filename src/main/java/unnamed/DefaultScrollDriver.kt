/*
 * An empty Compose modifier node that can only be constructed inside its own module.
 */
package unnamed

import androidx.compose.ui.Modifier

class DefaultScrollDriver internal constructor() : Modifier.Node()
