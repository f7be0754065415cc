/*
 * Creates DefaultTelemetrySender instances from a context, using default ApiOptions unless options
 * are passed in.
 */
package unnamed;

import android.content.Context;

public class ClientFactory {

    public static TelemetrySender createDefault(Context context) {
        return create(context, ApiOptions.DEFAULT);
    }

    public static TelemetrySender create(Context context, ApiOptions apiOptions) {
        return new DefaultTelemetrySender(context, apiOptions);
    }
}
