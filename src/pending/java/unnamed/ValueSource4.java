package unnamed;

/**
 * Source of a state and of its changes.
 */
public interface ValueSource4 {
  /** Get the current state. */
  UiState currentState();

  /** Subscribe to changes in the state. */
  Event2<UiState> observeState();
}
