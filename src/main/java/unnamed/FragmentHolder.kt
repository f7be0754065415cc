/*
 * Abstract FragmentException subclass that passes its fragment and message unchanged to its
 * superclass.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class FragmentHolder(
  fragment: Fragment,
  message: String,
) : FragmentException(fragment, message)
