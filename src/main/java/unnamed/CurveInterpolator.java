/*
 * Maps an input value x to an interpolated value and reports whether the curve is linear and its
 * velocity.
 */
package unnamed;

public interface CurveInterpolator
{
    float getInterpolation(float x);
    boolean isLinear();
    float getVelocity();
}
