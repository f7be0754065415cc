package unnamed

/**
 * Data marshal for Deezer items (BaseDataMarshal's factory picks it for SourceType.DEEZER). Rows of this
 * service open, play and list their actions the default way: containers open as browse lists,
 * entries play now, and the action sheet offers the queue and playlist actions.
 */
class DeezerDataMarshal(owner: ContentController?) : BaseDataMarshal(owner)
