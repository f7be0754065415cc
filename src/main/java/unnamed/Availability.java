package unnamed;

/**
 * Single query for whether something is currently available.
 */
public interface Availability {

  /**
   * @return {@code true} when available; {@code false} otherwise.
   */
  boolean isAvailable();
}
