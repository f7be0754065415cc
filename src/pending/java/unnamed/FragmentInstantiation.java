/*
 * Always throws Fragment.InstantiationException; name and detail are appended with no separator,
 * and the cause is kept.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Helper for fragment instantiation.
 */
public final class FragmentInstantiation {

    public static void throwInstantiationError(Object fragmentName, Object detail, Exception cause) {
        throw new Fragment.InstantiationException("Unable to instantiate fragment " + fragmentName + detail, cause);
    }
}
