/*
 * A single shared Closeable that does nothing. getInstance ignores its arguments and always
 * returns that one instance, whose close has no effect.
 */
package unnamed;

import java.io.Closeable;

public final class NoopCloseable implements Closeable {
  private static final NoopCloseable EMPTY= new NoopCloseable(false, null);

  public static NoopCloseable getInstance(boolean enabled,ScopeOptions options) {
    return EMPTY;
  }

  private NoopCloseable(boolean enabled,SettingsPanel ownerScreen) {
  }

  @Override
  public final void close() {
  }
}
