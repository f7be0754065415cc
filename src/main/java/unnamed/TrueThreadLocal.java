/*
 * Thread-local Boolean that reads TRUE in every thread until set.
 */
package unnamed;

final class TrueThreadLocal extends ThreadLocal<Boolean> {
  @Override
  protected final Boolean initialValue() {
    return Boolean.TRUE;
  }
}
