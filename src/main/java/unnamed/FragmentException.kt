package unnamed

import androidx.fragment.app.Fragment

/**
 * Base class for exceptions tied to a [Fragment].
 */
abstract class FragmentException(val fragment: Fragment, message: String) : RuntimeException(
    message
)
