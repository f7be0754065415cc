/*
 * Callback that receives a string and an Android Bundle in one call.
 */
package unnamed;

import android.os.Bundle;

public interface BundleCallback2 {
    void onBundle(String str, Bundle bundle);
}
