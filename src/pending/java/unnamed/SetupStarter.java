/*
 * Starts setup for a context, UUID and config, returning a valueless asynchronous result.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

public interface SetupStarter {

    AsyncResult<Void> start(Context context, UUID id, SetupConfig config);

}
