/*
 * Three named destination levels; declaration order fixes each constant's ordinal, with DEFAULT at
 * 0.
 */
package unnamed;

public enum Destination {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
