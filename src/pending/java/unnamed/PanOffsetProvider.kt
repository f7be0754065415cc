/*
 * Resolves a position by adding the player's origin, the rounded current offset and the tracker's
 * placement for itemCount. When the offset read from velocityProvider matches the masked constant,
 * the last kept value is used instead. lastValue is updated on every call, and it stays
 * unspecified until the first other value arrives.
 */
package unnamed

class PanOffsetProvider(
    private val tracker: MediaConstants, private val velocityProvider: OffsetState
) : DurationResolver {
    private var lastValue = Offsets.Companion.unspecified()

    override fun resolve(
        gp: PlayerState, savedDuration: Long, displayProvider: SortOrder2, itemCount: Long
    ): Long {
        val h1 = velocityProvider.current()
        // Keep the previous offset while the current one is the unspecified sentinel
        val newValue = if ((h1 and 0x7fffffff7fffffffL) != 9205357640488583168L) {
            h1
        } else {
            lastValue
        }
        lastValue = newValue
        return IntOffsets.plus(
            IntOffsets.plus(
                gp.origin(),
                OffsetConversions.round(newValue)
            ), tracker.place(itemCount, IntSizes.Companion.empty(), displayProvider)
        )
    }
}
