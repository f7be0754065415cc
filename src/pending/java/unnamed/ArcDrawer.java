/*
 * Draws a shape whose extent is size scaled by interpolation; the path starts from the scaled size
 * and ends with a line to a point set by angle.
 */
package unnamed;

public class ArcDrawer extends ShapeDrawer {
    float sweepAngle;

    public ArcDrawer() {
        super();
        this.sweepAngle = (-1.0f);
    }

    @Override
    public void draw(PathBuilder path, float angle, float interpolation, float size) {
        size *= interpolation;
        path.begin(0.0f, size, 180.0f, 180.0f - angle);
        // Since sin(90 − a) = cos a, the point is (size·sin a, size·cos a); e.g. angle 90 gives
        // (size, 0).
        path.lineTo(((float) (Math.sin(Math.toRadians(angle)) * ((double) size))),
                ((float) (Math.sin(Math.toRadians(90.0f - angle)) * ((double) size))));
    }
}
