package unnamed;

public interface Provider3<T> {
  /**
   * Provides an instance of {@code T}.
   */
  T get();
}
