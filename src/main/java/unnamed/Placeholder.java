package unnamed;

/**
 * A class with no members.
 */
public final class Placeholder {}
