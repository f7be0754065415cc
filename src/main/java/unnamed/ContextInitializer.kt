/*
 * Declares one initialization hook that receives an Android Context.
 */
package unnamed

import android.content.Context

public interface ContextInitializer {
    public fun initialize(context: Context): kotlin.Unit
}
