package unnamed;

/**
 * Provides generic validation methods.
 *
 */
public final class Validator {
  /**
   * Reports an error if the given object is null, otherwise returns it.
   */
  public static Object requireNonNullProvision(Object thing) {
    // Only null is rejected. Any other value is returned as the same reference.
    if (thing == null) {
      NullChecks.throwNull("Cannot return null from a non-@Nullable @Provides method");
    }
    return thing;
  }
}
