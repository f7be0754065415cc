package unnamed;

/**
 * Which discovery reported a failure: the configuration device, the AIOS device or the media
 * player.
 */
public enum DiscoverySource {
    CONFIGDEVICE,
    AIOSDEVICE,
    MEDIAPLAYER;
}
