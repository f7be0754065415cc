/*
 * Keeps a mutable, initially empty map from string keys to u values.
 */
package unnamed

import androidx.lifecycle.u

internal class ViewModelMap : ViewModelMapBase() {
    val viewModels = mutableMapOf<String, u>()
}
