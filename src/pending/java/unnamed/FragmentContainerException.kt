/*
 * Reports an attempt to add a fragment to a container that is not a FragmentContainerView, naming
 * both in the message.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FragmentContainerException(fragment: Fragment, private val container: ViewGroup) :
    FragmentException(
        fragment, "Attempting to add fragment " + fragment + " to container " +
                container + " which is not a FragmentContainerView"
    )
