package unnamed

/**
 * Data marshal for TIDAL items (BaseDataMarshal's factory picks it for SourceType.TIDAL). Rows of this
 * service open, play and list their actions the default way: containers open as browse lists,
 * entries play now, and the action sheet offers the queue and playlist actions.
 */
class TidalDataMarshal(owner: ContentController?) : BaseDataMarshal(owner)
