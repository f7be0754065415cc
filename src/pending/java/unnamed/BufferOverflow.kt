package unnamed

/**
 * What happens when buffer is full and new item is emitted.
 */
enum class BufferOverflow {
    /** Suspend the emitter until space is available */
    SUSPEND,
    /** Drop oldest items */
    DROP_OLDEST,

    /** Drop latest (newest) items */
    DROP_LATEST,
}
