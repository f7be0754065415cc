/*
 * Reads the window extensions vendor API level, returning 0 when the extensions are missing, a
 * stub, or fail with a null pointer. Each failure is logged at debug level only when the
 * verification mode is LOG.
 */
package unnamed

import android.util.Log
import androidx.window.extensions.WindowExtensionsProvider

object WindowExtensionsHelper {
    /**
     * Class simple name, used as the log tag.
     */
    private val tag: String? = WindowExtensionsHelper::class.simpleName

    /**
     * A result of 0 stands for no usable extension in every caught case; any other error
     * propagates to the caller.
     */
    fun getEmbeddingVersion(): Int {
        return try {
            WindowExtensionsProvider.getWindowExtensions().vendorApiLevel
        } catch (e: NoClassDefFoundError) {
            if (ExtensionsSettings.verificationMode() === VerificationMode.LOG) {
                Log.d(tag, "Embedding extension version not found")
            }
            0
        } catch (e: UnsupportedOperationException) {
            if (ExtensionsSettings.verificationMode() === VerificationMode.LOG) {
                Log.d(tag, "Stub Extension")
            }
            0
        } catch (e: NullPointerException) {
            if (ExtensionsSettings.verificationMode() === VerificationMode.LOG) {
                Log.d(tag, "Error with Extension implementation")
            }
            0
        }
    }
}
