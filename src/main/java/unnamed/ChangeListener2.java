package unnamed;

/**
 * Callback that receives only the new boolean availability state.
 */
public interface ChangeListener2 {
  /**
   * Called when the state changes.
   *
   * @param available the new state
   */
  void onStateChanged(boolean available);
}
