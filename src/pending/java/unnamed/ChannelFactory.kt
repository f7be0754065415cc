/*
 * An immutable factory that creates a new ChannelInstance from its four stored values on each
 * getChannel call.
 */
package unnamed

import android.content.Context

internal class ChannelFactory private constructor(
    private val context: Context,
    private val config: ViewHost,
    private val timeoutMs: Long,
    private val options: PaddingValues,
) : SupplierFactory {

    override fun getChannel(): ScrollDriver =
        ChannelInstance(context, config, timeoutMs, options)

    /**
     * Equality compares all four fields and requires the exact ChannelFactory class, so factories
     * built from equal values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != ChannelFactory::class.java) return false
        other as ChannelFactory
        if (context != other.context) return false
        if (config != other.config) return false
        if (timeoutMs != other.timeoutMs) return false
        if (options != other.options) return false
        return true
    }

    /**
     * The hash combines the same four fields with factor 31, which keeps it consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + config.hashCode()
        result = 31 * result + timeoutMs.hashCode()
        return 31 * result + options.hashCode()
    }
}
