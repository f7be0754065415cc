package unnamed;

import android.os.Bundle;

import java.util.Objects;

/**
 * Builds a Bundle and rejects null keys and null string values.
 */
public final class BundleBuilder {
  private final Bundle bundle;

  /**
   * Constructor.
   */
  public BundleBuilder() {
    this.bundle = new Bundle();
  }

  /**
   * Get the bundle.
   *
   * @return the bundle
   */
  public final Bundle getBundle() {
    // Returns the live bundle, not a copy, so puts made after this call still show up in it.
    return bundle;
  }

  /**
   * Put long.
   *
   * @param key Key
   * @param value Value
   */
  public final void putLong(final String key, final long value) {
    // Throws NullPointerException before anything is written to the bundle.
    Objects.requireNonNull(key);
    bundle.putLong(key, value);
  }

  /**
   * Put String.
   *
   * @param key Key
   * @param value Value
   */
  public final void putString(final String key, final String value) {
    Objects.requireNonNull(key);
    // Unlike putLong, the value must also be non-null.
    Objects.requireNonNull(value);
    bundle.putString(key, value);
  }
}
