/*
 * Holds an enabled flag and a count, with DEFAULT as a shared instance that is disabled with a
 * count of zero.
 */
package unnamed

internal class Settings3 {
    internal val enabled: Boolean
    internal val count: Int

    companion object {
        @JvmField
        val DEFAULT = Settings3(
            false,
            0,
        )
    }

    internal constructor(enabled: Boolean, count: Int) {
        this.enabled = enabled
        this.count = count
    }
}
