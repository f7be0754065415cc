package unnamed;

/**
 * How a now-playing banner section or control shows: OFF hides it, VISIBLE shows it without
 * action (e.g. no next track), AVAILABLE shows it ready to use.
 */
public enum BannerVisibility {
    OFF,
    VISIBLE,
    AVAILABLE
}
