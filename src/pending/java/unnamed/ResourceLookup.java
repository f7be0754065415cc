/*
 * Declares one lookup from a string key to a ResourceValue.
 */
package unnamed;

public interface ResourceLookup {
   ResourceValue lookup(String key);
}
