package unnamed

/**
 * Data marshal for Napster (and Rhapsody) items (BaseDataMarshal's factory picks it for SourceType.NAPSTER and SourceType.RHAPSODY). Rows of this
 * service open, play and list their actions the default way: containers open as browse lists,
 * entries play now, and the action sheet offers the queue and playlist actions.
 */
class NapsterDataMarshal(owner: ContentController?) : BaseDataMarshal(owner)
