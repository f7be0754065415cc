/*
 * Builds a store link by putting a fixed scheme before the app's package name.
 */
package unnamed;

import android.content.Context;

public final class AmazonStoreUrl extends StoreUrlBase {
    public String getStoreUrl(Context context) {
        return "amzn://" + context.getPackageName();
    }
}
