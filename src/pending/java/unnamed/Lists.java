/*
 * Final BaseScreenFragment subclass that adds no members of its own.
 */
package unnamed;

public final class Lists extends BaseScreenFragment { }
