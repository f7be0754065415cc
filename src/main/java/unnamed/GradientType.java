/*
 * Enum of two gradient kinds, linear and radial, with no data.
 */
package unnamed;

public enum GradientType {
  LINEAR,
  RADIAL
}
