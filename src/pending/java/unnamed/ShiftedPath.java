/*
 * Wraps another ShapeConfigurator and forwards both calls to it, with the thickness lowered by a
 * fixed offset; for example, thickness 10 with offset 2 reaches the delegate as 8.
 */
package unnamed;

public final class ShiftedPath extends ShapeConfigurator {

  private final ShapeConfigurator delegate;

  private final float offset;

  public ShiftedPath(ShapeConfigurator delegate, float offset) {
    this.delegate = delegate;
    this.offset = offset;
  }

  @Override
  boolean isClipEnabled() {
    return delegate.isClipEnabled();
  }

  @Override
  public void applyGeometry(float lengthAfterTrim, float interpolatedThickness, float interpolation, ShapeGeometry geometry) {
    delegate.applyGeometry(lengthAfterTrim, interpolatedThickness - offset, interpolation, geometry);
  }
}
