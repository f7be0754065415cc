package unnamed

/**
 * A music service of the player: the callers' name for [ContentServiceWrapper] (they are handed
 * TuneInService, SoundCloudService, ServiceProvider2's services).
 */
typealias AbstractMusicService = ContentServiceWrapper
