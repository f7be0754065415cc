package unnamed

import android.content.Context

object SizeFactory {

    /**
     * Creates a [ContextSize] for [context].
     * @return - [ContextSize]
     */
    @JvmStatic
    fun create(context: Context): ContextSize {
        // Measures once at creation; later configuration changes are not reflected.
        val size = ContextMetrics.measure(context)
        return ContextSize(size)
    }
}
