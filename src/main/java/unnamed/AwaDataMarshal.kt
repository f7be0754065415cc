package unnamed

/**
 * Data marshal for AWA items (BaseDataMarshal's factory picks it for SourceType.AWA). Rows of this
 * service open, play and list their actions the default way: containers open as browse lists,
 * entries play now, and the action sheet offers the queue and playlist actions.
 */
class AwaDataMarshal(owner: ContentController?) : BaseDataMarshal(owner)
