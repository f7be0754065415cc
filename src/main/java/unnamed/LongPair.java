/*
 * Immutable holder for two long values, built through Builder; fields never set stay 0, so
 * newBuilder().build() gives (0, 0), the same as EMPTY.
 */
package unnamed;

public final class LongPair {
  private final long second;
  private final long first;

  private static final LongPair EMPTY =
      new LongPair.Builder().build();

  /**
   * Takes second before first, and build passes its fields in that order; swapping them would
   * exchange what the two getters return.
   */
  LongPair(
      long second,
      long first) {
    this.second = second;
    this.first = first;
  }

  public long getFirst() {
    return first;
  }

  public long getSecond() {
    return second;
  }

  public static Builder newBuilder() {
    return new Builder();
  }
  

  /** Builder for {@link LongPair}. */
  public static final class Builder {
    private long second;
    private long first;

    public LongPair build() {
      return new LongPair(second, first);
    }

    public Builder setFirst(long first) {
      this.first = first;
      return this;
    }
    public Builder setSecond(long second) {
      this.second = second;
      return this;
    }

    Builder() {}

  }
}
