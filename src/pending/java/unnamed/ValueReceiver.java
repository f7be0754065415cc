package unnamed;

/**
 * Accepts a {@link ReceivedValue}.
 */
public interface ValueReceiver {
  /**
   * Single-method interface, so a lambda or method reference can implement it.
   */
  void accept(ReceivedValue value);
}
