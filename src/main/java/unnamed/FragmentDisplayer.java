/*
 * Single-method contract for showing a given fragment through a supplied FragmentManager.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentDisplayer {
    void display(FragmentManager fragmentManager, Fragment fragment);
}
