/*
 * Callback taking a String key and a result Bundle when a result is delivered.
 */
package unnamed;

import android.os.Bundle;

public interface BundleCallback {
   void onResult(String key, Bundle result);
}
