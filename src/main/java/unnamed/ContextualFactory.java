/*
 * Single-method contract that builds a MotionPreference from an Android Context.
 */
package unnamed;

import android.content.Context;

public interface ContextualFactory {
    MotionPreference create(Context context);
}
