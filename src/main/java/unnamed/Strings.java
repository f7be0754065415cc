/*
 * Final, empty subclass that adds nothing to StringResources2's members.
 */
package unnamed;

public final class Strings extends StringResources2 {}
