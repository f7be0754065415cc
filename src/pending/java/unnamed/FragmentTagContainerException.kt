/*
 * Exception for a fragment added through a <fragment> tag into a container; its message names
 * both, printing null for a missing container.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment

public class FragmentTagContainerException(
    fragment: Fragment,
    private val container: ViewGroup?,
) : FragmentException(
    fragment,
    "Attempting to use <fragment> tag to add fragment " +
        fragment +
        " to container " +
        container,
)
