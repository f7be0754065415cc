/*
 * Holds a nullable content lambda and Placeholder modifier that only this class can assign.
 */
package unnamed

import androidx.compose.runtime.Composer

class ContentSlot {

    var content: ((String, Composer, Int) -> Unit)? = null
        private set

    var modifier: Placeholder? = null
        private set
}
