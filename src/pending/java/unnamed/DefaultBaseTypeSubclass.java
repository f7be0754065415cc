/*
 * A concrete, final BaseType that adds no members of its own.
 */
package unnamed;

public final class DefaultBaseTypeSubclass extends BaseType {
}
