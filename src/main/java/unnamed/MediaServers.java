package unnamed;

/**
 * Another name the code uses for MediaServerRegistry (same members, same server map).
 */
public class MediaServers extends MediaServerRegistry {
}
