/*
 * Immutable log response holding only the wait before the next request. Equality, hash and text
 * all derive from that value.
 */
package unnamed;

final class SimpleLogResponse extends BaseLogResponse {

  private final long nextRequestWaitMillis;

  SimpleLogResponse(long nextRequestWaitMillis) {
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public long getNextRequestWaitMillis() {
    return nextRequestWaitMillis;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BaseLogResponse) {
      BaseLogResponse that = (BaseLogResponse) o;
      // Any BaseLogResponse with the same wait counts as equal, whatever its class.
      return (this.nextRequestWaitMillis == that.getNextRequestWaitMillis());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // Folds the high 32 bits onto the low ones, then XORs them with a fixed seed.
    h ^= (int) ((nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis);
    return h;
  }

  @Override
  public String toString() {
    return "LogResponse{"
      + "nextRequestWaitMillis=" + nextRequestWaitMillis
      + "}";
  }

}
