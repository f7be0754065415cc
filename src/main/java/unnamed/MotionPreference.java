/*
 * Enumerates two motion settings: standard motion and reduced motion.
 */
package unnamed;

public enum MotionPreference
{
  STANDARD_MOTION,
  REDUCED_MOTION
}
