package unnamed

/**
 * Data marshal for SoundCloud items (BaseDataMarshal's factory picks it for SourceType.SOUNDCLOUD). Rows of this
 * service open, play and list their actions the default way: containers open as browse lists,
 * entries play now, and the action sheet offers the queue and playlist actions.
 */
class SoundCloudDataMarshal(owner: ContentController?) : BaseDataMarshal(owner)
