/*
 * Options implementation whose equals and hashCode throw NullPointerException on every call.
 */
package unnamed;

public final class SealedValue implements OptionTypes.Options {
   public final boolean equals(Object other) {
      throw null;
   }

   public final int hashCode() {
      throw null;
   }
}
