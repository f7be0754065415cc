/*
 * Builds position selectors from fixed alignment choices and returns them through two interfaces:
 * Selector3 takes bounds, a packed size and an extent, and Selector4 also takes a direction. The
 * Selector3 factories return CompositeSelector or SingleSelector, and the Selector4 factories
 * return LocalSelector or RandomSelector. Each factory only picks the alignments or bias condition
 * and forwards size as the initial size, and the returned object does the selecting.
 */
package unnamed

object ItemFactory2 {

    /**
     * Start is the primary alignment and end the secondary, and createReversedPair swaps them.
     */
    fun createDefaultPair(size: Int = 0): Selector3 {
        return CompositeSelector(
            primaryAlignment = MediaConstants.alignment.start(),
            secondaryAlignment = MediaConstants.alignment.end(),
            initialSize = size
        )
    }

    /**
     * Unlike the pair factories, size has no default here, so callers must pass it.
     */
    fun createSingle(size: Int): Selector3 {
        return SingleSelector(MediaConstants.alignment.start(), size)
    }

    /**
     * Uses top instead of start as the primary alignment and keeps end as the secondary.
     */
    fun createAltPair(size: Int): Selector3 {
        return CompositeSelector(
            primaryAlignment = MediaConstants.alignment.top(),
            secondaryAlignment = MediaConstants.alignment.end(),
            initialSize = size
        )
    }

    fun createLocalPair(size: Int = 0): Selector4 {
        return LocalSelector(
            primaryAlignment = MediaConstants.alignment.center(),
            secondaryAlignment = MediaConstants.alignment.center(),
            initialSize = size
        )
    }

    /**
     * Differs from createRandomAlt only in passing startBias instead of endBias.
     */
    fun createRandom(size: Int = 0): Selector4 {
        return RandomSelector(
            exclusiveCondition = AlignmentConstants.startBias,
            initialSize = size
        )
    }

    fun createRandomAlt(size: Int = 0): Selector4 {
        return RandomSelector(
            exclusiveCondition = AlignmentConstants.endBias,
            initialSize = size
        )
    }

    /**
     * Uses bottom for both alignments, as createLocalPair uses center for both.
     */
    fun createLocalAltPair(size: Int = 0): Selector4 {
        return LocalSelector(
            primaryAlignment = MediaConstants.alignment.bottom(),
            secondaryAlignment = MediaConstants.alignment.bottom(),
            initialSize = size
        )
    }

    fun createReversedPair(size: Int = 0): Selector3 {
        return CompositeSelector(
            primaryAlignment = MediaConstants.alignment.end(),
            secondaryAlignment = MediaConstants.alignment.start(),
            initialSize = size
        )
    }

    fun createReversedSingle(size: Int): Selector3 {
        return SingleSelector(MediaConstants.alignment.end(), size)
    }

    /** Computes a position from the bounds, a packed size, an extent and a direction. */
    interface Selector4 {
        fun select(bounds: AnchorBounds, size: Long, extent: Int, direction: Direction): Int
    }

    /** Computes a position from the bounds, a packed size and an extent. */
    interface Selector3 {
        fun select(bounds: AnchorBounds, size: Long, extent: Int): Int
    }
}
