/*
 * A final ContentBase subclass that declares no members of its own.
 */
package unnamed;

public final class EmptyContent extends ContentBase {
}
