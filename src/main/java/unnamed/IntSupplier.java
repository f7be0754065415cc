/*
 * Supplies a single int value on demand through getAsInt.
 */
package unnamed;

public interface IntSupplier {
   int getAsInt();
}
